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

        private final IHandlerIntent ouvinte;

        public MyHandler(IHandlerIntent ouvinte) {
            this.ouvinte = ouvinte;
        }

        @Override
        public void handleMessage(Message msg) {
            ouvinte.handlerIntent(msg);
        }
    }
}
