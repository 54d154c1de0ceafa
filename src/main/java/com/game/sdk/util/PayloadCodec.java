/*
 * Turns text into single-line Base64 of its UTF-8 bytes and back, so decode(encode(s)) returns s.
 * For example, "hi" encodes to "aGk=".
 */
package com.game.sdk.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The text encoding of ApiClient's protocol, applied before gzip and undone after gunzip: Base64
 * of the UTF-8 bytes.
 */
public class PayloadCodec {

	public static String encode(String text) {
		return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}

	public static String decode(String text) {
		return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
	}
}
