/*
 * Turns tracking commands arriving from the web bridge into calls on the XiYou BQ SDK.
 * handleMessage picks a command by name and copies named fields of the message JSON into a
 * TrackingUser, TrackingOrder or TrackingPay entity. For an event command it instead reads an
 * event name and an extra string. It then passes the result to the matching SDK setter. The class
 * keeps no state beyond its single instance.
 */
package qld.android.access.trackingio;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.xiyou.bq.XiYouBQSDK;
import com.xiyou.bq.entity.TrackingOrder;
import com.xiyou.bq.entity.TrackingPay;
import com.xiyou.bq.entity.TrackingUser;

import qld.android.access.IPluginBase;
import qld.jsbridge.BridgeWebView;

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
     * Synchronized so that concurrent first calls create only one instance; get returns this same
     * object.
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
        // Command names not listed here fall through to the default branch and are ignored without
        // any log.
        switch (strMessage) {
            case __CmdRegister: {
                TrackingUser user = new TrackingUser();
                // Register and login build the same entity from accountId alone; a missing key
                // gives a null account id.
                user.setAccountId(jsonObject.getString("accountId"));
                XiYouBQSDK.getInstance().setTrackingRegister(user);
                break;
            }

            case __CmdLogin: {
                TrackingUser user = new TrackingUser();
                user.setAccountId(jsonObject.getString("accountId"));
                XiYouBQSDK.getInstance().setTrackingLogin(user);
                break;
            }

            case __CmdOrder: {
                TrackingOrder order = new TrackingOrder();
                // getInteger returns a boxed Integer that is null when the key is missing; for
                // example {"currencyAmount":600} yields 600.
                order.setCurrencyAmount(jsonObject.getInteger("currencyAmount"));
                order.setTransactionId(jsonObject.getString("transactionId"));
                order.setExtension(jsonObject.getString("extension"));
                XiYouBQSDK.getInstance().setTrackingOrder(order);
                break;
            }

            case __CmdPay: {
                TrackingPay pay = new TrackingPay();
                // Pay carries the order's amount and transaction id, plus product count, id, name
                // and content type, each read from the key of the same name.
                pay.setCurrencyAmount(jsonObject.getInteger("currencyAmount"));
                pay.setProductCount(jsonObject.getInteger("productCount"));
                pay.setProductId(jsonObject.getString("productId"));
                pay.setProductName(jsonObject.getString("productName"));
                pay.setTransactionId(jsonObject.getString("transactionId"));
                pay.setContentType(jsonObject.getString("contentType"));
                XiYouBQSDK.getInstance().setTrackingPay(pay);
                break;
            }

            case __CmdEvent: {
                String event = jsonObject.getString("eventName");
                String extString = jsonObject.getString("extString");
                XiYouBQSDK.getInstance().setTrackingEvent(event, extString);
                break;
            }

            default:
                break;
        }
    }
}
