/*
 * Builds URLs that point back at this server's /_standin/ paths and answers those paths with
 * generated bytes: PNG placeholders coloured from a hash of the id, HLS playlists whose single
 * segment is a two-packet MPEG-TS, a track-less MP4, bencoded torrents whose info dictionary also
 * gives the info hash for magnet links, and a zero-filled APK.
 */
package standin.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

/**
 * Stand-in server (not app code): the files the sites' answers point back to, made from the data:
 * posters (a PNG in a colour of the title), media (a tiny MP4 or an HLS playlist of one MPEG-TS
 * segment), .torrent files (bencoded from torrents.json) and the update APK.
 *
 * /_standin/poster/ID.png, /_standin/person/ID.png, /_standin/media/ID/T/S/E/Q.mp4|.m3u8,
 * /_standin/seg/NAME.ts, /_standin/torrent/ID.torrent, /_standin/apk/app-release.apk
 */
final class Media {
    static String poster(Map<String, Object> t) {
        return Main.self() + "/_standin/poster/" + Json.str(t, "id") + ".png";
    }

    static String personPhoto(Map<String, Object> p) {
        return Main.self() + "/_standin/person/" + Json.str(p, "id") + ".png";
    }

    /** Stream URL of a title's translation t (index), season s, episode e, quality q. */
    static String media(Map<String, Object> t, int tr, int s, int e, String q, String ext) {
        return Main.self() + "/_standin/media/" + Json.str(t, "id") + "/" + tr + "/" + s + "/" + e + "/" + q + "." + ext;
    }

    static String master(Map<String, Object> t, int tr, int s, int e) {
        return Main.self() + "/_standin/master/" + Json.str(t, "id") + "/" + tr + "/" + s + "/" + e + ".m3u8";
    }

    static String torrent(Map<String, Object> tor) {
        return Main.self() + "/_standin/torrent/" + Json.str(tor, "id") + ".torrent";
    }

    static Resp handle(Req r) {
        String p = r.path;
        try {
            if (p.startsWith("/_standin/poster/") || p.startsWith("/_standin/person/")) {
                String id = p.substring(p.lastIndexOf('/') + 1).replace(".png", "").replace(".jpg", "");
                return Resp.bytes("image/png", png(id, p.contains("/person/")));
            }
            if (p.startsWith("/_standin/media/")) {
                if (p.endsWith(".m3u8")) {
                    String name = p.substring("/_standin/media/".length()).replace('/', '_').replace(".m3u8", "");
                    String pl = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:0\n"
                            + "#EXTINF:1.0,\n" + Main.self() + "/_standin/seg/" + name + ".ts\n#EXT-X-ENDLIST\n";
                    return Resp.text("application/vnd.apple.mpegurl", pl);
                }
                return Resp.bytes("video/mp4", mp4());
            }
            if (p.startsWith("/_standin/seg/")) return Resp.bytes("video/mp2t", ts());
            if (p.startsWith("/_standin/master/")) {
                // /_standin/master/ID/T/S/E.m3u8: one variant per quality of translation T.
                String[] seg = p.substring("/_standin/master/".length()).replace(".m3u8", "").split("/");
                Map<String, Object> t = seg.length == 4 ? Store.get().title(seg[0]) : null;
                if (t == null) return Resp.notFound(p);
                int k = Integer.parseInt(seg[1]);
                List<Object> trs = Json.arr(t.get("translations"));
                // A translation index past the end of the list falls back to a single 480 variant.
                Map<String, Object> x = k < trs.size() ? Json.obj(trs.get(k)) : Json.map("qualities", Json.list(480L));
                StringBuilder b = new StringBuilder("#EXTM3U\n");
                for (Object q : Json.arr(x.get("qualities"))) {
                    long qq = ((Number) q).longValue();
                    // Width is height times 16/9 in integer arithmetic and bandwidth is 2000 per
                    // line, so quality 720 gives RESOLUTION=1280x720,BANDWIDTH=1440000 and 480
                    // gives 853x480.
                    b.append("#EXT-X-STREAM-INF:RESOLUTION=").append(qq * 16 / 9).append("x").append(qq).append(",BANDWIDTH=").append(qq * 2000)
                            .append("\n").append(media(t, k, Integer.parseInt(seg[2]), Integer.parseInt(seg[3]), String.valueOf(qq), "m3u8")).append("\n");
                }
                return Resp.text("application/vnd.apple.mpegurl", b.toString());
            }
            if (p.startsWith("/_standin/torrent/")) {
                String id = p.substring(p.lastIndexOf('/') + 1).replace(".torrent", "");
                for (Map<String, Object> t : Store.get().torrents) {
                    if (Json.str(t, "id").equals(id)) return Resp.bytes("application/x-bittorrent", torrentFile(t));
                }
                return Resp.notFound("torrent " + id);
            }
            if (p.startsWith("/_standin/apk/")) {
                long size = Json.num(Store.get().update, "size");
                // The APK is that many zero bytes, clamped to 0..4 MiB, rather than the ZIP
                // archive a real APK is.
                byte[] b = new byte[(int) Math.max(0, Math.min(size, 4 * 1024 * 1024))];
                return Resp.bytes("application/vnd.android.package-archive", b);
            }
        } catch (IOException e) {
            return Resp.status(500, e.toString());
        }
        return Resp.notFound(p);
    }

