/*
 * Unlike a public site, whose certificate a client checks against the platform's default trusted
 * authorities, this server presents a self-signed certificate that a client trusts only through
 * the truststore written here. context() makes the key pair again when any output file is missing
 * or hosts.txt differs from the current SAN list, then loads server.p12 into the server's
 * SSLContext.
 */
package standin.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in server (not app code): makes, with the JDK's keytool, a self-signed certificate whose
 * subject alternative names are the hosts the stand-in plays, and writes a truststore holding it
 * for the client JVM (-Djavax.net.ssl.trustStore=OUT/truststore.p12
 * -Djavax.net.ssl.trustStorePassword=changeit -Djavax.net.ssl.trustStoreType=PKCS12).
 * The same certificate is written as server.cer (DER) and server.pem (for curl --cacert).
 * The pair is made again when the host list changes.
 */
final class Tls {
    static final String PASS = "changeit";

    static SSLContext context(File out, Set<String> hosts) throws Exception {
        File ks = new File(out, "server.p12");
        File ts = new File(out, "truststore.p12");
        File cer = new File(out, "server.cer");
        File stamp = new File(out, "hosts.txt");
        String san = san(hosts);
        String old = stamp.exists() ? new String(java.nio.file.Files.readAllBytes(stamp.toPath()), "UTF-8") : "";
        if (!ks.exists() || !ts.exists() || !new File(out, "server.pem").exists() || !old.equals(san)) {
            ks.delete();
            ts.delete();
            cer.delete();
            keytool("-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048",
                    "-validity", "3650", "-dname", "CN=stand-in server", "-ext", "SAN=" + san,
                    "-keystore", ks.getPath(), "-storetype", "PKCS12", "-storepass", PASS, "-keypass", PASS);
            keytool("-exportcert", "-alias", "standin", "-keystore", ks.getPath(), "-storetype", "PKCS12",
                    "-storepass", PASS, "-file", cer.getPath());
            keytool("-exportcert", "-rfc", "-alias", "standin", "-keystore", ks.getPath(), "-storetype", "PKCS12",
                    "-storepass", PASS, "-file", new File(out, "server.pem").getPath());
            keytool("-importcert", "-noprompt", "-alias", "standin", "-file", cer.getPath(),
                    "-keystore", ts.getPath(), "-storetype", "PKCS12", "-storepass", PASS);
            java.nio.file.Files.write(stamp.toPath(), san.getBytes("UTF-8"));
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(ks)) {
            store.load(in, PASS.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, PASS.toCharArray());
        SSLContext c = SSLContext.getInstance("TLS");
        c.init(kmf.getKeyManagers(), null, null);
        return c;
    }

    private static String san(Set<String> hosts) {
        StringBuilder b = new StringBuilder("dns:localhost,ip:127.0.0.1");
        for (String h : hosts) {
            if (h.matches("[0-9.]+")) b.append(",ip:").append(h);
            else b.append(",dns:").append(h);
        }
        return b.toString();
    }

    private static void keytool(String... args) throws IOException, InterruptedException {
        List<String> cmd = new ArrayList<>();
        File kt = new File(System.getProperty("java.home"), "bin/keytool");
        cmd.add(kt.exists() ? kt.getPath() : "keytool");
        for (String a : args) cmd.add(a);
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        byte[] outText = readAll(p.getInputStream());
        if (p.waitFor() != 0) throw new IOException("keytool failed: " + new String(outText, "UTF-8"));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) b.write(buf, 0, n);
        return b.toByteArray();
    }
}
