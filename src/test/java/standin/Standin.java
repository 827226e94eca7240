package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.Socket;

/**
 * Starts the site stand-in (stubs/server) for the test JVM, once, as a child process that stops
 * when the test JVM ends (its stdin closes). A stand-in already listening on the port is used as
 * it is (for example one started by hand as the README says).
 */
public final class Standin {
    public static final int PORT = Integer.getInteger("standin.port", 18080);
    /** Base URLs of the sites whose domain the app keeps in its settings. */
    public static final String FILMIX = site(1), REZKA = site(2), RUTRACKER = site(3), SOURCES = site(4);
    private static Process process;

    private Standin() {
    }

    private static String site(int offset) {
        return "http://127.0.0.1:" + (PORT + offset);
    }

    public static synchronized void start() throws Exception {
        if (process != null || listening()) return;
        File base = new File(System.getProperty("basedir", ".")).getAbsoluteFile();
        ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-Djava.awt.headless=true", "-cp", new File(base, "target/test-classes").getPath(),
                "standin.server.Main", "--port", String.valueOf(PORT),
                "--data", new File(base, "stubs/server/data").getPath(),
                "--out", new File(base, "target/standin").getPath(), "--stop-on-eof", "--quiet");
        pb.redirectErrorStream(true);
        process = pb.start();
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
        for (String line; (line = out.readLine()) != null; ) {
            if (line.startsWith("STANDIN READY")) {
                Thread drain = new Thread(() -> {
                    try {
                        while (out.readLine() != null) { }
                    } catch (Exception ignored) {
                    }
                });
                drain.setDaemon(true);
                drain.start();
                return;
            }
        }
        throw new IllegalStateException("the stand-in did not start");
    }

    /** Brings the sites back to their data files, undoing what earlier tests changed there. */
    public static void reset() throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(site(0) + "/_standin/reset").openConnection(java.net.Proxy.NO_PROXY);
        if (c.getResponseCode() != 200) throw new IllegalStateException("the stand-in did not reset");
        c.disconnect();
    }

    /** Stops the stand-in this JVM started (the sites go offline) until the next start(). */
    public static synchronized void stop() throws Exception {
        if (process == null) throw new IllegalStateException("the stand-in was not started here");
        process.destroy();
        process.waitFor();
        process = null;
    }

    private static boolean listening() {
        try (Socket s = new Socket("127.0.0.1", PORT)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
