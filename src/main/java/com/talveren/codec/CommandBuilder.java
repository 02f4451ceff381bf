/*
 * Builds every command frame the app sends from plain values: each build method makes the data
 * bytes and frame wraps them with header, length, command and checksum. The state frames pack an
 * AcStatus into 46 data bytes through encodeState, which asks encodeTemp for the temperature codes
 * FrameParser reads back; the text frames use length-prefixed UTF-8; the scan frame carries this
 * device's address bytes. All methods are static and keep no state.
 */
package com.talveren.codec;

import android.net.wifi.WifiManager;

import com.talveren.device.AcSetting;
import com.talveren.device.AcStatus;
import com.talveren.net.WifiNetInfo;

import java.io.UnsupportedEncodingException;

/**
 * Frames the app sends: 7E 7E LEN CMD DATA... SUM, where LEN counts itself, CMD and DATA and SUM is
 * the low byte of LEN + CMD + DATA (FrameChecker). The logout (0x13), admin (0x15) and network
 * (0x16) frames are written by LogoutTimer and TcpClient.
 */
public final class CommandBuilder {

	/** Data (0x01) and control (0x02) frames carry the full state; the unit answers with its status. */
	public static final int DATA = 0x01;
	public static final int CONTROL = 0x02;
	/** UDP scan; each unit answers with one broadcast reply (FrameParser.parseBroadcast). */
	public static final int SCAN = 0x0F;
	/** Heartbeat (0x10) and status request (0x11); the unit answers with its status. */
	public static final int HEARTBEAT = 0x10;
	public static final int REQUEST = 0x11;
	/** Admin user and password; the unit answers with its basic info, byte 4 the login result. */
	public static final int STATUS = 0x12;
	/** The unit's (room) name. */
	public static final int NAME = 0x14;

	/**
	 * Each space-separated hex token of WifiNetInfo's address becomes one byte, so the data length
	 * follows the token count; a token that isn't hex makes parseInt throw NumberFormatException.
	 */
	public static byte[] buildScanCommand(WifiManager wifiManager) {
		String[] tokens = new WifiNetInfo(wifiManager).getHexAddress().trim().split(" ");
		byte[] ip = new byte[tokens.length];
		for (int i = 0; i < tokens.length; i++) {
			ip[i] = (byte) Integer.parseInt(tokens[i], 16);
		}
		return frame(SCAN, ip);
	}

	/**
	 * No data, so LEN is 2: the request frame is 7E 7E 02 11 13, since 0x02 + 0x11 = 0x13.
	 */
	public static byte[] buildRequest() {
		return frame(REQUEST, new byte[0]);
	}

	/**
	 * Same shape as the request: 7E 7E 02 10 12.
	 */
	public static byte[] buildHeartbeat() {
		return frame(HEARTBEAT, new byte[0]);
	}

	/**
	 * Data and control frames carry the same 46 payload bytes and differ only in the command byte.
	 */
	public static byte[] buildDataFrame(AcStatus status) {
		return frame(DATA, encodeState(status));
	}

	public static byte[] buildControlFrame(AcStatus status) {
		return frame(CONTROL, encodeState(status));
	}

	/**
	 * Two texts, admin name then password, each with its own length byte.
	 */
	public static byte[] buildStatusFrame(AcStatus status) {
		return frame(STATUS, texts(status.getAdminName(), status.getAdminPassword()));
	}

	public static byte[] buildNameFrame(AcStatus status) {
		return frame(NAME, texts(status.getRoomName()));
	}

