/*
 * Reads app-level settings: the WebView user agent, the package version name, and the SDK ids from
 * manifest meta-data. A channel taken from the APK's own file entries can override the agent.
 * applyMetaData calls getChannelName first and writes the results into SDKService's static fields.
 */
package com.game.sdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.game.sdk.SDKService;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class AppUtil {

    /**
     * Builds a throwaway WebView only to read its default user agent; WebView has to be created on
     * the UI thread.
     */
    public static String getUserAgent(Context activity) {
        WebView webView = new WebView(activity);
        webView.layout(0, 0, 0, 0);
        final String userAgent = webView.getSettings().getUserAgentString();
        Logger.msg(userAgent);
        return userAgent;
    }

    public static char[] toCharsOrEmpty(String toConvert) {
        char[] chars = {};
        if (!TextUtils.isEmpty(toConvert)) {
            chars = toConvert.toCharArray();
        }
        return chars;
    }

    /**
     * APPID and GAMEID are read as ints, which are 0 when absent, and stored as strings. Nothing
     * is written if the manifest has no meta-data.
     */
    public static void applyMetaData(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            String channelName = getChannelName(context);
            ApplicationInfo appInfo = pm.getApplicationInfo(
                    context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            if (bundle != null) {
                SDKService.appId = bundle.getInt("APPID") + "";
                SDKService.gameId = bundle.getInt("GAMEID") + "";
                SDKService.agent = bundle.getString("AGENT");
                // A non-empty channel from the APK replaces the AGENT meta-data value.
                if (channelName != null && !"".equals(channelName)) {
                    SDKService.agent = channelName;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the first APK entry whose name starts with META-INF/gamechannel and returns the part
     * between its first and second underscores. For example, META-INF/gamechannel_abc yields abc.
     * It returns an empty string when there is no such entry or no underscore.
     */
    public static String getChannelName(Context ctx) {
        String entryChannel = "";
        ZipFile zipfile = null;
        try {
            String sourceDir = ctx.getApplicationInfo().sourceDir;
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while(entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.startsWith("META-INF/gamechannel")) {
                    entryChannel = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        String channelName = "";
        String valueSp[] = entryChannel.split("_");
        if(valueSp != null && valueSp.length >= 2) {
            channelName = valueSp[1];
        }
        return channelName;
    }

    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
