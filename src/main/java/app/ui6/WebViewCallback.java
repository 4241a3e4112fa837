/*
 * Adapts a WebView ValueCallback to an InvokeCallback. The received value is dropped, and
 * callback.invoke() runs with no arguments.
 */
package app.ui6;

import android.webkit.ValueCallback;

public final class WebViewCallback implements ValueCallback
    {
        public final serialization.InvokeCallback callback;

        public WebViewCallback(serialization.InvokeCallback callback)
            {
            this.callback = callback;
            }

        @Override
        public final void onReceiveValue(Object obj)
            {
            this.callback.invoke();
            }
}
