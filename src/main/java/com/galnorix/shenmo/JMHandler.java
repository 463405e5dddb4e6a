package com.galnorix.shenmo;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Delivers messages to one callback on the main looper.
 */
public class JMHandler {
    public interface IHandleBack {
        void handle(Message msg);
    }

    private IHandleBack uiBack;

    private final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // uiBack stays null until setHandleBack is called, so a message delivered earlier
            // throws NullPointerException.
            uiBack.handle(msg);
        }
    };

    /**
     * Only the UI callback is kept: nothing posts to the thread callback.
     */
    public void setHandleBack(IHandleBack threadBack, IHandleBack uiBack) {
        this.uiBack = uiBack;
    }

    /**
     * Delivers msg to the UI callback on the main looper after delayMillis.
     */
    public void toUi(Message msg, long delayMillis) {
        uiHandler.sendMessageDelayed(msg, delayMillis);
    }
}
