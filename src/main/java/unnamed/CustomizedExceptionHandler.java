package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Process-wide crash handler installed by App: writes the uncaught exception's stack trace to a
 * file under the given folder, then hands the crash on to the handler that was there before.
 */
public class CustomizedExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler defaultHandler;
    private final String localPath;

    public CustomizedExceptionHandler(String localPath) {
        this.localPath = localPath;
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            File dir = new File(localPath);
            if (!dir.exists()) dir.mkdirs();
            String name = "crash_" + new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(new Date()) + ".txt";
            PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, name)));
            throwable.printStackTrace(writer);
            writer.close();
        } catch (Exception ignored) {
        }
        if (defaultHandler != null) defaultHandler.uncaughtException(thread, throwable);
    }
}
