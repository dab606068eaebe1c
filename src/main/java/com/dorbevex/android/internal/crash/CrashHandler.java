/*
 * Records uncaught exceptions as a JSON crash report, takes a heap dump on out-of-memory, and
 * decides whether to pass the crash on to the handler that was the default before this one.
 * uncaughtException drives the flow: it logs the crash, builds the report through getCrashDetail
 * and its helpers, and hands it to LogManager. It asks HeapDumpManager for a dump only for
 * OutOfMemoryError. The earlier handler is captured once in the constructor and is called only for
 * crashes whose stack trace has no frame from the library's own packages.
 */
package com.dorbevex.android.internal.crash;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;

import com.norlenor.internal.OptInAnalyticsState;
import com.dorbevex.android.internal.Configuration;
import com.dorbevex.android.internal.logger.LogManager;
import com.dorbevex.android.internal.service.AlarmUtils;
import com.dorbevex.android.internal.utils.DateUtils;
import com.dorbevex.android.internal.utils.InstallationChecker;
import com.dorbevex.android.internal.utils.Ln;
import com.dorbevex.android.internal.utils.TimeUtils;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final Ln logger = new Ln(CrashHandler.class);

    private final Context context;
    private final LogManager logManager;
    /**
     * Holds whatever default handler existed when this object was built; if none was set it is
     * null and nothing is forwarded.
     */
    private final Thread.UncaughtExceptionHandler previousHandler;
    private final OptInAnalyticsState optInAnalyticsState;
    private final @NonNull HeapDumpManager heapDumpManager;

    public CrashHandler(@NonNull Context context, @NonNull LogManager logManager, @NonNull OptInAnalyticsState optInAnalyticsState, @NonNull HeapDumpManager heapDumpManager) {
        this.context = context;
        this.logManager = logManager;
        this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        this.optInAnalyticsState = optInAnalyticsState;
        this.heapDumpManager = heapDumpManager;
    }

    private String getBootTime() {
        // Subtracting the time since boot from the wall-clock time gives the boot instant; for
        // example, now at 1,000,000 ms with 400,000 ms elapsed gives 600,000 ms.
        long oldTime = TimeUtils.getCurrentTimeMillis() - SystemClock.elapsedRealtime();
        Date date = new Date(oldTime);
        return DateUtils.convertDateTimeToString(date);
    }

    @SuppressWarnings("checkstyle:magicnumber")
    private JSONObject getCrashDetail(Throwable throwable) throws JSONException {
        JSONObject result = new JSONObject();

        JSONObject report = new JSONObject();
        report.put("type", "standard");
        report.put("process_name", getProcessName());
        report.put("timestamp", getTimeStamp());
        result.put("report", report);

        JSONObject crash = new JSONObject();
        crash.put("diagnosis", getDiagnosis(throwable));
        JSONObject crash_error = new JSONObject();
        crash_error.put("type", throwable.getClass().getName());
        crash.put("error", crash_error);
        result.put("crash", crash);

        JSONObject system = new JSONObject();
        system.put("jailbroken", Configuration.isJailbroken());
        system.put("process_name", getProcessName());
        system.put("memory", getMemoryUsage());
        system.put("system_name", "Android");
        system.put("process_id", android.os.Process.myPid());
        system.put("machine", Build.DEVICE);
        system.put("os_version", Build.VERSION.RELEASE);
        system.put("model", Build.MODEL);
        // Devices below API 21 expose only CPU_ABI; newer ones list the supported ABIs in order of
        // preference, so the first entry is used.
        system.put("cpu_arch", (Build.VERSION.SDK_INT < 21 ? Build.CPU_ABI : Build.SUPPORTED_ABIS[0]));
        system.put("kernel_version", Build.DISPLAY);
        system.put("boot_time", getBootTime());
        result.put("system", system);
        return result;
    }

    private String getDiagnosis(Throwable throwable) {
        // String concatenation turns a null message into the text "null", so the diagnosis is
        // never null; the full stack trace follows the message.
        return throwable.getMessage() + " - " + Log.getStackTraceString(throwable);
    }

    @SuppressWarnings("checkstyle:magicnumber")
    private JSONObject getMemoryUsage() throws JSONException {
        Runtime runtime = Runtime.getRuntime();
        JSONObject memory = new JSONObject();
        memory.put("free", runtime.freeMemory());
        // The key "usable" carries the heap currently reserved (totalMemory), and "size" carries
        // the most the runtime may grow to (maxMemory).
        memory.put("usable", runtime.totalMemory());
        memory.put("size", runtime.maxMemory());
        return memory;
    }

    private String getProcessName() {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return "";
        }

        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return "";
        }

        // Scans the running processes for the one whose pid matches this process. It returns an
        // empty string when the service, the list or a match is missing.
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pid == pid) {
                return process.processName;
            }
        }
        return "";
    }

    private String getTimeStamp() {
        return DateUtils.convertDateTimeToString(new Date());
    }

    private void logThrowable(Throwable ex) {
        try {
            JSONObject crash = getCrashDetail(ex);
            // The crash is recorded whether or not the user has opted in; only closing the session
            // and scheduling the pending-actions alarm depend on the analytics opt-in.
            logManager.logCrash(crash);

            if (!optInAnalyticsState.getOptInAnalytics()) {
                return;
            }

            logManager.closeSession();
            AlarmUtils.setExecutePendingActionsAlarm(context);
        } catch (JSONException e) {
            logger.e("Cannot parse crash information", e);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        logger.e("New crash detected", ex);

        // A message containing the crash-test marker makes the installation validator show at the
        // next start.
        if (ex.getMessage() != null
                && ex.getMessage()
                .contains("com.norlenor.crash_test")) {
            InstallationChecker.showValidatorAtStart(true);
        }

        logThrowable(ex);

        boolean fromLibrary = false;

        // Finds whether any frame belongs to the library's own packages; the scan stops at the
        // first match.
        if (ex.getStackTrace() != null) {
            for (StackTraceElement stackTraceElement : ex.getStackTrace()) {
                if (stackTraceElement.getClassName() != null
                        && (stackTraceElement.getClassName().startsWith("com.dorbevex.android")
                        || stackTraceElement.getClassName().startsWith("com.norlenor"))) {
                    fromLibrary = true;
                    break;
                }
            }
        }

        if (ex instanceof OutOfMemoryError) {
            try {
                // Only attempted for OutOfMemoryError. If the dump fails, the failure is logged
                // and also written as a crash record of its own through logThrowable.
                heapDumpManager.createHeapDump();
            } catch (UnsupportedOperationException | IOException | SecurityException e) {
                logger.e("Unable to create heap dump", e);
                logThrowable(e);
            }
        }

        // Crashes with a library frame stop here, so the previous handler only sees crashes that
        // have no library frame.
        if (!fromLibrary && previousHandler != null) {
            previousHandler.uncaughtException(thread, ex);
        }
    }
}
