/*
 * WorkManager constraint controller fed by the shared network state tracker. It applies only to
 * work that requires a metered network, and reports a network state as constrained when that work
 * cannot run on it.
 */
package okhttp3.internal;

import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import android.content.Context;
import android.os.Build;

public class MeteredNetworkConstraint extends ConstraintController<NetworkState> {

    private static final String tag = androidx.work.Logger.tagWithPrefix("NetworkMeteredCtrlr");

    public MeteredNetworkConstraint(Context context, TaskExecutor workTaskExecutor) {
        super(Trackers.getInstance(context, workTaskExecutor).getNetworkStateTracker());
    }

    @Override
    boolean hasConstraint(WorkSpec workSpec) {
        // Only the METERED type counts; work that requires any other network type is not governed
        // by this controller.
        return workSpec.constraints.getRequiredNetworkType() == androidx.work.NetworkType.METERED;
    }

    @Override
    boolean isConstrained(NetworkState networkState) {
        // From API 26 the work is blocked when the network is disconnected or unmetered; below API
        // 26 only connectivity is checked, and a debug line is logged on each call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return !networkState.isConnected() || !networkState.isMetered();
        } else {
            androidx.work.Logger.get().debug(tag, "Metered network constraint is not supported before API 26"
                    + ", only checking for connected state.");
            return !networkState.isConnected();
        }
    }
}