	/**
	 * LEN is data.length + 2 stored in one byte, so only its low 8 bits are kept. Example: command
	 * 0x14 with data {0x05} gives 7E 7E 03 14 05 1C, since 3 + 0x14 + 5 = 0x1C.
	 */
	private static byte[] frame(int command, byte[] data) {
		byte[] frame = new byte[data.length + 5];
		frame[0] = 0x7E;
		frame[1] = 0x7E;
		frame[2] = (byte) (data.length + 2);
		frame[3] = (byte) command;
		System.arraycopy(data, 0, frame, 4, data.length);
		int sum = 0;
		// Starts at the LEN byte and stops before the last byte, where the sum goes; the cast on
		// store keeps its low 8 bits.
		for (int i = 2; i < frame.length - 1; i++) {
			sum += frame[i] & 0xFF;
		}
		frame[frame.length - 1] = (byte) sum;
		return frame;
	}

	/** Each text as its UTF-8 length byte and bytes; null counts as empty. */
	private static byte[] texts(String... values) {
		byte[][] parts = new byte[values.length][];
		int size = 0;
		for (int i = 0; i < values.length; i++) {
			try {
				parts[i] = values[i] == null ? new byte[0] : values[i].getBytes("utf-8");
			} catch (UnsupportedEncodingException e) {
				parts[i] = new byte[0];
			}
			// One extra byte per text for its length prefix; that byte keeps only the low 8 bits
			// of the UTF-8 count.
			size += parts[i].length + 1;
		}
		byte[] data = new byte[size];
		int at = 0;
		for (byte[] part : parts) {
			data[at++] = (byte) part.length;
			System.arraycopy(part, 0, data, at, part.length);
			at += part.length;
		}
		return data;
	}

