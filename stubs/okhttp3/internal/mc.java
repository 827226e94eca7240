package okhttp3.internal;

import com.afollestad.materialdialogs.DialogAction;

/**
 * Thin enum: stands for com.afollestad.materialdialogs.DialogAction (material-dialogs 0.9.6.0)
 * under the short name the app's qc.n callbacks receive. Same constants; of() maps the real one.
 */
public enum mc {
    POSITIVE, NEUTRAL, NEGATIVE;

    static mc of(DialogAction action) {
        return action != null ? valueOf(action.name()) : null;
    }
}
