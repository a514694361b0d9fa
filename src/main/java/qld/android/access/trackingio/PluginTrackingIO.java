package qld.android.access.trackingio;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.xiyou.bq.XiYouBQSDK;
import com.xiyou.bq.entity.TrackingOrder;
import com.xiyou.bq.entity.TrackingPay;
import com.xiyou.bq.entity.TrackingUser;

import qld.android.access.IPluginBase;
import qld.jsbridge.BridgeWebView;

/**
 * Turns bridge messages into XiYouBQSDK tracking calls.
 */
public class PluginTrackingIO implements IPluginBase {

    private static PluginTrackingIO trackingIO;
    private final static String __CmdRegister = "setTrackingRegister";
    private final static String __CmdLogin = "setTrackingLogin";
    private final static String __CmdOrder = "setTrackingOrder";
    private final static String __CmdPay = "setTrackingPay";
    private final static String __CmdEvent = "setTrackingEvent";

    private PluginTrackingIO() {

    }

    /**
     * Synchronized, so concurrent first calls still share one instance.
     */
    public static synchronized PluginTrackingIO getInstance() {
        if (trackingIO == null) {
            trackingIO = new PluginTrackingIO();
        }

        return trackingIO;
    }

    @Override
    public IPluginBase get() {
        return getInstance();
    }

    @Override
    public void handleMessage(String strMessage, JSONObject jsonObject, BridgeWebView bridgeWebView, Activity activity) {
        switch (strMessage) {
            case __CmdRegister: {
                // Register and login send the same TrackingUser, and only accountId is set on it.
                TrackingUser un = new TrackingUser();
                un.setAccountId(jsonObject.getString("accountId"));
                XiYouBQSDK.getInstance().setTrackingRegister(un);
                break;
            }

            case __CmdLogin: {
                TrackingUser un = new TrackingUser();
                un.setAccountId(jsonObject.getString("accountId"));
                XiYouBQSDK.getInstance().setTrackingLogin(un);
                break;
            }

            case __CmdOrder: {
                //Order
                TrackingOrder or = new TrackingOrder();
                // getInteger gives null for a missing key. No field is checked here, so absent
                // values pass through to the SDK as they are.
                or.setCurrencyAmount((jsonObject.getInteger("currencyAmount")));
                or.setTransactionId(jsonObject.getString("transactionId"));
                or.setExtension(jsonObject.getString("extension"));
                XiYouBQSDK.getInstance().setTrackingOrder(or);
                break;
            }

            case __CmdPay: {
                TrackingPay py = new TrackingPay();
                // The amount and the count are both read as integers. A caller sending a decimal
                // amount depends on fastjson's conversion.
                py.setCurrencyAmount(jsonObject.getInteger("currencyAmount"));
                py.setProductCount(jsonObject.getInteger("productCount"));
                py.setProductId(jsonObject.getString("productId"));
                py.setProductName(jsonObject.getString("productName"));
                py.setTransactionId(jsonObject.getString("transactionId"));
                py.setContentType(jsonObject.getString("contentType"));
                XiYouBQSDK.getInstance().setTrackingPay(py);
                break;
            }

            case __CmdEvent: {
                String event = jsonObject.getString("eventName");
                // extString is handed over unparsed, so its format is whatever the caller and the
                // SDK agree on.
                String mStr = jsonObject.getString("extString");
                XiYouBQSDK.getInstance().setTrackingEvent(event, mStr);
                break;
            }

            default:
                break;
        }
    }
}
