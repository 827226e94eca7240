/*
 * Serves as a named script function value. It turns its parameter-name values into strings, copies
 * its body statements and keeps the environment it was created in. A call creates a child of that
 * captured environment, binds each parameter to an argument evaluated in the caller's environment,
 * then runs the body in order until a statement yields a ReturnValue. resolve returns a copy that
 * shares the captured environment.
 */
package okhttp3.internal;

import java.util.ArrayList;
import java.util.List;

public final class LambdaFunction extends NamedJsValue implements Callable {
    protected final List<String> argNames;
    protected final List<ScriptValue> body;
    protected Environment2 context;

    public LambdaFunction(String name, List<ScriptValue> argNames2, List<ScriptValue> body2, Environment2 context2) {
        super(name);
        this.argNames = new ArrayList<>();
        this.context = context2;
        if (!argNames2.isEmpty()) {
            for (ScriptValue arg : argNames2) {
                this.argNames.add(arg.asString());
            }
        }
        this.body = new ArrayList<>(body2);
    }

    private LambdaFunction(LambdaFunction source) {
        super(source.name);
        // Copies both lists so the copy and the source can't change each other's parameters or
        // body.
        this.argNames = new ArrayList<>(source.argNames.size());
        this.argNames.addAll(source.argNames);
        this.body = new ArrayList<>(source.body.size());
        this.body.addAll(source.body);
        this.context = source.context;
    }

    @Override
    public final ScriptValue invoke(Environment2 parent, List<ScriptValue> args) {
        Environment2 callEnv = this.context.createChild();
        for (int i = 0; i < this.argNames.size(); i++) {
            // A missing argument is bound to UNDEFINED, and extra arguments are never evaluated.
            // Example: parameters a and b with one argument give a that value and b UNDEFINED.
            if (i < args.size()) {
                callEnv.define(this.argNames.get(i), parent.evaluate(args.get(i)));
            } else {
                callEnv.define(this.argNames.get(i), ScriptValue.UNDEFINED);
            }
        }
        for (ScriptValue next : this.body) {
            ScriptValue result = callEnv.evaluate(next);
            if (result instanceof Undefined) {
                continue;
            }
            // Any result other than a ReturnValue is passed over, so a body without a return gives
            // UNDEFINED.
            if (result instanceof ReturnValue) {
                return ((ReturnValue) result).getValue();
            }
        }
        return ScriptValue.UNDEFINED;
    }

    @Override
    public final ScriptValue resolve() {
        return new LambdaFunction(this);
    }
}
