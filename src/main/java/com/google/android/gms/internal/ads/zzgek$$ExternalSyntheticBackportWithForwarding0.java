/*
 * Closes an ExecutorService and blocks until it ends: it shuts the service down, waits for its
 * tasks, and switches to shutdownNow on the first interrupt.
 */
package com.google.android.gms.internal.ads;

import android.os.Build;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public final class zzgek$$ExternalSyntheticBackportWithForwarding0 {
    // Shuts the executor down and waits for it to finish; the common pool is left alone on newer SDKs.
    public static void m(ExecutorService service) {
        // The common pool ignores shutdown, so waiting on it would never finish.
        if (Build.VERSION.SDK_INT > 23 && service == ForkJoinPool.commonPool()) {
            return;
        }
        boolean isTerminated = service.isTerminated();
        if (!isTerminated) {
            service.shutdown();
            boolean interrupted = false;
            while (!isTerminated) {
                try {
                    // Waits in one-day slices until termination is reported.
                    isTerminated = service.awaitTermination(1, TimeUnit.DAYS);
                } catch (InterruptedException unused) {
                    if (!interrupted) {
                        // Later interrupts only keep the loop waiting.
                        service.shutdownNow();
                        interrupted = true;
                    }
                }
            }
            if (interrupted) {
                // Restores the interrupt status consumed while waiting.
                Thread.currentThread().interrupt();
            }
        }
    }
}
