package qld.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;

import com.github.ybq.android.spinkit.sprite.Sprite;
import com.xiyou.sdk.common.utils.LogUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import qld.android.AndroidCore;
import qld.android.utils.Assets;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Expected game entry; assertions compare the WebView's last loaded URL to it and build
     * page-finished URLs on it.
     */
    static final String GAME = "http://localhost:8080/";

    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // AndroidCore 是单例，每个测试从新实例开始
        Field instance = AndroidCore.class.getDeclaredField("instance");
        // The field is private, so reflection has to open it; the null target works because it is
        // static, and without the reset one test's instance would carry over into the next.
        instance.setAccessible(true);
        instance.set(null, null);
        // buildActivity constructs the activity without running onCreate, so a test can set up
        // system services such as connectivity before launch.
        controller = Robolectric.buildActivity(MainActivity.class);
        activity = controller.get();
    }

    void launch() {
        // setup runs create, start, postCreate, resume and visible, so the activity's SDK init and
        // first page load happen inside this call.
        controller.setup();
    }

    ShadowWebView web() {
        return shadowOf(activity.webView);
    }

    boolean navigate(String url) {
        // Returns true when the client handled the URL itself, and false when the WebView should
        // load it.
        return activity.webView.getWebViewClient().shouldOverrideUrlLoading(activity.webView, url);
    }

    void send(String json) {
        assertTrue(navigate("xiyou://" + Uri.encode(json)));
    }

    String logs() {
        StringBuilder sb = new StringBuilder();
        // Joins only the lines logged under the SDK tag, one per line, so a test can match an
        // ordered run of calls as a single substring.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(LogUtils.TAG)) {
            sb.append(item.msg).append('\n');
        }
        return sb.toString();
    }

    String text(String name) {
        // Looks strings up by resource name at run time, so assertions compare against the app's
        // own texts instead of copies of them.
        return activity.getString(activity.getResources().getIdentifier(name, "string", activity.getPackageName()));
    }

    ShadowAlertDialog dialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Fails the test if the latest dialog was dismissed instead of still showing.
        assertTrue(dialog.isShowing());
        return shadowOf(dialog);
    }

    void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idling the main looper runs whatever the click posted, such as finish, before the next
        // assertion.
        ShadowLooper.idleMainLooper();
    }

    /*********************************** 启动 ***********************************/

    @Test
    public void appStartRunsJLibraryInitEntry() {
        launch();
        assertTrue(activity.getApplication() instanceof QuleduoApplication);
        // The log line carries the package name, so it shows the entry was called with a qld.main
        // context.
        assertTrue(logs().contains("JLibrary.InitEntry qld.main"));
    }

    @Test
    public void launchInitsSdksAndLoadsGameEntry() {
        launch();
        assertEquals(text("qld_game_loading"), activity.skvLabel.getText().toString());
        assertTrue(activity.skvMain.getIndeterminateDrawable() instanceof Sprite);
        assertEquals(View.VISIBLE, activity.skvMain.getVisibility());
        assertEquals(View.INVISIBLE, activity.webView.getVisibility());
        // One substring, so game data init with the configured id and key must be logged directly
        // before the ad SDK init.
        assertTrue(logs().contains("XiYouGameData.init appId=your_app_id, appKey=your_app_key\nXiYouAdSDK.init\n"));
        assertTrue(CookieManager.getInstance().acceptCookie());
        assertEquals(GAME, web().getLastLoadedUrl());
    }

    @Test
    public void noNetworkShowsLabelOnly() {
        // A null active network before launch makes the activity show the no-network label, init
        // no SDK and load no page.
        shadowOf((ConnectivityManager) activity.getSystemService(MainActivity.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        launch();
        assertEquals(text("qld_no_network"), activity.skvLabel.getText().toString());
        assertFalse(logs().contains("XiYouGameData.init"));
        assertNull(web().getLastLoadedUrl());
    }

    @Test
    public void configCheckShowsErrorDialogAndSureCloses() throws Exception {
        launch();
        // h5PageBoot is private, so it is called by reflection with hand-built config maps to
        // reach each check in turn.
        Method boot = MainActivity.class.getDeclaredMethod("h5PageBoot", Map.class);
        boot.setAccessible(true);
        Map<String, String> config = new HashMap<>();
        // An empty map gives the config_empty message.
        boot.invoke(activity, config);
        assertEquals(text("qld_error"), dialog().getTitle().toString());
        assertEquals(text("qld_config_empty"), dialog().getMessage().toString());

        config.put("XIYOUSDK_APPID", "1");
        // With an app id but no xiyou_game_entry key the message becomes game_empty, and an empty
        // entry string gives the same message.
        boot.invoke(activity, config);
        assertEquals(text("qld_game_empty"), dialog().getMessage().toString());
        config.put("xiyou_game_entry", "");
        boot.invoke(activity, config);
        assertEquals(text("qld_game_empty"), dialog().getMessage().toString());
        // The error dialog does not finish the activity by itself; only its positive button does.
        assertFalse(activity.isFinishing());
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    /*********************************** 页面 ***********************************/

    @Test
    public void gamePageLoadedInjectsBridgeAndShowsWebView() {
        launch();
        // A finished page outside GAME leaves the web view hidden and loads no script, so GAME is
        // still the last loaded URL.
        activity.webView.getWebViewClient().onPageFinished(activity.webView, "http://other.example/");
        assertEquals(View.INVISIBLE, activity.webView.getVisibility());
        assertEquals(GAME, web().getLastLoadedUrl());

        // A finished page under GAME, here GAME plus index.html, hides the spinner and label,
        // shows the web view, and ends with the window.open override as the last loaded script.
        activity.webView.getWebViewClient().onPageFinished(activity.webView, GAME + "index.html");
        assertEquals(View.GONE, activity.skvMain.getVisibility());
        assertEquals(View.GONE, activity.skvLabel.getVisibility());
        assertEquals(View.VISIBLE, activity.webView.getVisibility());
        assertEquals("javascript:window.open=function(url){location.href=url;};", web().getLastLoadedUrl());
        // Robolectric runs no page script, so only the asset's text is checked for the send
        // function on window.XiYouJavascriptBridge.
        assertTrue(Assets.assetFile2Str(activity, "XiYouJavascriptBridge.js").contains("window.XiYouJavascriptBridge = {send: send};"));
    }

    @Test
    public void pageLoadErrorShowsToast() {
        launch();
        // Only the description reaches the host, which answers with the load error toast.
        activity.webView.getWebViewClient().onReceivedError(activity.webView, -2, "net::ERR_NAME_NOT_RESOLVED", GAME);
        assertEquals(text("qld_load_error"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherSchemesOpenAnotherApp() {
        launch();
        // https returns false, so the WebView loads that page itself.
        assertFalse(navigate("https://pay.example/"));
        assertTrue(navigate("wtloginmqq://ptlogin/qlogin?p=1&pt_report=abc&schemacallback=googlechrome://x"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("wtloginmqq://ptlogin/qlogin?p=1&pt_report=abc&schemacallback=quleduo://x", intent.getDataString());
        assertEquals("pt_report=abc&schemacallback=x", MainActivity.REDIRECT_URI);

        // Example: the query tail url="a"&b="c" comes out as url%3D%22a%22%26b%3D%22c%22, with
        // appId=1 left as it was.
        assertTrue(navigate("alipays://platformapi/startapp?appId=1&url=\"a\"&b=\"c\""));
        assertEquals("alipays://platformapi/startapp?appId=1&url%3D%22a%22%26b%3D%22c%22",
                shadowOf(activity).getNextStartedActivity().getDataString());

        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(navigate("weixin://pay"));
        assertEquals("未找到相关应用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qqLoginReturnLoadsJumpWithReport() {
        launch();
        // Set directly, as if an earlier login link had saved it.
        MainActivity.REDIRECT_URI = "pt_report=abc";
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/jump?a=1")));
        // A view intent for another host and an intent without data both leave GAME as the last
        // load.
        controller.newIntent(new Intent());
        assertEquals(GAME, web().getLastLoadedUrl());
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://ssl.ptlogin2.qq.com/jump?a=1")));
        // For the ptlogin2 jump URL, REDIRECT_URI is appended after an &, so jump?a=1 becomes
        // jump?a=1&pt_report=abc.
        assertEquals("https://ssl.ptlogin2.qq.com/jump?a=1&pt_report=abc", web().getLastLoadedUrl());
    }

    @Test
    public void backKeyOnSameUrlAsksToExit() {
        launch();
        web().pushEntryToHistory(GAME);
        // Two history entries with the same URL make back ask to exit instead of going back.
        web().pushEntryToHistory(GAME);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(text("qld_exit_confirm"), dialog().getMessage().toString());
        click(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        // Cancel neither finishes the activity nor calls goBack.
        assertEquals(0, web().getGoBackInvocations());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back shows the dialog again, and confirming it finishes the activity.
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backKeyOnOtherUrlGoesBack() {
        launch();
        web().pushEntryToHistory(GAME);
        web().pushEntryToHistory(GAME + "pay");
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("即将重新进入游戏", ShadowToast.getTextOfLatestToast());
        // With a different previous URL, back shows the re-entry toast and goes back exactly once.
        assertEquals(1, web().getGoBackInvocations());
    }

    @Test
    public void lifecycleReachesGameDataAndDestroyTearsDownWebView() {
        launch();
        ShadowWebView web = web();
        // launch has already resumed the activity, so the log holds onStart and onResume from
        // setup and then the teardown; each host lifecycle line comes before the matching game
        // data call.
        controller.pause().stop().destroy();
        assertTrue(logs().contains("XiYouGameData.onStart\nH5Shell onResume\nXiYouGameData.onResume\n"
                + "H5Shell onPause\nXiYouGameData.onPause\nH5Shell onStop\nXiYouGameData.onStop\n"
                + "H5Shell onDestroy\nXiYouGameData.onDestroy\n"));
        assertTrue(web.wasDestroyCalled());
        // Destroy both destroys the web view and clears the activity's reference to it.
        assertNull(activity.webView);
    }

    /*********************************** 桥消息 ***********************************/

    @Test
    public void unknownTypeOrNonJsonMessageIsLoggedOnly() {
        launch();
        send("{\"type\":\"Pay\",\"cmd\":\"x\",\"data\":{}}");
        // A well-formed message of unknown type is logged by the plugin lookup, while plain text
        // fails JSON parsing and is logged by BridgeMessageHandler with the raw text.
        assertTrue(logs().contains("Unknown plugin:Pay"));
        send("not json");
        assertTrue(logs().contains("消息处理失败:not json"));
    }

    @Test
    public void trackingIOCommandsReachBQSdk() {
        launch();
        // Each TrackingIO command copies its data fields into the BQ SDK's entities, whose
        // toString shows what arrived.
        send("{\"type\":\"TrackingIO\",\"cmd\":\"setTrackingRegister\",\"data\":{\"accountId\":\"u1\"}}");
        send("{\"type\":\"TrackingIO\",\"cmd\":\"setTrackingLogin\",\"data\":{\"accountId\":\"u2\"}}");
        send("{\"type\":\"TrackingIO\",\"cmd\":\"setTrackingOrder\",\"data\":{\"currencyAmount\":6,\"transactionId\":\"t1\"}}");
        send("{\"type\":\"TrackingIO\",\"cmd\":\"setTrackingPay\",\"data\":{\"currencyAmount\":\"30\",\"productCount\":2,"
                + "\"productId\":\"p1\",\"productName\":\"钻石\",\"transactionId\":\"t2\",\"contentType\":\"gem\"}}");
        // extString is JSON text carried as a string, so after one level of unescaping the SDK
        // receives {"lv":3}.
        send("{\"type\":\"TrackingIO\",\"cmd\":\"setTrackingEvent\",\"data\":{\"eventName\":\"level\",\"extString\":\"{\\\"lv\\\":3}\"}}");
        // Worked values: currencyAmount "30" arrives as a JSON string and still logs as 30, and
        // the order without an extension logs extension=null.
        assertTrue(logs().contains("XiYouBQSDK.setTrackingRegister accountId=u1\n"
                + "XiYouBQSDK.setTrackingLogin accountId=u2\n"
                + "XiYouBQSDK.setTrackingOrder currencyAmount=6, transactionId=t1, extension=null\n"
                + "XiYouBQSDK.setTrackingPay currencyAmount=30, productCount=2, productId=p1, productName=钻石, transactionId=t2, contentType=gem\n"
                + "XiYouBQSDK.setTrackingEvent eventName=level, extString={\"lv\":3}\n"));
    }

    @Test
    public void settingReachesBQSdkOnceAndSupportOpensLinkStats() {
        launch();
        // handleSetting with text that is not JSON must not init the BQ SDK.
        activity.handleSetting("not json");
        assertFalse(logs().contains("XiYouBQSDK.init"));
        send("{\"type\":\"Setting\",\"cmd\":\"initSetting\",\"data\":{\"support\":{\"enableLinkStats\":0,\"linkStatsUrl\":\"ws://localhost:9000\"}}}");
        // Only the first initSetting reaches XiYouBQSDK.init; the second, with channel c2, never
        // appears in the log.
        send("{\"type\":\"Setting\",\"cmd\":\"initSetting\",\"data\":{\"channel\":\"c2\"}}");
        assertTrue(logs().contains("XiYouBQSDK.init {\"support\":{"));
        assertTrue(logs().contains("XiYouGameData.wsConnection enable=0, url=ws://localhost:9000\n"));
        assertFalse(logs().contains("\"c2\""));
    }

    @Test
    public void settingWithoutSupportOpensNoLinkStats() {
        launch();
        send("{\"type\":\"Setting\",\"cmd\":\"initSetting\",\"data\":{\"other\":{\"enableLinkStats\":1}}}");
        // Without a support object the whole data still reaches BQ init, but no link stats
        // connection opens, although another object holds enableLinkStats.
        assertTrue(logs().contains("XiYouBQSDK.init {\"other\":{\"enableLinkStats\":1}}"));
        assertFalse(logs().contains("wsConnection"));
    }

    @Test
    public void adsRequestReachesAdSdk() {
        launch();
        send("{\"type\":\"Ads\",\"cmd\":\"showAd\",\"data\":{\"adType\":\"reward\"}}");
        // The adType from the data reaches the ad SDK unchanged.
        assertTrue(logs().contains("XiYouAdSDK.showAd adType=reward"));
    }
}
