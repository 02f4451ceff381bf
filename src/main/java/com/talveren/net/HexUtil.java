/*
 * Turns a text into the hex tokens the frame senders write and counts them again: stringToHex
 * gives "xx " per UTF-8 byte, and hexLength recovers the byte count because every token is exactly
 * three characters.
 */
package com.talveren.net;

import java.io.UnsupportedEncodingException;

/**
 * Text to frame tokens: the frame senders write data as space-separated hex tokens and parse them
 * back to bytes.
 */
public final class HexUtil {

	/**
	 * UTF-8 bytes of the text as two-digit hex tokens, each followed by a space: "ab" gives
	 * "61 62 ". null counts as empty.
	 */
	public static String stringToHex(String text) {
		StringBuffer buf = new StringBuffer();
		if (text == null) {
			return "";
		}
		try {
			for (byte b : text.getBytes("utf-8")) {
				String hex = Integer.toHexString(b & 0xFF);
				buf.append(hex.length() < 2 ? "0" + hex : hex).append(" ");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return buf.toString();
	}

	/**
	 * The number of tokens in a stringToHex result, in unpadded hex: 17 tokens give "11".
	 */
	public static String hexLength(String hex) {
		// Relies on the three-character token format; a length that isn't a multiple of 3 is
		// rounded down by the integer division.
		return Integer.toHexString(hex.length() / 3);
	}
}
