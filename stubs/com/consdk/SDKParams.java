package com.consdk;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Stand-in for the YS aggregation SDK's parameters. They are read from the app's assets
 * (ys_sdk_config.properties); a JVM property "ys.KEY" overrides the value of KEY.
 */
public class SDKParams {
    private final Properties params = new Properties();

    SDKParams(Context context) {
        try (InputStream in = context.getAssets().open("ys_sdk_config.properties")) {
            params.load(new InputStreamReader(in, "UTF-8"));
        } catch (IOException e) {
            Log.e("YSSDK", "no SDK parameters", e);
        }
    }

    public String getString(String key) {
        return System.getProperty("ys." + key, params.getProperty(key, ""));
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }
}
