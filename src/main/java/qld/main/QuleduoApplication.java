/*
 * Initialises JLibrary with the base context as soon as it is attached, before the application's
 * onCreate runs.
 */
package qld.main;

import android.app.Application;
import android.content.Context;

import com.bun.miitmdid.core.JLibrary;

public class QuleduoApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // 初始化 JLibrary
        JLibrary.InitEntry(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
