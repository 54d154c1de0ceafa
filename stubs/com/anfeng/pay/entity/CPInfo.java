package com.anfeng.pay.entity;

/** Stand-in for the AnFeng SDK: the game's app key. */
public class CPInfo {
    private final String appKey;

    public CPInfo(String appKey) {
        this.appKey = appKey;
    }

    @Override
    public String toString() {
        return "CPInfo " + appKey;
    }
}
