package com.consdk.utils;

/** Stand-in for the YS aggregation SDK's array helper. */
public class Arrays {

    public static boolean contain(String[] array, String value) {
        for (String item : array) {
            if (item.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
