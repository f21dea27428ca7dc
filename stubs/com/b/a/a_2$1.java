// Stand-in for the Runnable that AsyncJob (AsyncJobLibrary, com.arasthel:asyncjob-library; not
// served here) runs for a job, under the obfuscated name its caller uses: it runs the job's
// background action, then posts the result action with the result on the main looper.
package com.b.a;

import android.os.Handler;
import android.os.Looper;

public class a_2$1 implements Runnable {

    private final a_2<?> job;

    public a_2$1(a_2<?> job) {
        this.job = job;
    }

    @Override
    public void run() {
        runJob(job);
    }

    private static <T> void runJob(final a_2<T> job) {
        final T result = job.a.doAsync();
        if (job.b != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    job.b.onResult(result);
                }
            });
        }
    }
}
