/*
 * Resolves resource ids by name and type in the app's own package; getIdentifier returns 0 when no
 * such resource exists.
 */
package qld.android.utils;

import android.content.Context;

public class ResTool {
    private ResTool() {
    }

    public static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getString(Context context, String name) {
        return getId(context, name, "string");
    }
}
