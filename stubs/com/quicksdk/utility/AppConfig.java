package com.quicksdk.utility;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Stand-in for the QuickSDK framework's channel settings. They are read from the app's assets
 * (quicksdk_config.properties); a JVM property "quicksdk.KEY" overrides the value of KEY.
 */
public class AppConfig {
    private static final AppConfig instance = new AppConfig();
    private final Properties config = new Properties();
    private String productCode;

    public static AppConfig getInstance() {
        return instance;
    }

    public void init(Context context) {
        try (InputStream in = context.getAssets().open("quicksdk_config.properties")) {
            config.load(new InputStreamReader(in, "UTF-8"));
        } catch (IOException e) {
            Log.e("QuickSDK", "no channel settings", e);
        }
    }

    public String getConfigValue(String key) {
        return System.getProperty("quicksdk." + key, config.getProperty(key, ""));
    }

    public int getChannelType() {
        return Integer.parseInt(getConfigValue("channel_type"));
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }
}
