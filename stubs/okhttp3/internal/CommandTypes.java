package okhttp3.internal;

/**
 * Stand-in: Play-services measurement's command lookup by name, not served here; only the members
 * the tree's copies call.
 */
final class CommandTypes {
    static CommandType forName(String name) {
        return null;
    }
}
