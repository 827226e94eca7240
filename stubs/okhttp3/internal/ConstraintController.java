package okhttp3.internal;

import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.model.WorkSpec;

/**
 * Stand-in: androidx.work's ConstraintController (its constructor and hooks are package-private in
 * the served work-runtime 2.3.4), not served here; only the members the tree's copies call.
 */
abstract class ConstraintController<T> {
    private final ConstraintTracker<T> tracker;

    ConstraintController(ConstraintTracker<T> tracker) {
        this.tracker = tracker;
    }

    abstract boolean hasConstraint(WorkSpec workSpec);

    abstract boolean isConstrained(T currentValue);
}
