/*
 * Stand-in for the iPOS printer SDK's HandlerUtils helper, which can't be had here: a Handler
 * that hands each message to a listener.
 */
package Utils;

import android.os.Handler;
import android.os.Message;

public class HandlerUtils {

    public interface IHandlerIntent {
        void handlerIntent(Message msg);
    }

    public static class MyHandler extends Handler {

        private final IHandlerIntent intent;

        public MyHandler(IHandlerIntent intent) {
            this.intent = intent;
        }

        @Override
        public void handleMessage(Message msg) {
            intent.handlerIntent(msg);
        }
    }
}
