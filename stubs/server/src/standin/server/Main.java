package standin.server;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Stand-in server (not app code, not on the app's source roots): plays the sites the app calls,
 * from the data files in stubs/server/data. Binds to 127.0.0.1 only and never forwards a request.
 *
 * <pre>
 * java -cp target/standin-classes standin.server.Main [--port 18080] [--data stubs/server/data]
 *      [--out target/standin] [--max-seconds 0]
 * </pre>
 *
 * The main port answers in three ways: as a plain server (origin-form requests, dispatched by the
 * Host header; 127.0.0.1/localhost go to the site named "default_site" in hosts.json), as an
 * HTTP proxy (absolute-form "GET http://host/path"), and as a CONNECT proxy whose tunnels are
 * ended with TLS using a certificate generated at start for the hosts in hosts.json (the
 * truststore for the client JVM is written to OUT/truststore.p12, password "changeit"). Each site
 * named in hosts.json "local_ports" also gets its own port PORT+offset, where every request goes
 * to that site whatever its Host (for base URLs kept in prefs, e.g. http://127.0.0.1:18082 for
 * HDRezka). Stops at "GET /_standin/stop", when stdin closes (with --stop-on-eof) or after
 * --max-seconds.
 */
public final class Main {
    static int port = 18080;
    static File dataDir = new File("stubs/server/data");
    static File outDir = new File("target/standin");
    static volatile boolean running = true;
    static SSLContext ssl;
    static final Map<Integer, String> portSites = new LinkedHashMap<>();
    static final List<ServerSocket> listeners = new ArrayList<>();
    static ExecutorService pool;
    static boolean verbose = true;

    public static void main(String[] args) throws Exception {
        long maxSeconds = 0;
        boolean stopOnEof = false;
        for (int k = 0; k < args.length; k++) {
            String a = args[k];
            if (a.equals("--port")) port = Integer.parseInt(args[++k]);
            else if (a.equals("--data")) dataDir = new File(args[++k]);
            else if (a.equals("--out")) outDir = new File(args[++k]);
            else if (a.equals("--max-seconds")) maxSeconds = Long.parseLong(args[++k]);
            else if (a.equals("--stop-on-eof")) stopOnEof = true;
            else if (a.equals("--quiet")) verbose = false;
            else throw new IllegalArgumentException("unknown argument " + a);
        }
        outDir.mkdirs();
        Store.init(dataDir);
        ssl = Tls.context(outDir, Store.get().tlsHosts());
        pool = Executors.newFixedThreadPool(48, r -> {
            Thread t = new Thread(r, "standin-conn");
            t.setDaemon(true);
            return t;
        });
        InetAddress lo = InetAddress.getByName("127.0.0.1");
        listen(port, null, lo);
        for (Map.Entry<String, Object> e : Json.obj(Store.get().hosts.get("local_ports")).entrySet()) {
            int p = port + (int) ((Number) e.getValue()).longValue();
            listen(p, e.getKey(), lo);
        }
        System.out.println("STANDIN READY port=" + port + " sites=" + portSites
                + " truststore=" + new File(outDir, "truststore.p12").getAbsolutePath());
        System.out.flush();
        if (maxSeconds > 0) {
            final long ms = maxSeconds * 1000L;
            Thread t = new Thread(() -> {
                try { Thread.sleep(ms); } catch (InterruptedException ignored) { }
                stop();
            }, "standin-timer");
            t.setDaemon(true);
            t.start();
        }
        if (stopOnEof) {
            Thread t = new Thread(() -> {
                try { while (System.in.read() >= 0) { /* wait */ } } catch (IOException ignored) { }
                stop();
            }, "standin-stdin");
            t.setDaemon(true);
            t.start();
        }
        synchronized (Main.class) {
            while (running) Main.class.wait(1000);
        }
        pool.shutdownNow();
        pool.awaitTermination(2, TimeUnit.SECONDS);
        System.out.println("STANDIN STOPPED");
    }

    static void stop() {
        running = false;
        for (ServerSocket s : listeners) {
            try { s.close(); } catch (IOException ignored) { }
        }
        synchronized (Main.class) { Main.class.notifyAll(); }
    }

    private static void listen(int p, String site, InetAddress lo) throws IOException {
        final ServerSocket ss = new ServerSocket();
        ss.setReuseAddress(true);
        ss.bind(new InetSocketAddress(lo, p), 64);
        listeners.add(ss);
        if (site != null) portSites.put(p, site);
        Thread t = new Thread(() -> {
            while (running) {
                try {
                    final Socket s = ss.accept();
                    pool.execute(() -> serve(s));
                } catch (IOException e) {
                    if (running) log("accept: " + e);
                }
            }
        }, "standin-accept-" + p);
        t.setDaemon(true);
        t.start();
    }

    static void log(String s) {
        if (verbose) {
            System.out.println("[standin] " + s);
            System.out.flush();
        }
    }

    private static void serve(Socket s) {
        try (Socket sock = s) {
            sock.setSoTimeout(30000);
            int local = sock.getLocalPort();
            loop(sock, new BufferedInputStream(sock.getInputStream()),
                    new BufferedOutputStream(sock.getOutputStream()), local, null);
        } catch (SocketTimeoutException ignored) {
        } catch (IOException e) {
            log("conn: " + e.getMessage());
        }
    }

    /** Serves requests on one connection; tunnelHost is set inside a CONNECT tunnel. */
    private static void loop(Socket sock, InputStream in, OutputStream out, int local, String tunnelHost)
            throws IOException {
        while (running) {
            Req r = Req.read(in);
            if (r == null) return;
            r.localPort = local;
            r.tls = tunnelHost != null;
            if (r.method.equals("CONNECT") && tunnelHost == null) {
                String hp = r.target;
                int c = hp.lastIndexOf(':');
                String h = (c > 0 ? hp.substring(0, c) : hp).toLowerCase(Locale.ROOT);
                if (h.startsWith("[")) h = h.substring(1, h.length() - 1);
                log("CONNECT " + hp);
                if (Store.get().siteFor(h) == null) {
                    // A host the stand-in doesn't play: no tunnel, and nothing is forwarded.
                    out.write(("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n")
                            .getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                    log("CONNECT " + h + " refused: not a played host");
                    return;
                }
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                SSLSocket tls = (SSLSocket) ssl.getSocketFactory().createSocket(sock, h, sock.getPort(), true);
                tls.setUseClientMode(false);
                try {
                    tls.startHandshake();
                } catch (IOException e) {
                    log("TLS handshake for " + h + " failed: " + e.getMessage());
                    return;
                }
                loop(tls, new BufferedInputStream(tls.getInputStream()),
                        new BufferedOutputStream(tls.getOutputStream()), local, h);
                return;
            }
            r.resolve(tunnelHost != null ? tunnelHost : "127.0.0.1");
            if (tunnelHost != null) r.host = tunnelHost;
            Resp resp;
            try {
                resp = dispatch(r);
            } catch (Exception e) {
                e.printStackTrace();
                resp = Resp.status(500, "stand-in error: " + e);
            }
            log(r.method + " " + (r.tls ? "https://" : "http://") + r.host + r.path
                    + (r.query.isEmpty() ? "" : "?" + r.query) + " -> " + resp.status + " " + resp.body.length + "B");
            resp.write(out, r.method.equals("HEAD"));
            if (r.header("connection").equalsIgnoreCase("close")) return;
        }
    }

    static Resp dispatch(Req r) {
        if (r.path.equals("/_standin/stop")) {
            new Thread(Main::stop).start();
            return Resp.status(200, "stopping");
        }
        if (r.path.equals("/_standin/health")) return Resp.status(200, "ok");
        if (r.path.equals("/_standin/reset")) {
            Store.reset();
            return Resp.status(200, "reset");
        }
        if (r.path.startsWith("/_standin/")) return Media.handle(r);
        if (r.path.startsWith("/_player/")) return Sources.player(r, Store.get());
        if (r.path.startsWith("/_playlist/")) {
            Map<String, Object> t = Store.get().title(r.path.substring("/_playlist/".length()));
            return t == null ? Resp.notFound(r.path) : Resp.json(Sources.playlist(t));
        }
        String site = portSites.get(r.localPort);
        if (site == null) site = Store.get().siteFor(r.host);
        if (site == null) return Resp.notFound("host " + r.host + " is not played by the stand-in");
        return Sites.handle(site, r);
    }

    /** Base URL of the server itself, for posters and links that must come back here. */
    static String self() {
        return "http://127.0.0.1:" + port;
    }

    /** Base URL of a site's own port (or the main port when it has none). */
    static String siteBase(String site) {
        for (Map.Entry<Integer, String> e : portSites.entrySet()) {
            if (e.getValue().equals(site)) return "http://127.0.0.1:" + e.getKey();
        }
        return self();
    }
}
