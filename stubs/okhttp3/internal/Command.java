package okhttp3.internal;

/**
 * Stand-in: Play-services measurement's script command enum (zzbl), not served here; only the
 * members the tree's copies call.
 */
final class Command {
    private final String name;

    Command(String name) {
        this.name = name;
    }

    String getName() {
        return name;
    }
}
