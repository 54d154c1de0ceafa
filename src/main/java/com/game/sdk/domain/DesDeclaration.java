/*
 * Declares two native methods whose bodies must come from a loaded native library.
 */
package com.game.sdk.domain;

/**
 * Native DES declaration
 */
public class DesDeclaration {
	
	public native String getAppKey();
	public native String getK();

}