	/**
	 * Frame bytes 4..49, each field at the byte and bits where FrameParser.parseStatusInfo reads
	 * it, so the unit's status carries back what was sent.
	 */
	private static byte[] encodeState(AcStatus s) {
		AcSetting c = s.getCurrent();
		// Indexed by frame position, so f[n] is frame byte n; bytes 23, 27, 28 and 41 always stay
		// 0, and 21 and 24 to 26 stay 0 when there is no buffer.
		int[] f = new int[50];
		// unit is 1 only for temperature unit 128; it is also passed as maxBit, so only that unit
		// may use the temperature code's extra bit.
		int unit = c.getTemperatureUnit() == 128 ? 1 : 0;
		int retries = s.getRetries();
		int temp = encodeTemp(c.getTargetTemp(), unit, unit);
		// Type 128 adds nothing here; other types move their bit 1 to bit 3. Example: power 0,
		// mode 16, type 2, code 0, speed 1 give 16 | 8 | 1 = 25.
		f[8] = s.getPowerState() & 128 | c.getMode() & 112 | (retries == 128 ? 0 : (retries & 2) << 2)
				| s.getCode() & 4 | c.getSpeed() & 3;
		// The temperature code's four-bit nibble goes to the high half; its extra bit goes to bit
		// 6 of byte 11.
		f[9] = (temp >> 1) << 4 | s.getDelay() & 8;
		// Bit 3 comes from assist-heat-off in mode 64 and from dryness in every other mode.
		f[10] = (c.getMode() == 64 ? s.getAssistHeatOff() : s.getDryness()) & 8 | s.getHealth() & 4
				| s.getLamp() & 2 | c.getSleep() & 1;
		f[11] = unit << 7 | (temp & 1) << 6 | s.getAirValve() & 48;
		f[12] = c.getUpDownSwing() & 240 | c.getOrientationAngle() & 15;
		f[13] = c.getSuperStrong() & 1;
		// Bit 3 marks a fractional Celsius setpoint such as 24.5, which encodeTemp alone truncates
		// to 24.
		f[14] = c.getHumidifyLevel() & 112 | (unit == 0 && c.getTargetTemp() % 1 != 0 ? 8 : 0);
		f[15] = s.getAutoAssistHeat() & 128;
		// Minutes until open take 11 bits: the low 8 here and bits 8 to 10 at bits 4 to 6 of byte
		// 17. Example: 300 (0x12C) gives 0x2C here and 16 in byte 17.
		f[16] = s.getMinutesUntilOpen() & 255;
		// Minutes until close put their low 4 bits here and bits 4 to 10 in byte 18; 300 gives 12
		// here and 18 there.
		f[17] = s.getCeiling() & 128 | (s.getMinutesUntilOpen() >> 4) & 112 | s.getMinutesUntilClose() & 15;
		f[18] = (s.getMinutesUntilClose() >> 4) & 127;
		f[19] = s.getOpenTimer() & 32 | s.getCloseTimer() & 16;
		// Type 128 alone sets the top bit; other types move their bit 0 to bit 4. Length keeps
		// only bits 2 and 3, so 4 and 8 from the switches pass and 0 clears both.
		f[20] = (retries == 128 ? 128 : (retries & 1) << 4) | s.getLength() & 12;
		f[22] = c.getSpeed() & 7;
		int[] buffer = s.getBuffer();
		if (buffer != null) {
			// Eight curve points, two per byte: even points in the high nibble, odd ones in the
			// low, at bytes 21, 24, 25 and 26; the buffer needs at least 8 values.
			int[] at = { 21, 21, 24, 24, 25, 25, 26, 26 };
			for (int i = 0; i < 8; i++) {
				// maxBit 0 makes the code even, so the shift by one leaves just the nibble.
				f[at[i]] |= (encodeTemp(buffer[i], unit, 0) >> 1) << (i % 2 == 0 ? 4 : 0);
			}
		}
		// Clock time as 11 bits, bits 8 to 10 here and the low 8 in byte 30; index, close time and
		// open time below use the same split.
		f[29] = (s.getClockTime() >> 8) & 7;
		f[30] = s.getClockTime() & 255;
		f[31] = s.getExtra() & 128 | (s.getIndex() >> 8) & 7;
		f[32] = s.getIndex() & 255;
		f[33] = s.getCount() & 192 | s.getLevel() & 48 | (s.getCloseTime() >> 8) & 7;
		f[34] = s.getCloseTime() & 255;
		f[35] = s.getPitch() & 224 | (s.getOpenTime() >> 8) & 7;
		f[36] = s.getOpenTime() & 255;
		f[37] = s.getOpenWeekdays() & 255;
		f[38] = s.getCloseWeekdays() & 255;
		// personCell 256 is sent as bit 0 here with byte 40 left 0, since 256 & 255 is 0.
		f[39] = s.getForbidBlowAtPerson() & 2 | (s.getPersonCell() == 256 ? 1 : 0);
		f[40] = s.getPersonCell() & 255;
		f[42] = s.getTimeout() & 1;
		f[43] = s.getUnitPosition() & 240;
		// House length and width keep only their low four bits, moved to the high half.
		f[44] = s.getHouseLength() << 4 & 240;
		f[45] = s.getHouseWidth() << 4 & 240;
		f[46] = s.getHouseHeight() & 255;
		f[47] = s.getDelta() & 255;
		f[48] = s.getBias() & 255;
		f[49] = s.getProfile() & 1;
		// Drops f[0] to f[3], leaving the 46 bytes that frame copies from byte 4, so a state frame
		// is 51 bytes.
		byte[] data = new byte[46];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) f[i + 4];
		}
		return data;
	}

	/**
	 * The code (nibble << 1 | extra bit) that FrameParser.decodeValue turns back into the whole
	 * degree nearest to temp; maxBit 0 keeps the extra bit clear, as the curve bytes have none.
	 */
	private static int encodeTemp(double temp, int unit, int maxBit) {
		// Tries all 32 codes and keeps the first one with the smallest distance; the comparison is
		// strict, so ties go to the lower code, and odd codes are skipped when maxBit is 0.
		int best = 0;
		for (int code = 0; code < 32; code++) {
			if ((code & 1) <= maxBit && Math.abs(FrameParser.decodeValue(code >> 1, unit, code & 1) - (int) temp)
					< Math.abs(FrameParser.decodeValue(best >> 1, unit, best & 1) - (int) temp)) {
				best = code;
			}
		}
		return best;
	}
}
