/*
 * Abstract base for script command handlers. Subclasses implement execute and list the command
 * types they know in commands, which rejectCommand consults.
 */
package okhttp3.internal;

import java.util.ArrayList;
import java.util.List;

public abstract class CommandHandler {
    final List<CommandType> commands = new ArrayList();

    protected CommandHandler() {
    }

    /**
     * This method always throws. It throws UnsupportedOperationException naming the command when
     * its type is in commands, and IllegalArgumentException otherwise.
     */
    final ScriptValue rejectCommand(String name) {
        if (this.commands.contains(CommandTypes.forName(name))) {
            String str = "Command not implemented: ";
            String valueOf = String.valueOf(name);
            throw new UnsupportedOperationException(valueOf.length() != 0 ? str.concat(valueOf) : new String(str));
        }
        throw new IllegalArgumentException("Command not supported");
    }

    public abstract ScriptValue execute(String str, Environment2 environment2, List<ScriptValue> list);
}
