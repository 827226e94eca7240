/*
 * Forwards each call to the MaterialDialog it holds, and its builder class e forwards each call to
 * a MaterialDialog.Builder. Unlike the library's MaterialDialog, which is itself a Dialog, a qc is
 * not a Dialog or DialogInterface, so it cannot be passed where one is expected.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CompoundButton;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Collection;

/**
 * Thin class: stands for com.afollestad.materialdialogs.MaterialDialog (material-dialogs 0.9.6.0)
 * under the short name the app uses. It holds the real dialog and hands every call on to it.
 * qc.e stands for MaterialDialog.Builder, qc.h/i/j/k/n for the callback interfaces.
 */
public class qc {
    private final MaterialDialog dialog;

    qc(MaterialDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void cancel() {
        dialog.cancel();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /** setContent(int) */
    public void a(int contentRes) {
        dialog.setContent(contentRes);
    }

    /** setProgress(int) */
    public void b(int progress) {
        dialog.setProgress(progress);
    }

    /** isPromptCheckBoxChecked() */
    public boolean k() {
        return dialog.isPromptCheckBoxChecked();
    }

    /** MaterialDialog.InputCallback: onInput(dialog, input). */
    public interface h {
        void a(qc dialog, CharSequence input);
    }

    /** MaterialDialog.ListCallback: onSelection(dialog, itemView, position, text). */
    public interface i {
        void a(qc dialog, View itemView, int position, CharSequence text);
    }

    /** MaterialDialog.ListCallbackMultiChoice: onSelection(dialog, which, text). */
    public interface j {
        boolean a(qc dialog, Integer[] which, CharSequence[] text);
    }

    /** MaterialDialog.ListCallbackSingleChoice: onSelection(dialog, itemView, which, text). */
    public interface k {
        boolean a(qc dialog, View itemView, int which, CharSequence text);
    }

    /** MaterialDialog.SingleButtonCallback: onClick(dialog, which). */
    public interface n {
        void a(qc dialog, DialogAction which);
    }

    /** Thin class: stands for MaterialDialog.Builder. */
    public static class e {
        private final MaterialDialog.Builder builder;
        /** The qc of the last dialog built, so the callbacks hand on the same qc the app holds. */
        private qc built;

        public e(Context context) {
            builder = new MaterialDialog.Builder(context);
        }

        private qc wrap(MaterialDialog dialog) {
            // Callbacks get a qc wrapper rather than the library's MaterialDialog. The wrapper is
            // reused only while the dialog matches the one this builder wrapped last, so a dialog
            // built earlier by the same builder is handed on as a new qc that is not identical to
            // the one the app holds.
            if (built == null || built.dialog != dialog) {
                built = new qc(dialog);
            }
            return built;
        }

        /** build() */
        public qc c() {
            return wrap(builder.build());
        }

        /** show() = build() then show() */
        public qc e() {
            qc dialog = c();
            dialog.show();
            return dialog;
        }

        /** alwaysCallMultiChoiceCallback() */
        public e a() {
            builder.alwaysCallMultiChoiceCallback();
            return this;
        }

        /** cancelable(boolean) */
        public e a(boolean cancelable) {
            builder.cancelable(cancelable);
            return this;
        }

        /** progressIndeterminateStyle(boolean): true = horizontal bar */
        public e b(boolean horizontal) {
            builder.progressIndeterminateStyle(horizontal);
            return this;
        }

        /** content(int) */
        public e a(int contentRes) {
            builder.content(contentRes);
            return this;
        }

        /** content(CharSequence) */
        public e a(CharSequence content) {
            builder.content(content);
            return this;
        }

        /** inputType(int) */
        public e b(int type) {
            builder.inputType(type);
            return this;
        }

        /** items(int) */
        public e c(int itemsRes) {
            builder.items(itemsRes);
            return this;
        }

        /** items(Collection) */
        public e a(Collection collection) {
            builder.items(collection);
            return this;
        }

        /** items(CharSequence...) */
        public e a(CharSequence... items) {
            builder.items(items);
            return this;
        }

        /** itemsDisabledIndices(Integer...) */
        public e a(Integer... disabledIndices) {
            builder.itemsDisabledIndices(disabledIndices);
            return this;
        }

        /** negativeColorRes(int) */
        public e d(int colorRes) {
            builder.negativeColorRes(colorRes);
            return this;
        }

        /** negativeText(int) */
        public e e(int negativeRes) {
            builder.negativeText(negativeRes);
            return this;
        }

        /** title(CharSequence) */
        public e e(CharSequence title) {
            builder.title(title);
            return this;
        }

        /** neutralText(int) */
        public e f(int neutralRes) {
            builder.neutralText(neutralRes);
            return this;
        }

        /** positiveText(int) */
        public e g(int positiveRes) {
            builder.positiveText(positiveRes);
            return this;
        }

        /** title(int) */
        public e h(int titleRes) {
            builder.title(titleRes);
            return this;
        }

        /** customView(View, boolean) */
        public e a(View view, boolean wrapInScrollView) {
            builder.customView(view, wrapInScrollView);
            return this;
        }

        /** progress(boolean, int) */
        public e a(boolean indeterminate, int max) {
            builder.progress(indeterminate, max);
            return this;
        }

        /** progress(boolean, int, boolean) */
        public e a(boolean indeterminate, int max, boolean showMinMax) {
            builder.progress(indeterminate, max, showMinMax);
            return this;
        }

        /** cancelListener(OnCancelListener) */
        public e a(DialogInterface.OnCancelListener listener) {
            builder.cancelListener(listener);
            return this;
        }

        /** dismissListener(OnDismissListener) */
        public e a(DialogInterface.OnDismissListener listener) {
            builder.dismissListener(listener);
            return this;
        }

        /** checkBoxPrompt(CharSequence, boolean, OnCheckedChangeListener) */
        public e a(CharSequence prompt, boolean initiallyChecked,
                   CompoundButton.OnCheckedChangeListener checkListener) {
            builder.checkBoxPrompt(prompt, initiallyChecked, checkListener);
            return this;
        }

        /** checkBoxPromptRes(int, boolean, OnCheckedChangeListener) */
        public e a(int prompt, boolean initiallyChecked,
                   CompoundButton.OnCheckedChangeListener checkListener) {
            builder.checkBoxPromptRes(prompt, initiallyChecked, checkListener);
            return this;
        }

        /** input(CharSequence, CharSequence, boolean, InputCallback) */
        public e a(CharSequence hint, CharSequence prefill, boolean allowEmptyInput,
                   final h callback) {
            builder.input(hint, prefill, allowEmptyInput,
                    (dialog, input) -> callback.a(wrap(dialog), input));
            return this;
        }

        /** itemsCallback(ListCallback) */
        public e a(final i callback) {
            builder.itemsCallback((dialog, itemView, position, text) ->
                    callback.a(wrap(dialog), itemView, position, text));
            return this;
        }

        /** itemsCallbackMultiChoice(Integer[], ListCallbackMultiChoice) */
        public e a(Integer[] selectedIndices, final j callback) {
            builder.itemsCallbackMultiChoice(selectedIndices,
                    (dialog, which, text) -> callback.a(wrap(dialog), which, text));
            return this;
        }

        /** itemsCallbackSingleChoice(int, ListCallbackSingleChoice) */
        public e a(int selectedIndex, final k callback) {
            builder.itemsCallbackSingleChoice(selectedIndex, (dialog, itemView, which, text) ->
                    callback.a(wrap(dialog), itemView, which, text));
            return this;
        }

        /** onAny(SingleButtonCallback) */
        public e a(n callback) {
            builder.onAny(button(callback));
            return this;
        }

        /** onNegative(SingleButtonCallback) */
        public e b(n callback) {
            builder.onNegative(button(callback));
            return this;
        }

        /** onPositive(SingleButtonCallback) */
        public e c(n callback) {
            builder.onPositive(button(callback));
            return this;
        }

        private MaterialDialog.SingleButtonCallback button(final n callback) {
            return (dialog, which) -> callback.a(wrap(dialog), which);
        }
    }
}
