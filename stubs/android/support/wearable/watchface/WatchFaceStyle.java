// Stand-in for android.support.wearable.watchface.WatchFaceStyle of the Wear support library
// (com.google.android.support:wearable), which no registry here serves: the look a face asks
// Wear OS for, kept by the engine stand-in.
package android.support.wearable.watchface;

import android.app.Service;

public class WatchFaceStyle {

    private final int statusBarGravity;
    private final boolean acceptsTapEvents;

    private WatchFaceStyle(Builder builder) {
        statusBarGravity = builder.statusBarGravity;
        acceptsTapEvents = builder.acceptsTapEvents;
    }

    public int getStatusBarGravity() {
        return statusBarGravity;
    }

    public boolean getAcceptsTapEvents() {
        return acceptsTapEvents;
    }

    public static class Builder {
        private int statusBarGravity;
        private boolean acceptsTapEvents;

        public Builder(Service service) {
        }

        public Builder setStatusBarGravity(int statusBarGravity) {
            this.statusBarGravity = statusBarGravity;
            return this;
        }

        public Builder setAcceptsTapEvents(boolean acceptsTapEvents) {
            this.acceptsTapEvents = acceptsTapEvents;
            return this;
        }

        public WatchFaceStyle build() {
            return new WatchFaceStyle(this);
        }
    }
}
