/*
 * Wires an Android activity to the XiYou game-data, ad and BQ SDKs through one lazily created
 * shared instance. initial reads the app id and key from a property map into ConfigParams, then
 * starts the game-data and ad SDKs. initialBySetting parses a JSON settings string once and hands
 * it to the BQ SDK. It may also open a socket connection from the settings' support block. The
 * lifecycle methods forward each activity callback unchanged to the game-data SDK.
 */
package qld.android;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.xiyou.ad.XiYouAdSDK;
import com.xiyou.bq.XiYouBQSDK;
import com.xiyou.gamedata.XiYouGameData;
import com.xiyou.gamedata.model.ConfigParams;
import com.xiyou.sdk.common.Constant;
import com.xiyou.sdk.common.permission.PermissionManager;

import java.util.Map;

import qld.android.utils.Assets;

public class AndroidCore {

    private static AndroidCore instance;
    private static final String KEY_SUPPORT = "support";
    private static final String KEY_SUPPORT_WSURL = "linkStatsUrl";
    private static final String KEY_SUPPORT_SOCKET = "enableLinkStats";
    private static final int SOCKET_ENABLE = 1;

    /**
     * Defaults to 1, and keeps that value when the settings carry no enableLinkStats entry.
     */
    private int mSocketStatus = SOCKET_ENABLE;

    public static AndroidCore get() {
        // Locking on the class means concurrent first calls build only one instance.
        synchronized (AndroidCore.class) {
            if (instance == null) {
                instance = new AndroidCore();
            }

            return instance;
        }
    }

    /**
     * Debug mode is switched on by every call. An app id or key missing from properties reaches
     * ConfigParams as null.
     */
    public void initial(Activity activity, Map<String, String> properties) {
        Constant.isDebug = true;
        PermissionManager.getInstance().setContext(activity);

        ConfigParams params = new ConfigParams();
        params.setAppId(properties.get(Assets._APP_ID));
        params.setAppKey(properties.get(Assets._APP_KEY));
        XiYouGameData.getInstance().init(activity, params);
        XiYouAdSDK.getInstance().init(activity);
    }

    /**
     * Set only after the settings string parses, so a string that fails to parse leaves it false
     * and a later call may try again.
     */
    private boolean bSetting = false;
    public void initialBySetting(Activity activity, String strSetting) {
        try {
            if (bSetting) {
                return;
            }
            JSONObject jobjSetting = JSON.parseObject(strSetting);
            bSetting = true;
            XiYouBQSDK.getInstance().init(activity, jobjSetting);

            if (jobjSetting.containsKey(KEY_SUPPORT)) {
                // The support value is read back as JSON text and parsed a second time, so it must
                // itself be a JSON object.
                JSONObject jobjSupport = JSON.parseObject(jobjSetting.getString(KEY_SUPPORT));
                if (jobjSupport.containsKey(KEY_SUPPORT_SOCKET)) {
                    mSocketStatus = jobjSupport.getIntValue(KEY_SUPPORT_SOCKET);
                }

                // getString gives null when linkStatsUrl is absent, and that null is still passed
                // on together with the socket status.
                String webSocketUrl = jobjSupport.getString(KEY_SUPPORT_WSURL);
                XiYouGameData.getInstance().wsConnection(mSocketStatus, webSocketUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onDestroy() {
        XiYouGameData.getInstance().onDestroy();
    }

    public void onPause() {
        XiYouGameData.getInstance().onPause();
    }

    public void onResume() {
        XiYouGameData.getInstance().onResume();
    }

    public void onStart() {
        XiYouGameData.getInstance().onStart();
    }

    public void onStop() {
        XiYouGameData.getInstance().onStop();
    }
}
