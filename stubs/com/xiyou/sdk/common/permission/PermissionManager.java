// 替身：西游 SDK 的权限管理，原 SDK 在此无法获取；只记下上下文。
package com.xiyou.sdk.common.permission;

import android.content.Context;

import com.xiyou.sdk.common.utils.LogUtils;

/**
 * setContext stores the context and logs its toString.
 */
public class PermissionManager {
    private static final PermissionManager instance = new PermissionManager();
    private Context context;

    public static PermissionManager getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
        LogUtils.d("PermissionManager.setContext " + context);
    }
}
