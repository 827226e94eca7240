package okhttp3.internal;

/**
 * Stand-in: Play-services measurement's variable script command handler (rejects every command
 * here), not served here; only the members the tree's copies call.
 */
final class VariableCommandHandler extends FallbackCommandHandler {
}
