package okhttp3.internal;

/**
 * Stand-in: Play-services measurement's script command type, not served here; only the members the
 * tree's copies call.
 */
class CommandType {
}
