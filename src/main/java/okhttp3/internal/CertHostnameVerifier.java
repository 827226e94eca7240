/*
 * Decides whether the leaf certificate of a TLS peer covers a host name. verify takes the first
 * peer certificate and passes it to matchCertificate, which routes the host by form. IP literals,
 * as judged by Util.verifyAsIpAddress, are compared with IP subject alternative names. Other hosts
 * go through matchHostname against DNS names, which accepts exact names and a single leading "*."
 * wildcard. Names are read by getSubjectAltNames, which filters entries by the type tag
 * X509Certificate reports: 2 for DNS names, 7 for IP addresses.
 */
package okhttp3.internal;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public final class CertHostnameVerifier implements HostnameVerifier {

    /**
     * Instances come only from the shared INSTANCE, which holds no state.
     */
    private CertHostnameVerifier() {
    }

    public static final CertHostnameVerifier INSTANCE = new CertHostnameVerifier();

    /**
     * IP entries come first, then DNS names; either part is empty when the certificate has none or
     * cannot be parsed.
     */
    public static List<String> getAllSubjectAltNames(X509Certificate certificate) {
        List<String> subjectAltNames = getSubjectAltNames(certificate, 7);
        List<String> subjectAltNames2 = getSubjectAltNames(certificate, 2);
        List<String> arrayList = new ArrayList(subjectAltNames.size() + subjectAltNames2.size());
        arrayList.addAll(subjectAltNames);
        arrayList.addAll(subjectAltNames2);
        return arrayList;
    }

    private static List<String> getSubjectAltNames(X509Certificate certificate, int i) {
        List arrayList = new ArrayList();
        try {
            Collection subjectAlternativeNames = certificate.getSubjectAlternativeNames();
            if (subjectAlternativeNames == null) {
                return Collections.emptyList();
            }
            // Each entry is a list of a type tag followed by the value; entries that are too short
            // or that have a null tag or a null value are skipped.
            for (List list : (Collection<List>) subjectAlternativeNames) {
                if (list != null && list.size() >= 2) {
                    Integer num = (Integer) list.get(0);
                    if (num != null) {
                        if (num.intValue() == i) {
                            String str = (String) list.get(1);
                            if (str != null) {
                                arrayList.add(str);
                            }
                        }
                    }
                }
            }
            return arrayList;
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }

    private boolean matchDnsNames(String str, X509Certificate x509Certificate) {
        // The host is lowercased here because matchHostname lowercases only the pattern.
        str = str.toLowerCase(Locale.US);
        for (String matchHostname : getSubjectAltNames(x509Certificate, 2)) {
            if (matchHostname(str, matchHostname)) {
                return true;
            }
        }
        return false;
    }

    private boolean matchIpAddress(String str, X509Certificate x509Certificate) {
        List subjectAltNames = getSubjectAltNames(x509Certificate, 7);
        int size = subjectAltNames.size();
        for (int i = 0; i < size; i++) {
            // The comparison ignores case, so hex digits in IPv6 text match in either case.
            if (str.equalsIgnoreCase((String) subjectAltNames.get(i))) {
                return true;
            }
        }
        return false;
    }

    public boolean matchHostname(String str, String str2) {
        // Both names must be non-null and non-empty, must not start with '.', and must not end
        // with ".."; otherwise the result is false.
        if (str != null) {
            if (str.length() != 0) {
                if (!str.startsWith(".")) {
                    if (!str.endsWith("..")) {
                        if (str2 != null) {
                            if (str2.length() != 0) {
                                if (!str2.startsWith(".")) {
                                    if (!str2.endsWith("..")) {
                                        // A trailing dot is appended to both names, so
                                        // "example.com" and "example.com." compare as equal.
                                        if (!str.endsWith(".")) {
                                            str = new StringBuilder(str).append('.').toString();
                                        }
                                        if (!str2.endsWith(".")) {
                                            str2 = new StringBuilder(str2).append('.').toString();
                                        }
                                        str2 = str2.toLowerCase(Locale.US);
                                        if (str2.contains("*")) {
                                            // Only a "*." prefix with no other asterisk is
                                            // allowed: "*.example.com" passes, while
                                            // "f*.example.com" and "*.*.com" are rejected.
                                            if (!str2.startsWith("*.") || str2.indexOf('*', 1) != -1) {
                                                return false;
                                            }
                                            // The host must be at least as long as the pattern, so
                                            // the wildcard covers at least one character.
                                            if (str.length() < str2.length()) {
                                                return false;
                                            }
                                            // A bare "*." would match every host, so it is
                                            // rejected.
                                            if ("*.".equals(str2)) {
                                                return false;
                                            }
                                            // Only the asterisk is dropped; the leading dot stays,
                                            // so the suffix must match at a label boundary.
                                            str2 = str2.substring(1);
                                            if (!str.endsWith(str2)) {
                                                return false;
                                            }
                                            // the wildcard may only cover a single label
                                            int length = str.length() - str2.length();
                                            // Example: host "a.example.com." (14 chars) against
                                            // suffix ".example.com." (13) gives length 1, and "a"
                                            // holds no '.' (char 46), so it matches.
                                            // "b.a.example.com." gives length 3 with a dot at
                                            // index 1, so it fails.
                                            return length <= 0 || str.lastIndexOf(46, length - 1) == -1;
                                        }
                                        // With no wildcard, the names are compared exactly after
                                        // normalizing; the host's case is not changed here.
                                        return str.equals(str2);
                                    }
                                }
                                return false;
                            }
                        }
                        return false;
                    }
                }
                return false;
            }
        }
        return false;
    }

    public boolean matchCertificate(String str, X509Certificate x509Certificate) {
        // The host's form alone decides which SAN type is checked; IP hosts are never compared
        // with DNS names.
        return Util.verifyAsIpAddress(str) ? matchIpAddress(str, x509Certificate) : matchDnsNames(str, x509Certificate);
    }

    @Override
    public boolean verify(String str, SSLSession sSLSession) {
        try {
            // Only the leaf certificate at index 0 is checked. An SSLException, such as an
            // unverified peer, yields false.
            return matchCertificate(str, (X509Certificate) sSLSession.getPeerCertificates()[0]);
        } catch (SSLException e) {
            return false;
        }
    }
}
