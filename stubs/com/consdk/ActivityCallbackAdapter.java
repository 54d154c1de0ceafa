package com.consdk;

/** Stand-in for the YS aggregation SDK: the activity events a plugin may listen to. */
public class ActivityCallbackAdapter {
    public void onBackPressed() {
    }

    public void onDestroy() {
    }

    public void onResume() {
    }

    public void onStop() {
    }
}
