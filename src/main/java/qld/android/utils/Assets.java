/*
 * Reads files shipped in the app's assets folder. A properties file becomes a string map, and a
 * text file becomes one string with its comment lines removed. Both loaders fail quietly,
 * returning an empty map or null instead of throwing. The constants name the assets and the
 * property keys that other classes look up.
 */
package qld.android.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class Assets {

    public static final String _GAME_ENTRY = "xiyou_game_entry";
    public static final String _APP_ID = "XIYOUSDK_APPID";
    public static final String _APP_KEY = "XIYOUSDK_APPKEY";
    public static final String _FILE_PLUGIN_CONFIG = "xy_plugin_config.xml";
    public static final String _FILE_DEVELOPER_CONFIG = "xy_developer_config.properties";

    static boolean exists(Context context, String filename) {
        try {
            // Only the root of the assets folder is listed, so a name that includes a subfolder
            // path never matches. A listing failure counts as absent.
            for (String file : context.getAssets().list("")) {
                if (file.equals(filename)) {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    public static Map<String, String> getProperties(Context context) {
        return assetsLoad(context, _FILE_DEVELOPER_CONFIG);
    }

    public static Map<String, String> assetsLoad(Context context, String filename) {
        Map<String, String> properties = new HashMap<>();

        if (!exists(context, filename)) {
            return properties;
        }

        Properties prop = new Properties();
        try (InputStream inputStream = context.getAssets().open(filename)) {
            prop.load(inputStream);
            // Properties is a map of objects, so the raw cast copies its entries into a string
            // map. A load that fails partway leaves the earlier empty map as the result.
            properties = new HashMap<String, String>((Map) prop);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            // malformed content silently yields the empty map
        }

        return properties;
    }

    public static String assetFile2Str(Context context, String strFile) {
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(strFile);
            BufferedReader bufReader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder sbText = new StringBuilder();
            String strLine = "";
            // skip lines that are "//" comments
            do {
                strLine = bufReader.readLine();
                // Lines whose first non-space characters are // are dropped, and the kept lines
                // are joined without separators, so "a", "// note", "b" gives "ab".
                if (strLine != null && !strLine.matches("^\\s*\\/\\/.*")) {
                    sbText.append(strLine);
                }
            } while (strLine != null);
            bufReader.close();
            inputStream.close();
            inputStream = null;
            return  sbText.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }

        // Reached only when opening or reading the asset failed.
        return null;
    }
}
