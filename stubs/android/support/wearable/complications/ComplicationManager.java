// Stand-in for android.support.wearable.complications.ComplicationManager of the Wear support
// library (com.google.android.support:wearable), which no registry here serves. Wear OS (here: a
// test or the example) makes one and hands it to a provider's callbacks; it keeps the last data the
// provider sent for each complication id, which the host reads back with getComplicationData.
package android.support.wearable.complications;

import android.util.SparseArray;

public class ComplicationManager {

    private final SparseArray<ComplicationData> sent = new SparseArray<>();

    public void updateComplicationData(int complicationId, ComplicationData data) {
        synchronized (sent) {
            sent.put(complicationId, data);
        }
    }

    /** Host-facing: the last data sent for the id, or null. */
    public ComplicationData getComplicationData(int complicationId) {
        synchronized (sent) {
            return sent.get(complicationId);
        }
    }
}
