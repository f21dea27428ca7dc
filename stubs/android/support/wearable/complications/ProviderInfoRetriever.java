// Stand-in for android.support.wearable.complications.ProviderInfoRetriever of the Wear support
// library (com.google.android.support:wearable), which no registry here serves. It answers from what
// Wear OS (the stand-in) keeps for the watch face's slots in ProviderAssignments: the provider the
// user chose, else the face's default provider, looked up in the package manager.
package android.support.wearable.complications;

import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * The look-up runs on the given executor; the callbacks run on the main looper one frame later, as
 * Wear OS answers from its own process (never before the asking activity's first frame). A slot with no
 * provider, a system provider or a provider that is not installed gets a null info. Before init()
 * or after release(), onRetrievalFailed() is called instead.
 */
public class ProviderInfoRetriever {

    public abstract static class OnProviderInfoReceivedCallback {
        public abstract void onProviderInfoReceived(int watchFaceComplicationId, ComplicationProviderInfo info);

        public void onRetrievalFailed() {
        }
    }

    private final Context context;
    private final Executor executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean connected;

    public ProviderInfoRetriever(Context context, Executor executor) {
        this.context = context.getApplicationContext();
        this.executor = executor;
    }

    public void init() {
        connected = true;
    }

    public void release() {
        connected = false;
    }

    public void retrieveProviderInfo(final OnProviderInfoReceivedCallback callback,
                                     final ComponentName watchFaceComponent,
                                     final int... watchFaceComplicationIds) {
        if (!connected) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onRetrievalFailed();
                }
            });
            return;
        }
        final int[] ids = watchFaceComplicationIds.clone();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final ComplicationProviderInfo[] infos = new ComplicationProviderInfo[ids.length];
                for (int i = 0; i < ids.length; i++) {
                    ProviderAssignments.Assignment assignment = ProviderAssignments.get(context, watchFaceComponent, ids[i]);
                    if (assignment != null) {
                        infos[i] = ProviderAssignments.providerInfo(context, assignment.provider, assignment.type);
                    }
                }
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!connected) {
                            callback.onRetrievalFailed();
                            return;
                        }
                        for (int i = 0; i < ids.length; i++) {
                            callback.onProviderInfoReceived(ids[i], infos[i]);
                        }
                    }
                }, 16);
            }
        });
    }
}
