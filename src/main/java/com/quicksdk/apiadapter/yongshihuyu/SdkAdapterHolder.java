/*
 * Holds the single SdkAdapter, created when getInstance first loads this class.
 */
package com.quicksdk.apiadapter.yongshihuyu;

/**
 * 单例模式辅助类
 * 
 */
class SdkAdapterHolder {
	static SdkAdapter instance = new SdkAdapter();

	private SdkAdapterHolder() {
	}
}