    static byte[] png(String id, boolean person) throws IOException {
        int w = person ? 120 : 140, h = person ? 160 : 210;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        int hash = id.hashCode() * 0x9E3779B1;
        Color c = Color.getHSBColor(((hash >>> 8) & 0xff) / 255f, 0.55f, 0.75f);
        g.setColor(c);
        g.fillRect(0, 0, w, h);
        g.setColor(c.darker());
        g.fillRect(0, h * 2 / 3, w, h / 3);
        g.setColor(Color.WHITE);
        // A block per digit of the id, so posters differ visibly without needing fonts.
        int x = 10;
        for (char ch : id.toCharArray()) {
            int d = Character.isDigit(ch) ? ch - '0' : (ch % 10);
            g.fillRect(x, h * 2 / 3 + 10, 8, 8 + d * 4);
            x += 12;
            if (x > w - 10) break;
        }
        g.dispose();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ImageIO.write(img, "png", b);
        return b.toByteArray();
    }

    // ---- tiny media files ----

    private static void box(ByteArrayOutputStream out, String type, byte[] payload) {
        int n = 8 + payload.length;
        out.write(n >>> 24); out.write(n >>> 16); out.write(n >>> 8); out.write(n);
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        out.write(t, 0, 4);
        out.write(payload, 0, payload.length);
    }

