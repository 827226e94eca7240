package okhttp3.internal;

import java.util.List;

/**
 * Stand-in: Play-services measurement's fallback script command handler (rejects every command),
 * not served here; only the members the tree's copies call.
 */
class FallbackCommandHandler extends CommandHandler {
    @Override
    public ScriptValue execute(String name, Environment2 environment, List<ScriptValue> args) {
        return rejectCommand(name);
    }
}
