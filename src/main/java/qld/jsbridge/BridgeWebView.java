package qld.jsbridge;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebView extends WebView {
    private BridgeHandler defaultHandler;
    private ResponseActivity responseActivity;

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Installing the client in the constructor makes every instance, including ones inflated
        // from a layout, route its navigations through it.
        setWebViewClient(new BridgeWebViewClient());
    }

    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    public void setResponseActivity(ResponseActivity responseActivity) {
        this.responseActivity = responseActivity;
    }

    private void response(ResponseActivity.Action act, String data) {
        if (responseActivity != null) {
            responseActivity.immediatelyHandle(act, data);
        }
    }

    class BridgeWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith(BridgeUtil.XIYOU_SCHEME)) { // 页面发来的消息
                if (defaultHandler != null) {
                    defaultHandler.handler(Uri.decode(url.substring(BridgeUtil.XIYOU_SCHEME.length())));
                }
                // Returning true keeps the WebView from trying to load the message URL, even when
                // no handler is set.
                return true;
            }
            if (url.startsWith("http://") || url.startsWith("https://")) {
                return false;
            }
            response(ResponseActivity.Action.SKIP, url); // 其他协议交给 app 打开
            // True so that the WebView does not try to load a scheme it cannot open; the host gets
            // the full URL as SKIP.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Fires for every finished URL, not only for the game page, so the host decides which
            // URL counts.
            response(ResponseActivity.Action.COMPLETE, url);
        }

        // 只在主页面出错时调用
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Only the description is forwarded; the error code and failing URL are not.
            response(ResponseActivity.Action.ERROR, description);
        }
    }
}
