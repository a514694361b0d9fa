/*
 * Hosts the game page in a bridged web view. onCreate binds the spinner, its label and the web
 * view, then calls initial. initial checks the network, loads the properties, initialises
 * AndroidCore and hands the properties to h5PageBoot. h5PageBoot validates them, wires the bridge
 * handlers, enables cookies and loads the entry URL. Page callbacks come back through
 * HandleResponseActivity, which dispatches to the skip, error, complete and setting handlers.
 * Lifecycle events are forwarded to AndroidCore.
 */
package qld.main;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.widget.TextView;
import android.widget.Toast;

import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.SpriteFactory;
import com.github.ybq.android.spinkit.Style;
import com.github.ybq.android.spinkit.sprite.Sprite;
import com.xiyou.sdk.common.utils.LogUtils;

import java.util.Map;

import qld.android.AndroidCore;
import qld.android.access.BridgeMessageHandler;
import qld.android.access.conf.Setting;
import qld.android.utils.Assets;
import qld.android.utils.QuleduoDialog;
import qld.android.utils.ResTool;
import qld.jsbridge.BridgeUtil;
import qld.jsbridge.BridgeWebView;
import qld.jsbridge.ResponseActivity;

public class MainActivity extends Activity {
    // 配置检查通过
    static final int PASSED = 0;
    /**
     * Static and starts empty: handleSkipActivity fills it before an external app is opened, and
     * qqAuthCallBack appends it when onNewIntent delivers the return URI, so that order is
     * required.
     */
    static String REDIRECT_URI = "";

    /**
     * Set in h5PageBoot; handleLoadCompleted treats any URL that starts with it as the game page.
     */
    String gameLoc; // 游戏页面地址
    SpinKitView skvMain; // 页面等待加载动画
    TextView skvLabel;

    BridgeWebView webView;

    /**
     * 页面启动流程
     * @param config
     */
    private void h5PageBoot(Map<String, String> config){
        // Any value other than PASSED stops the boot here and is passed to the error dialog, so no
        // page is loaded.
        int errCode = argTesting(config);
        if (errCode != PASSED){ // 配置检查未通过，报错
            QuleduoDialog.showLoadErrorDialog(MainActivity.this, errCode, new QuleduoDialogListener());
            return;
        }
        // Both handlers are attached before loadUrl, so messages sent while the page loads already
        // have a receiver.
        webView.setDefaultHandler(new BridgeMessageHandler (webView, this));
        webView.setResponseActivity(new HandleResponseActivity());

        gameLoc = config.get(Assets._GAME_ENTRY);

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // The per-view third-party cookie switch only exists from Lollipop on, so older versions
        // skip this call.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }

        webView.loadUrl(gameLoc);
        // Setting gets its own HandleResponseActivity, so callbacks routed through Setting reach
        // the same four handlers.
        Setting.getInstance().setResponseActivity(new HandleResponseActivity());
    }

    private void handleErrorDialog(){
        Toast.makeText(MainActivity.this, ResTool.getString(this,"qld_load_error"), Toast.LENGTH_LONG).show();
    }

    /**
     * 核心启动流程
     */
    private void initial(){
        showWaitLoading();
        // When offline, the spinner label shows the no-network text and nothing else is
        // initialised or loaded; this method has no retry.
        if (!isNetworkConnected(this)){
            skvLabel.setText(ResTool.getString(this,"qld_no_network"));
            return;
        }

        Map<String,String> properties = Assets.getProperties(MainActivity.this);
        // AndroidCore is initialised with the same property map before the page boots.
        AndroidCore.get().initial(this, properties);
        h5PageBoot(properties);
    }


    /**
     * 返回键逻辑：当前页与上一页地址相同时弹框询问退出，否则后退重新进入游戏
     */
    private void onWebViewBackLogic() {
        // Reads a snapshot of the navigation history instead of the live list.
        WebBackForwardList history = webView.copyBackForwardList();
        if (history == null || history.getSize() == 0) {
            return;
        }

        int currentIndex = history.getCurrentIndex();
        WebHistoryItem startItem = history.getItemAtIndex(currentIndex);
        // Compares the current entry with the one before it; if both have the same URL, going back
        // would only reload the same page, so an exit prompt is shown instead.
        WebHistoryItem endItem = history.getItemAtIndex(currentIndex - 1 );

        if (startItem == null || endItem == null){
            return;
        }
        if (startItem.getUrl().equals(endItem.getUrl())){
            showExitDialog();
        }else{ // webView重新回到游戏首页时的操作的一些处理
            Toast.makeText(MainActivity.this, "即将重新进入游戏", Toast.LENGTH_LONG).show();
            webView.goBack();
        }
    }

    private void showExitDialog (){
        QuleduoDialog.showExitDialog(this, new QuleduoDialogListener());
    }

    /**
     * Used by both the load-error and exit dialogs: positive finishes the activity, negative
     * leaves it running.
     */
    class QuleduoDialogListener implements QuleduoDialog.DialogOnClick{
        @Override public void onPositive(DialogInterface dialog, int which) {
            finish();
        }
        @Override public void onNegative(DialogInterface dialog, int which) {}
    }

    /**
     * 配置检查
     */
    int argTesting(Map<String,String> config){
        // The empty-map check runs first; after that, a missing entry key and an empty entry value
        // give the same result.
        if (config.isEmpty()){
            return ResTool.getString(this,"qld_config_empty");
        }
        else if (!(config.containsKey(Assets._GAME_ENTRY))
                || "".equals(config.get(Assets._GAME_ENTRY))){
            return ResTool.getString(this,"qld_game_empty");
        }
        return PASSED;
    }


