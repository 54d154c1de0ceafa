/*
 * Holds the single UserAdapter, created when getInstance first loads this class.
 */
package com.quicksdk.apiadapter.yongshihuyu;

/**
 * 单例模式辅助类
 * 
 */
class UserAdapterHolder {
	static UserAdapter instance = new UserAdapter();

	private UserAdapterHolder() {
	}
}
