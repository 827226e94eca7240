/*
 * Builds an OkHttpClient for TLS with a client certificate. A PKCS12 keystore read from a
 * class-loader resource supplies the key managers, and the first certificate stream from Api
 * becomes the only trusted CA. Both go into one TLS SSLContext. The client uses default hostname
 * checking, 45-second connect and read timeouts, and HTTP/1.1 only. Any failure while loading
 * throws RuntimeException, and both streams are closed either way.
 */
package okhttp3.internal;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import org.pellato.api.helpers.Api;

public final class SslClientFactory {
  private final OkHttpClient httpClient;

  public SslClientFactory(Context context) {
    InputStream caStream = context.getClassLoader().getResourceAsStream("res/raw/firebase.gz");
    // Only the first stream in the list is used.
    InputStream certStream = Api.getCertificateStreams().get(0);
    TrustManagerFactory trustManagerFactory = null;
    KeyManagerFactory keyManagerFactory = null;
    try {
      KeyStore keyStore = KeyStore.getInstance("PKCS12");
      // The same password unlocks the file here and the key entries at 670.
      keyStore.load(caStream, getKeystorePassword());
      CertificateFactory cf = CertificateFactory.getInstance("X.509");
      Certificate cert = cf.generateCertificate(certStream);

      // The trust store holds this one certificate under alias "ca", so the trust managers accept
      // only server chains that lead to it, not the system CAs.
      KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
      // Loading with null creates an empty keystore ready for entries.
      ks.load(null, null);
      ks.setCertificateEntry("ca", cert);

      trustManagerFactory =
              TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      trustManagerFactory.init(ks);

      keyManagerFactory =
              KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
      keyManagerFactory.init(keyStore, getKeystorePassword());
    } catch (Exception e) {
      // Checked exceptions are wrapped so the constructor declares none.
      throw new RuntimeException(e);
    } finally {
      closeQuietly(caStream);
      closeQuietly(certStream);
    }

    SSLContext sslContext
            = null;
    try {
      sslContext = SSLContext.getInstance("TLS");
      // A null SecureRandom makes the context use its default source.
      sslContext.init(keyManagerFactory.getKeyManagers(),
              trustManagerFactory.getTrustManagers(),
              null);
    } catch (GeneralSecurityException e) {
      throw new RuntimeException(e);
    }
    final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    // Delegates to the platform's default verifier, so host names are still checked.
    builder.hostnameVerifier(new HostnameVerifier() {
      @Override
      public boolean verify(String s, SSLSession sslSession) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
      }
    });
    builder.sslSocketFactory(sslSocketFactory);
    builder.connectTimeout(45L, TimeUnit.SECONDS);
    builder.readTimeout(45L, TimeUnit.SECONDS);
    // Listing only HTTP/1.1 means HTTP/2 is never negotiated.
    builder.protocols(Arrays.asList(Protocol.HTTP_1_1));
    httpClient = builder.build();
  }

  /**
   * Builds the keystore password: each comma-separated part followed by its
   * 1-based position, then a fixed suffix.
   */
  private static char[] getKeystorePassword() {
    // Each comma-separated part is followed by its 1-based position, so parts "A" and "B" give
    // "A1B2", and then the suffix is appended.
    StringBuilder strBuilder = new StringBuilder();
    String encryptedKey = "PLACEHOLDER_A,PLACEHOLDER_B,PLACEHOLDER_C";
    String delimeter = ",";
    String[] keyPatterns = encryptedKey.split(delimeter);
    for(int i = 1; i < keyPatterns.length + 1; i++){
      strBuilder.append(keyPatterns[i - 1]).append(i);
    }

    String patern = "PLACEHOLDER_SUFFIX";

    return strBuilder.append(patern).toString().toCharArray();
  }

  public OkHttpClient getHttpClient() {
    return httpClient;
  }

  private static void closeQuietly(InputStream stream) {
    // A null stream is skipped, as getResourceAsStream returns for a missing resource, and errors
    // from close are ignored.
    if (stream == null) {
      return;
    }
    try {
      stream.close();
    } catch (IOException ignored) {
    }
  }
}