    void dismissWaitLoading(){
        if (skvMain!=null && skvLabel!=null) {
            skvMain.setVisibility(View.GONE);
            skvLabel.setVisibility(View.GONE);
        }
    }

    /**
     * 判断游戏页面是否加载完成，只有以游戏入口地址开头的页面才算游戏页
     *
     * @param url 页面url
     */
    void handleLoadCompleted(String url) {
        LogUtils.d("页面加载完成:" + url);
        // Pages outside the entry prefix leave the spinner up, keep the web view as it is and get
        // no bridge script.
        if(!(url.startsWith(gameLoc))){
            return;
        }
        LogUtils.d("游戏页面加载完成");
        // The bridge script is injected before the functions are overridden, and the web view is
        // only made visible after both steps.
        BridgeUtil.webViewLoadLocalJs(webView, "XiYouJavascriptBridge.js");
        BridgeUtil.webViewOverrideFunction(webView);
        dismissWaitLoading();
        if(webView!=null)
            webView.setVisibility(View.VISIBLE);
    }

    /**
     *  处理native宿主的配置
     * @param data 配置数据
     */
    void handleSetting(String data){
        AndroidCore.get().initialBySetting(this,data);
    }

    /**
     *  跳app
     * @param data 要打开的uri
     */
    void handleSkipActivity(String data){
        if (data.startsWith("wtloginmqq://")) {
            data = data.replace("googlechrome://", "quleduo://");
            REDIRECT_URI = data.substring(data.indexOf("pt_report="));
            REDIRECT_URI = REDIRECT_URI.replace("quleduo://","");
            LogUtils.d("QQ授权 REDIRECT_URI：" +REDIRECT_URI);
        }else if (data.startsWith("alipays://")) {
            // The two-character patterns are replaced before bare quotes; otherwise their quotes
            // would already be gone. For example, a="b"&c becomes a%3D%22b%22%26c.
            data = data.replace("=\"", "%3D%22").replace("\"&","%22%26").replace("\"","%22");
        }
        try {
            LogUtils.d("Uri:" +data);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
            startActivity(intent);
        }catch (ActivityNotFoundException ex){
            Toast.makeText(this, "未找到相关应用", Toast.LENGTH_LONG).show();
            ex.printStackTrace();
        }
    }

    /**
     *  网络检查
     */
    public boolean isNetworkConnected(Context context) {
        // Returns false for a null context or when there is no active network; otherwise it
        // returns the active network's availability flag.
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }

    class HandleResponseActivity implements ResponseActivity {
        @Override
        public void immediatelyHandle(Action act, String data) {
            // Each known action runs one handler on the caller's thread with the raw data string;
            // unknown actions are only logged.
            switch (act) {
                case SKIP:
                    handleSkipActivity(data);
                    break;
                case ERROR:
                    handleErrorDialog();
                    break;
                case COMPLETE:
                    handleLoadCompleted(data);
                    break;
                case SETTING:
                    handleSetting(data);
                    break;
                default:
                    LogUtils.d("immediatelyHandle unknown cmd : " + act);
                    break;
            }
        }
    }


    /***************************************** 生命周期 *****************************************/

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and view IDs are looked up by name through ResTool, not through generated R
        // constants.
        setContentView(ResTool.getId(this,"activity_jsbridge_main","layout"));
        skvMain = this.findViewById(ResTool.getId(this, "qld_main_skv", "id"));
        skvLabel = this.findViewById(ResTool.getId(this, "qld_main_skv_label", "id"));
        webView = findViewById(ResTool.getId(this, "bwv_main", "id"));
        // initial runs only after all three views are bound, because showWaitLoading and
        // h5PageBoot use them.
        initial();
    }

    @Override
    protected void onDestroy() {
        LogUtils.d("H5Shell onDestroy");
        AndroidCore.get().onDestroy();

        if(webView!=null){
            // Loads blank content to stop the current page, then clears history and detaches the
            // view from its parent before destroying it. Nulling the field makes the later null
            // checks skip it.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed only when the web view has history; otherwise the default handling
            // applies.
            if(webView!=null && webView.canGoBack()) {
                onWebViewBackLogic();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents that carry data and whose URI starts with the login jump prefix are acted
        // on; all others are ignored.
        if (intent.getData() == null) {
            return;
        }
        String uri = intent.getData().toString();
        LogUtils.d("onNewIntent:" + uri);
        if (uri.startsWith("https://ssl.ptlogin2.qq.com/jump")){
            qqAuthCallBack(uri);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.d("H5Shell onPause");
        AndroidCore.get().onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.d("H5Shell onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.d("H5Shell onResume");
        AndroidCore.get().onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.d("H5Shell onStart");
        AndroidCore.get().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.d("H5Shell onStop");
        AndroidCore.get().onStop();
    }

    void qqAuthCallBack(String uri){
        if(webView!=null) {
            // For example, a return URI "...jump?x=1" with REDIRECT_URI "pt_report=abc" loads
            // "...jump?x=1&pt_report=abc" into the game view.
            uri += "&" + REDIRECT_URI;
            webView.loadUrl(uri);
        }
    }

    void showWaitLoading() {
        if (skvMain!=null && skvLabel!=null){
            // A new wave sprite is created on each call, and the label is reset to the loading
            // text.
            Sprite drawable = SpriteFactory.create(Style.WAVE);
            skvMain.setIndeterminateDrawable(drawable);
            skvLabel.setText(ResTool.getString(this,"qld_game_loading"));
        }
    }
}
