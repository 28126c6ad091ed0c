/*
 * Static helpers that each carry out one Android platform operation: building a JobInfo trigger
 * URI, a LocaleList, a tracing-config builder or a delegate-last class loader, setting a window's
 * display-cutout mode, or starting a foreground service. They share no state and need no call
 * order, and three of them have empty bodies.
 */
package androidx.work;

import android.app.Notification;
import android.app.job.JobInfo;
import android.net.Uri;
import android.os.LocaleList;
import android.view.WindowManager;
import android.webkit.TracingConfig;

import androidx.work.impl.foreground.SystemForegroundService;

import dalvik.system.DelegateLastClassLoader;

import java.util.Locale;

public final /* synthetic */ class Constraints$Builder$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ JobInfo.TriggerContentUri m(Uri uri, int i) {
        return new JobInfo.TriggerContentUri(uri, i);
    }

    public static /* synthetic */ LocaleList m(Locale[] localeArr) {
        return new LocaleList(localeArr);
    }

    public static /* synthetic */ TracingConfig.Builder m() {
        return new TracingConfig.Builder();
    }

    public static /* synthetic */ DelegateLastClassLoader m(String str, ClassLoader classLoader) {
        return new DelegateLastClassLoader(str, classLoader);
    }

    public static /* synthetic */ void m_2() {
    }

    public static /* synthetic */ void m(WindowManager.LayoutParams layoutParams, int i) {
        // The int is stored as given, with no check, so the caller supplies the cutout mode
        // constant.
        layoutParams.layoutInDisplayCutoutMode = i;
    }

    public static /* synthetic */ void m(SystemForegroundService systemForegroundService, int i, Notification notification, int i2) {
        // All three arguments are forwarded unchanged, with i2 passed as the foreground service
        // type.
        systemForegroundService.startForeground(i, notification, i2);
    }

    public static /* synthetic */ void m$1() {
    }

    public static /* synthetic */ void m$2() {
    }
}
