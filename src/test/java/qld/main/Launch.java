/*
 * Prints what a user would see at launch under Robolectric: the application class, the loading
 * label, any alert dialog that is showing, and the URL the WebView was asked to load. Because
 * Robolectric's WebView loads nothing, it then fires onPageFinished for that URL by hand and
 * prints whether the loading spinner is gone and the WebView is visible. It asserts nothing.
 */
package qld.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * 启动入口：像桌面启动器一样打开 app，打印屏幕内容；再像浏览器内核一样完成游戏页面的加载。
 * 运行：mvn -q test -Dtest=Launch -Drobolectric.logging=stdout
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("应用: " + activity.getApplication().getClass().getName());
        System.out.println("提示文字: " + activity.skvLabel.getText());
        // Only a launch that showed a dialog, such as a config error, leaves a showing dialog
        // here; otherwise it is null or hidden.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            ShadowAlertDialog shadowDialog = shadowOf(dialog);
            System.out.println("对话框: " + shadowDialog.getTitle() + " / " + shadowDialog.getMessage());
        }
        String url = shadowOf(activity.webView).getLastLoadedUrl();
        System.out.println("WebView 加载: " + url);
        // No loaded URL means launch stopped before loading, for example with no network, so there
        // is no page to finish.
        if (url == null) {
            return;
        }
        activity.webView.getWebViewClient().onPageFinished(activity.webView, url);
        System.out.println("加载动画隐藏: " + (activity.skvMain.getVisibility() == View.GONE));
        System.out.println("WebView 显示: " + (activity.webView.getVisibility() == View.VISIBLE));
    }
}
