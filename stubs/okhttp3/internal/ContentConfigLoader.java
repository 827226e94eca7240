package okhttp3.internal;

/**
 * Stand-in: Play-services measurement's phenotype content-provider config loader, not served here;
 * only the members the tree's copies call.
 */
final class ContentConfigLoader {
}
