/*
 * Queues empty messages after a delay and drops a send while a message with the same code is still
 * pending; the owner is held weakly and receives each code through onReceive.
 */
package com.solrerio.common.data;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handle coalesce back-to-back messages in close arrival
 */
public class MsgCoalesceHandler<T extends MsgCoalesceHandler.Callback> extends Handler {

    public static final int MSG_INVISIBLE = 102;
    public static final int MSG_VISIBLE = 101;
    public static final int MSG_GENERIC = 100;
    WeakReference<T> parent;

    public interface Callback {
        void onReceive(int what);
    }

    public MsgCoalesceHandler(T _parent) {
        super();
        parent = new WeakReference<T>(_parent);
    }

    public void send() {
        send(MSG_GENERIC,1000);
    }
    public void send(int what,  long delayMS) {
        // The first pending delay is kept, not restarted.
        if (hasMessages(what)) return;
        sendEmptyMessageDelayed(what, delayMS);
    }
    public void send(int what, int cancelLast, long delayMS) {
        if(hasMessages(cancelLast)) {
            removeMessages(cancelLast);
        }
        send(what, delayMS);
    }

    public void sendVisible(boolean visible) {
        // Opposite states cancel each other: sendVisible(true) removes a pending MSG_INVISIBLE,
        // then queues MSG_VISIBLE after 210 ms.
        send(visible ? MSG_VISIBLE : MSG_INVISIBLE, !visible ? MSG_VISIBLE : MSG_INVISIBLE, 210L);
    }


    @Override
    public void handleMessage(Message msg) {
        // Null once the owner has been garbage collected, and the message is then dropped.
        Callback callback = parent.get();
        if (callback != null) {
            callback.onReceive(msg.what);
        }
    }
}
