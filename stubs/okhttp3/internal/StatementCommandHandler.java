package okhttp3.internal;

/**
 * Stand-in: Play-services measurement's statement script command handler (rejects every command
 * here), not served here; only the members the tree's copies call.
 */
final class StatementCommandHandler extends FallbackCommandHandler {
}
