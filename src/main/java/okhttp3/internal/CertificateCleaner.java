/*
 * Declares a one-method contract that maps an X509Certificate to another X509Certificate.
 */
package okhttp3.internal;

import java.security.cert.X509Certificate;

public interface CertificateCleaner {
    X509Certificate clean(X509Certificate certificate);
}
