package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.tv.TvContract;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import standin.tv.TvProviderStandin;

/**
 * Runs the app as the device does: the manifest's application and launcher activity, then the
 * activities the shown one starts, one after another. Prints each activity started and saves a
 * PNG of each screen shown under target/screens. The device's TV provider is the stand-in.
 */
public final class Device {
    private static int shots;

    private Device() {
    }

    /** Starts the stand-in sites and the device's TV provider; spinners select as on a device. */
    public static void boot() throws Exception {
        // A spinner tells its listener of a selection once, when laid out, as on a device (by
        // default Robolectric also tells it at once on setSelection, so the app would load twice).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        Standin.start();
        Standin.reset();
        Robolectric.setupContentProvider(TvProviderStandin.class, TvContract.AUTHORITY);
    }

    /** Opens the launcher activity the manifest names. */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
        main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        return open(main);
    }

    /** Opens the activity an intent names, lets its requests finish and saves its screen. */
    public static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("START " + type.getName() + (intent.getExtras() == null ? "" : " " + intent.getExtras()));
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        screenshot(activity);
        return activity;
    }

    /** Opens the activity the app started last, or returns null when it started none. */
    public static Activity next() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : open(intent);
    }

    /** Runs the main looper while the app's background requests come back. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves what the activity shows as target/screens/N-Name.png, and the dialog over it, if any, beside it. */
    public static File screenshot(Activity activity) throws Exception {
        String name = String.format("%02d-%s", ++shots, activity.getClass().getSimpleName());
        File file = save(activity.getWindow().getDecorView(), name);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) save(dialog.getWindow().getDecorView(), name + "-dialog");
        return file;
    }

    private static File save(View root, String name) throws Exception {
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("basedir", "."), "target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("SCREEN " + file);
        return file;
    }

    /**
     * Answers the dialogs still showing, newest first: an AlertDialog (an offer) with its negative
     * button, a MaterialDialog (a notice) with its positive one. Returns their titles in that order.
     */
    public static List<String> answerDialogs() {
        List<Dialog> shown = new ArrayList<>(ShadowDialog.getShownDialogs());
        List<String> titles = new ArrayList<>();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            if (!dialog.isShowing()) continue;
            if (dialog instanceof MaterialDialog) {
                titles.add(((MaterialDialog) dialog).getTitleView().getText().toString());
                ((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE).performClick();
            } else if (dialog instanceof androidx.appcompat.app.AlertDialog) {
                titles.add(((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
                ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return titles;
    }

    /** From the launcher to the start screen it opens; the dialogs it shows first are answered. */
    public static Activity start() throws Exception {
        launch();
        Activity screen = next();
        answerDialogs();
        settle();
        return screen;
    }

    /** A step of a test that may end in System.exit. */
    public interface Step {
        void run() throws Exception;
    }

    /**
     * Runs a step and says whether the app called System.exit in it (as it does to restart itself
     * after a setting that needs a new process); the call is stopped there so the test JVM lives on.
     */
    public static boolean exits(Step step) throws Exception {
        boolean[] exited = {false};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exited[0] = true;
                throw new SecurityException("System.exit(" + status + ")");
            }
        });
        try {
            step.run();
        } catch (SecurityException e) {
            if (!exited[0]) throw e;
        } finally {
            System.setSecurityManager(null);
        }
        return exited[0];
    }

    /** On the sources settings screen, as a user does: every source switched off but the one given. */
    public static void onlySource(int keep) throws Exception {
        Activity settings = open(new Intent(RuntimeEnvironment.getApplication(), com.pellato.filmix.Views.Others.ServicesSetting.class));
        List<View> views = new ArrayList<>();
        views.add(settings.findViewById(android.R.id.content));
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            if (v instanceof androidx.appcompat.widget.SwitchCompat && ((androidx.appcompat.widget.SwitchCompat) v).isChecked() != (v.getId() == keep)) v.performClick();
            for (int c = 0; v instanceof android.view.ViewGroup && c < ((android.view.ViewGroup) v).getChildCount(); c++) views.add(((android.view.ViewGroup) v).getChildAt(c));
        }
        settings.finish();
    }
}
