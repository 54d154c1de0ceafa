package com.quicksdk.ex;

import android.util.Log;

/**
 * Stand-in for the QuickSDK framework's error collector. The real one uploads reports to
 * QuickSDK's servers; this one logs them.
 */
public class ExCollector {

    public static void reportError(Exception e, ExNode node) {
        Log.e("QuickSDK", "error at " + node, e);
    }
}