    /** An MP4 of one second with no tracks: ftyp + moov/mvhd. */
    static byte[] mp4() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        box(out, "ftyp", "isom\0\0\2\0isomiso2mp41".getBytes(StandardCharsets.ISO_8859_1));
        byte[] mvhd = new byte[100];
        // version/flags 0, times 0, timescale 1000, duration 1000, rate 1.0, volume 1.0
        put32(mvhd, 12, 1000);
        put32(mvhd, 16, 1000);
        put32(mvhd, 20, 0x00010000);
        mvhd[24] = 1;
        int[] matrix = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
        for (int k = 0; k < 9; k++) put32(mvhd, 36 + k * 4, matrix[k]);
        put32(mvhd, 96, 1);
        ByteArrayOutputStream moov = new ByteArrayOutputStream();
        box(moov, "mvhd", mvhd);
        box(out, "moov", moov.toByteArray());
        return out.toByteArray();
    }

    private static void put32(byte[] b, int off, int v) {
        b[off] = (byte) (v >>> 24); b[off + 1] = (byte) (v >>> 16); b[off + 2] = (byte) (v >>> 8); b[off + 3] = (byte) v;
    }

    /** One MPEG-TS segment holding a PAT and a PMT (no elementary stream data). */
    static byte[] ts() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PAT: program 1 -> PMT PID 0x1000
        byte[] pat = {0x00, (byte) 0xB0, 0x0D, 0x00, 0x01, (byte) 0xC1, 0x00, 0x00, 0x00, 0x01, (byte) 0xF0, 0x00};
        packet(out, 0x0000, pat);
        // PMT: PCR PID 0x100, one H.264 stream on PID 0x100
        byte[] pmt = {0x02, (byte) 0xB0, 0x12, 0x00, 0x01, (byte) 0xC1, 0x00, 0x00, (byte) 0xE1, 0x00, (byte) 0xF0, 0x00,
                0x1B, (byte) 0xE1, 0x00, (byte) 0xF0, 0x00};
        packet(out, 0x1000, pmt);
        return out.toByteArray();
    }

    private static void packet(ByteArrayOutputStream out, int pid, byte[] section) {
        byte[] p = new byte[188];
        java.util.Arrays.fill(p, (byte) 0xFF);
        p[0] = 0x47;
        p[1] = (byte) (0x40 | (pid >>> 8));
        p[2] = (byte) pid;
        p[3] = 0x10;
        p[4] = 0; // pointer field
        System.arraycopy(section, 0, p, 5, section.length);
        long crc = crc32mpeg(section);
        int o = 5 + section.length;
        p[o] = (byte) (crc >>> 24); p[o + 1] = (byte) (crc >>> 16); p[o + 2] = (byte) (crc >>> 8); p[o + 3] = (byte) crc;
        out.write(p, 0, 188);
    }

    private static long crc32mpeg(byte[] data) {
        long crc = 0xFFFFFFFFL;
        for (byte b : data) {
            crc ^= ((long) (b & 0xFF)) << 24;
            for (int k = 0; k < 8; k++) {
                crc = (crc & 0x80000000L) != 0 ? ((crc << 1) ^ 0x04C11DB7L) : (crc << 1);
                crc &= 0xFFFFFFFFL;
            }
        }
        return crc;
    }

    // ---- torrents ----

    static byte[] torrentFile(Map<String, Object> t) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write('d');
        bstr(out, "announce"); bstr(out, Main.self() + "/_standin/announce");
        bstr(out, "info");
        byte[] info = info(t);
        out.write(info);
        out.write('e');
        return out.toByteArray();
    }

    /** The bencoded info dictionary; its SHA-1 is the info hash. */
    static byte[] info(Map<String, Object> t) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Object> files = Json.arr(t.get("files"));
        out.write('d');
        if (files.isEmpty()) {
            bstr(out, "length"); bint(out, Json.num(t, "size"));
            bstr(out, "name"); bstr(out, Json.str(t, "name"));
        } else {
            bstr(out, "files");
            out.write('l');
            for (Object o : files) {
                Map<String, Object> f = Json.obj(o);
                out.write('d');
                bstr(out, "length"); bint(out, Json.num(f, "size"));
                bstr(out, "path"); out.write('l'); bstr(out, Json.str(f, "name")); out.write('e');
                out.write('e');
            }
            out.write('e');
            bstr(out, "name"); bstr(out, Json.str(t, "name"));
        }
        bstr(out, "piece length"); bint(out, 262144);
        // pieces is twenty zero bytes rather than a SHA-1 of each 262144-byte piece of the content
        // as in BitTorrent metainfo.
        bstr(out, "pieces"); bbytes(out, new byte[20]);
        out.write('e');
        return out.toByteArray();
    }

    static String infoHash(Map<String, Object> t) {
        try {
            // The hash is taken over the same bytes that torrentFile writes as the info value, so
            // a magnet link and the .torrent for the same entry carry one info hash.
            byte[] d = MessageDigest.getInstance("SHA-1").digest(info(t));
            StringBuilder b = new StringBuilder();
            for (byte x : d) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String magnet(Map<String, Object> t) {
        return "magnet:?xt=urn:btih:" + infoHash(t) + "&dn=" + Sites.enc(Json.str(t, "name"));
    }

    private static void bstr(ByteArrayOutputStream out, String s) throws IOException {
        bbytes(out, s.getBytes(StandardCharsets.UTF_8));
    }

    private static void bbytes(ByteArrayOutputStream out, byte[] b) throws IOException {
        out.write((b.length + ":").getBytes(StandardCharsets.US_ASCII));
        out.write(b);
    }

    private static void bint(ByteArrayOutputStream out, long v) throws IOException {
        out.write(("i" + v + "e").getBytes(StandardCharsets.US_ASCII));
    }
}
