package qld.jsbridge;

import android.webkit.WebView;

import qld.android.utils.Assets;

public class BridgeUtil {
    // 页面消息的地址前缀，其后是 URI 编码的 JSON 消息
    public static final String XIYOU_SCHEME = "xiyou://";
    static final String JAVASCRIPT_STR = "javascript:";

    /**
     * 在页面中执行 assets 中的脚本
     */
    public static void webViewLoadLocalJs(WebView view, String file) {
        view.loadUrl(JAVASCRIPT_STR + Assets.assetFile2Str(view.getContext(), file));
    }

    /**
     * 重写页面的 window.open，使新窗口在本 webView 中打开，以经过 shouldOverrideUrlLoading
     */
    public static void webViewOverrideFunction(WebView view) {
        view.loadUrl(JAVASCRIPT_STR + "window.open=function(url){location.href=url;};");
    }
}
