/*
 * Builder for nx messages, seeded with the shared default nx instance.
 */
package okhttp3.internal;

public final class mx extends d10<nx, mx> implements n20 {
    mx(jx ignored) {
        super(nx.zzg);
    }
}
