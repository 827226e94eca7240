/*
 * Evaluates script expressions by sending each function call, by its name, to a command handler.
 * The constructor registers seven handlers into a name-to-handler map. evaluate returns any value
 * that is not a call unchanged. For a call, it hands the name, the environment and the arguments
 * to the matching handler, or to the fallback handler when no name matches.
 */
package okhttp3.internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ExpressionEvaluator {
    final Map<String, CommandHandler> handlers = new HashMap();
    final FallbackCommandHandler fallbackHandler;

    public ExpressionEvaluator() {
        fallbackHandler = new FallbackCommandHandler();
        // When two handlers share a command name, the later registration overwrites the earlier
        // one, so this order decides which handler wins.
        this.registerHandler(new ComparisonCommandHandler());
        this.registerHandler(new ControlCommandHandler());
        this.registerHandler(new LogicCommandHandler());
        this.registerHandler(new MathCommandHandler());
        this.registerHandler(new ObjectCommandHandler());
        this.registerHandler(new StatementCommandHandler());
        this.registerHandler(new VariableCommandHandler());
    }

    public final ScriptValue evaluate(Environment2 environment, ScriptValue expression) {
        MathUtil.checkNotNull(environment);
        // The call's arguments are passed on as they are, without being evaluated here.
        return expression instanceof FunctionCall ? this.evaluateFunctionCall(environment, (FunctionCall)expression) : expression;
    }

    private ScriptValue evaluateFunctionCall(Environment2 environment, FunctionCall expression) {
        ArrayList<ScriptValue> arguments = expression.getArguments();
        String name = expression.getName();
        CommandHandler handler;
        if (this.handlers.containsKey(name)) {
            handler = this.handlers.get(name);
        } else {
            handler = this.fallbackHandler;
        }

        return handler.execute(name, environment, arguments);
    }

    final void registerHandler(CommandHandler handler) {
        Iterator iterator = handler.commands.iterator();

        while(iterator.hasNext()) {
            Command command = (Command)iterator.next();
            // Keys come from toString() of the command's name, so they match the plain String name
            // looked up in evaluateFunctionCall.
            String commandName = command.getName().toString();
            this.handlers.put(commandName, handler);
        }

    }
}
