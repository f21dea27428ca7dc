// Stand-in for AsyncJob of AsyncJobLibrary (com.arasthel:asyncjob-library), which no registry here
// serves, under the obfuscated names its caller (hrm.engine.util.HeartRate) uses: a_2 = AsyncJob,
// a_2.a_3 = AsyncAction, a_2.c_2 = AsyncResultAction, a_2.b_2 = AsyncJobBuilder, and a_2$1 = the
// Runnable that runs a job. The caller fills the fields and starts a_2$1 on a thread (d) or an
// executor (c, giving the FutureTask e); cancelling interrupts that thread. The work runs there, the
// result action on the main looper.
package com.b.a;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;

public class a_2<T> {

    /** The work in the background. */
    public a_3<T> a;
    /** What to do with its result, on the main looper. */
    public c_2<T> b;
    /** The executor to run on, or null for a new thread. */
    public ExecutorService c;
    /** The thread it runs on, without an executor. */
    public Thread d;
    /** Its task, with an executor. */
    public FutureTask e;

    /** AsyncAction. */
    public interface a_3<T> {
        T doAsync();
    }

    /** AsyncResultAction. */
    public interface c_2<T> {
        void onResult(T result);
    }

    /** AsyncJobBuilder: the same three settings, copied into a job. */
    public static class b_2<T> {
        public a_3<T> a;
        public c_2<T> b;
        public ExecutorService c;
    }
}
