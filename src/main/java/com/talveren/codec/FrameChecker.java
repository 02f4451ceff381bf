/*
 * Checks frame checksums. computeChecksum sums hex fields from index 2 and keeps the low byte.
 * verifyFrame sums bytes 2 through frame[2]+1, compares the sum with the byte after them, and
 * requires bytes 0 and 1 to be 126. verifyFrame also stores its result in the static valid field.
 */
package com.talveren.codec;

public final class FrameChecker {
	private static boolean valid = false;

	public static int computeChecksum(String[] fields) {
		int i = 0;
		for (int j = 2; j < fields.length; j++)
			i += Integer.parseInt(fields[j], 16);
		return i & 0xFF;
	}

	public static boolean verifyFrame(byte[] frame) {
		String str = null;
		int i = 0;
		if (frame.length < 3 || (frame[2] & 0xFF) + 2 >= frame.length) {
			valid = false;
			return valid;
		}
		// frame[2] holds the payload length; the checksum byte follows the payload
		for (int j = 2; j <= (frame[2] & 0xFF) + 1; j++) {
			// Because + binds tighter than &, this computes (i + frame[j]) & 0xFF, which keeps the
			// running sum within one byte.
			i = i + frame[j] & 0xFF;
			str = new StringBuilder(String.valueOf(str)).append(Integer.toHexString(frame[j] & 0xFF)).append(" ").toString();
		}
		valid = i == (frame[(frame[2] & 0xFF) + 2] & 0xFF) && (frame[0] & 0xFF) == 126 && (frame[1] & 0xFF) == 126;
		return valid;
	}
}
