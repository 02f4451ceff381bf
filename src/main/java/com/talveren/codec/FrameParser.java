/*
 * Decodes binary frames received from an air-conditioner unit into AcStatus objects that the
 * application keeps in a session map keyed by dotted IP string. handleFrame is the entry point: it
 * verifies a frame, switches on byte 3, and routes it to the basic-info or status-info parser, or
 * asks the client to send a query. parseBroadcast is separate and is called directly with a
 * broadcast reply. It reuses the session entry for that IP when one exists. Every field is read as
 * an unsigned byte (`& 0xff` or `& 255`), and most flags are stored still masked, not shifted, so
 * a set bit keeps its positional value such as 128 or 8.
 */
package com.talveren.codec;

import android.content.Context;
import android.util.Log;

import com.talveren.contact.GreeApplication;
import com.talveren.device.AcSetting;
import com.talveren.device.AcStatus;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Map;

/**
 * Holds one piece of state, the setting object built by the last status parse, so parseStatusInfo
 * and handleFrame are instance methods while the other parsers are static.
 */
public final class FrameParser
{

    /**
     * Replaced by a fresh AcSetting on every parseStatusInfo call, and that same object is
     * attached as the current setting and as the per-mode state of the AcStatus being filled.
     */
    private AcSetting status;

    /**
     * Returns minutes since local midnight from the default Calendar, in the range 0 to 1439; for
     * example 14:35 gives 14 * 60 + 35 = 875.
     */
    private static int currentMinuteOfDay() {
        final Calendar cal = Calendar.getInstance();
        final int hour = cal.get(Calendar.HOUR_OF_DAY);
        final int minute = cal.get(Calendar.MINUTE);
        final int time = hour * 60 + minute;
        return time;
    }

    /**
     * Maps a 4-bit code p0, a unit bit p1 and an extra bit p2 to a whole-number temperature,
     * defaulting to 30 when p1 is neither 0 nor 1. With p1 = 0 the result is p0 + 16, so p0 = 9
     * gives 25, but p0 = 15 would give 31, which exceeds 30 and so stays 30. With p1 = 1 the code
     * steps through piecewise ranges with fixed values at 0, 4, 9 and above 13; for example p0 =
     * 2, p2 = 1 gives 2 * 2 + 1 + 60 = 65, and p0 = 6, p2 = 0 gives 71.
     */
    static int decodeValue( final int p0,  final int p1,  final int p2) {
        int v2;
        int result = 30;
        if (p1 == 0) {
            v2 = p0 + 16;
            if (v2 <= 30) {
                result = v2;
            }
        } else if (p1 == 1) {
            if (p0 == 0) {
                result = 61;
            } else if (p0 <= 3) {
                v2 = p0 * 2 + p2 + 60;
                result = v2;
            }else if (p0 == 4) {
                result = 68;
            }else if (p0 <= 8) {
                v2 = p0 * 2 + p2 + 59;
                result = v2;
            }else if (p0 == 9) {
                result = 77;
            }else if (p0 <= 13) {
                v2 = p0 * 2 + p2 + 58;
                result = v2;
            }else {
              result = 86;
            }
        }
        return result;
    }

    /**
     * *********************************************** 广播帧解析
     * ************************************************
     */
    public static AcStatus parseBroadcast(byte[] frame, Context context) {
        // Starts as a fresh object, so a frame that fails verification returns an AcStatus with
        // nothing set. The result is not written back to the session map here.
        AcStatus status = new AcStatus();

        final GreeApplication application = (GreeApplication) context.getApplicationContext();
        if (FrameChecker.verifyFrame(frame)) {

            String addr = new StringBuilder(String.valueOf(frame[4] & 0xff)).append(".")
                    .append(frame[5] & 0xff)
                    .append(".")
                    .append(frame[6] & 0xff)
                    .append(".")
                    .append(frame[7] & 0xff)
                    .toString();
            Map<String, Object> sessionMap = application.getSessionMap();

            // Reusing the stored object means this reply updates the same AcStatus that
            // handleFrame later passes to the other parsers, instead of replacing it.
            if (sessionMap != null && sessionMap.containsKey(addr)
                    && sessionMap.get(addr) != null) {
                status = (AcStatus) sessionMap.get(addr);
            }
            status.setIp(addr);
            status.setToken(new StringBuilder(String.valueOf(frame[8] & 0xff)).append(".")
                    .append(frame[9] & 0xff)
                    .append(".")
                    .append(frame[10] & 0xff)
                    .append(".")
                    .append(frame[11] & 0xff)
                    .toString());
            status.setVendor(new StringBuilder(String.valueOf(frame[12] & 0xff)).append(".")
                    .append(frame[13] & 0xff)
                    .append(".")
                    .append(frame[14] & 0xff)
                    .append(".")
                    .append(frame[15] & 0xff)
                    .toString());
            status.setProduct(new StringBuilder(String.valueOf(frame[16] & 0xff)).append(".")
                    .append(frame[17] & 0xff)
                    .append(".")
                    .append(frame[18] & 0xff)
                    .append(".")
                    .append(frame[19] & 0xff)
                    .toString());
            // MAC bytes use Integer.toHexString without zero padding, so 0x0A becomes "a" rather
            // than "0a", and the parts are joined with dots.
            status.setMac(new StringBuilder(String.valueOf(Integer.toHexString(frame[20] & 0xff))).append(".")
                    .append(Integer.toHexString(frame[21] & 0xff))
                    .append(".")
                    .append(Integer.toHexString(frame[22] & 0xff))
                    .append(".")
                    .append(Integer.toHexString(frame[23] & 0xff))
                    .append(".")
                    .append(Integer.toHexString(frame[24] & 0xff))
                    .append(".")
                    .append(Integer.toHexString(frame[25] & 0xff))
                    .toString());

            // Byte 26 is the room-name length, and the name starts at byte 27; for example, length
            // 5 needs at least 32 bytes, or the name is skipped.
            final int ssidLength = frame[26] & 0xff;
            if (ssidLength + 27 <= frame.length) {
                byte[] ssid = new byte[ssidLength];
                for (int i = 27; i < ssidLength + 27; i++) {
                    ssid[i - 27] = (byte) (frame[i] & 0xff);
                }
                // If decoding fails the exception is swallowed and the room name keeps its
                // previous value.
                try {
                    status.setRoomName(new String(ssid, "utf-8"));
                } catch (Exception e) {
                }
            }
        }
        Log.e("KANG", "收到IP:" + status.getIp() + "广播帧应答帧");
        return status;
    }

    /**
     * *********************************************** 基础信息帧解析
     * ************************************************
     */
    private static AcStatus parseBasicInfo(byte[] frame, final AcStatus status) {
        // Reads a basic-info frame at variable offsets driven by two length bytes, and returns
        // early with whatever fields were set when the frame is too short. For example, a network
        // name length of 4 places the name at bytes 7 to 10, the security mode at 11, the flags at
        // 12 and the password length at 14. A password length of 8 then puts the password at 15 to
        // 22, the IP at 24 to 27 and the MAC at 40 to 45, within the 46 bytes the second check
        // demands.
        int i;
        final int[] f = new int[frame.length];
        int t = 0;
        for (i = 0; i < frame.length; i++) {
            f[t++] = (frame[i] & 255);
        }
        // Byte 4 is the channel; a value of 1 stores only the channel and skips the rest of the
        // frame.
        i = frame[4] & 255;
        status.setChannel(i);
        if (i != 1) {
            status.setDeviceType(frame[5] & 255);
            int v = frame[6] & 255;
            if (v + 11 > frame.length) {
                return status;
            }
            byte[] b = new byte[v];
            for (i = 0; i < b.length; i += 1) {
                b[i] = (byte) (frame[(i + 6 + 1)] & 255);
            }

            try {
                status.setNetworkName(new String(b, "utf-8"));
            } catch (Exception e) {
            }
            status.setSecurityMode(frame[(v + 7)] & 255);
            status.setFlags(frame[(v + 8)]);
            // From here v points two bytes past the flags, so the password length sits at v + 1
            // and its text starts at v + 2.
            v += 9;
            int len = frame[v + 1] & 255;
            if (v + len + 25 > frame.length) {
                return status;
            }
            b = new byte[len];
            for (i = 0; i < b.length; i += 1) {
                b[i] = (byte) (frame[(i + v + 2)] & 255);
            }

            String netpass;
            try {
                netpass = new String(b, "utf-8");
                System.out.println("netpass" + netpass);
                status.setNetworkPassword(netpass);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Moves v past the password plus fixed bytes, to the first of 22 consecutive bytes
            // holding IP, token, vendor, product and MAC.
            v = v + 3 + len;
            status.setIp(new StringBuilder(String.valueOf(frame[v] & 255)).append(".")
                    .append(frame[(v + 1)] & 255)
                    .append(".")
                    .append(frame[(v + 2)] & 255)
                    .append(".")
                    .append(frame[(v + 3)] & 255)
                    .toString());
            status.setToken(new StringBuilder(String.valueOf(frame[(v + 4)] & 255)).append(".")
                    .append(frame[(v + 5)] & 255)
                    .append(".")
                    .append(frame[(v + 6)] & 255)
                    .append(".")
                    .append(frame[(v + 7)] & 255)
                    .toString());
            status.setVendor(new StringBuilder(String.valueOf(frame[(v + 8)] & 255)).append(".")
                    .append(frame[(v + 9)] & 255)
                    .append(".")
                    .append(frame[(v + 10)] & 255)
                    .append(".")
                    .append(frame[(v + 11)] & 255)
                    .toString());
            status.setProduct(new StringBuilder(String.valueOf(frame[(v + 12)] & 255)).append(".")
                    .append(frame[(v + 13)] & 255)
                    .append(".")
                    .append(frame[(v + 14)] & 255)
                    .append(".")
                    .append(frame[(v + 15)] & 255)
                    .toString());
            status.setMac(new StringBuilder(String.valueOf(Integer.toHexString(frame[(v + 16)] & 255))).append(".")
                    .append(Integer.toHexString(frame[(v + 17)] & 255))
                    .append(".")
                    .append(Integer.toHexString(frame[(v + 18)] & 255))
                    .append(".")
                    .append(Integer.toHexString(frame[(v + 19)] & 255))
                    .append(".")
                    .append(Integer.toHexString(frame[(v + 20)] & 255))
                    .append(".")
                    .append(Integer.toHexString(frame[(v + 21)] & 255))
                    .toString());
        }

        return status;
    }

    /**
     * *********************************************** 状态信息帧解析
     * ************************************************
     */
    private AcStatus parseStatusInfo(byte[] frame, final AcStatus status) {

        // Expects a frame of at least 50 bytes, since it indexes up to f[49] without a length
        // check. It copies every byte to an unsigned int array and fills both the AcStatus and a
        // new AcSetting. It also recomputes timer clock times from the local time.
        int i;
        final int[] f = new int[frame.length];
        int t = 0;
        for (i = 0; i < frame.length; i++) {
            f[t++] = (frame[i] & 255);
        }

        this.status = new AcSetting();
        status.setCurrent(this.status);
        int decoded;
        final int b8 = f[8] & 255;
        // Byte 8 packs power (bit 7), mode (bits 4 to 6, giving 0, 16, 32, 48 or 64), two
        // single-bit flags and a two-bit speed, each stored at its masked value.
        status.setPowerState(b8 & 128);
        this.status.setMode(b8 & 112);
        status.setPending(b8 & 8);
        status.setCode(b8 & 4);
        this.status.setSpeed(b8 & 3);
        status.setDelay(f[9] & 8);
        // Target temperature takes the high nibble of byte 9, with the unit and extra bit taken
        // from bits 7 and 6 of byte 11.
        this.status.setTargetTemp(decodeValue((f[9] & 240) >> 4, (f[11] & 128) >> 7, (f[11] & 64) >> 6));

        final int b10 = f[10] & 255;
        // Bit 3 of byte 10 means dryness in modes 16 and 32 and assist-heat-off in mode 64, and is
        // ignored in other modes.
        switch (this.status.getMode()) {
            case 16:
                status.setDryness(b10 & 8);
                break;
            case 32:
                status.setDryness(b10 & 8);
                break;
            case 64:
                status.setAssistHeatOff(b10 & 8);
                break;
            default:
                break;
        }
        status.setHealth(b10 & 4);
        status.setLamp(b10 & 2);
        this.status.setSleep(b10 & 1);

        this.status.setTemperatureUnit(f[11] & 128);
        status.setAirValve(f[11] & 48);
        this.status.setUpDownSwing(f[12] & 240);
        this.status.setOrientationAngle(f[12] & 15);
        this.status.setHumidifyLevel(f[14] & 112);
        // half-degree flag
        if ((f[14] & 8) == 8 && this.status.getTemperatureUnit() == 0) {
            // Only applied when the unit bit is 0, so a decoded 25 becomes 25.5.
            this.status.setTargetTemp(this.status.getTargetTemp() + 0.5);
        }
        switch (this.status.getMode()) {
            case 64:
                status.setAutoAssistHeat(f[15] & 128);
                break;
            default:
                break;
        }

        status.setCeiling(f[17] & 128);
        // Shift binds tighter than OR, so bits 4 to 6 of byte 17 become bits 8 to 10; f[16] = 30
        // with f[17] = 0x10 gives 256 | 30 = 286 minutes.
        status.setMinutesUntilOpen(f[16] | (f[17] & 112) << 4);
        // The close countdown takes bits 0 to 6 of byte 18 shifted up by 4, OR'd with the low
        // nibble of byte 17; f[18] = 2 with f[17] = 5 gives 32 | 5 = 37.
        status.setMinutesUntilClose((f[18] & 127) << 4 | f[17] & 15);
        status.setOpenTimer(f[19] & 32);
        status.setCloseTimer(f[19] & 16);
        switch (f[20] & 128) {
            case 0:
                // Combines bit 3 of byte 8 (worth 2) with bit 4 of byte 20 (worth 1), giving 0 to
                // 3; a set bit 7 in byte 20 instead stores 128.
                status.setRetries((b8 & 8) >> 2 | (f[20] & 16) >> 4);

                break;

            case 128:
                status.setRetries(128);

                break;
            default:
                break;
        }

        status.setLength(f[20] & 12);

        final int[] buffer = new int[8];
        // Eight further values are decoded from the high and low nibbles of bytes 21, 24, 25 and
        // 26, always with the extra bit 0 and the unit bit from byte 11.
        decoded = decodeValue((f[21] & 240) >> 4, (f[11] & 128) >> 7, 0);
        buffer[0] = decoded;
        decoded = decodeValue(f[21] & 15, (f[11] & 128) >> 7, 0);
        buffer[1] = decoded;
        this.status.setFanLevel((f[22]) & 7);
        // the six-level fan speed (0 auto .. 5 high); byte 8 holds only its low two bits
        this.status.setSpeed(f[22] & 7);
        // super strong
        this.status.setSuperStrong(f[13] & 1);
        decoded = decodeValue((f[24] & 240) >> 4, (f[11] & 128) >> 7, 0);
        buffer[2] = decoded;
        decoded = decodeValue(f[24] & 15, (f[11] & 128) >> 7, 0);
        buffer[3] = decoded;
        decoded = decodeValue((f[25] & 240) >> 4, (f[11] & 128) >> 7, 0);
        buffer[4] = decoded;
        decoded = decodeValue(f[25] & 15, (f[11] & 128) >> 7, 0);
        buffer[5] = decoded;
        decoded = decodeValue((f[26] & 240) >> 4, (f[11] & 128) >> 7, 0);
        buffer[6] = decoded;
        decoded = decodeValue(f[26] & 15, (f[11] & 128) >> 7, 0);
        buffer[7] = decoded;
        status.setBuffer(buffer);
        // An 11-bit value from the low three bits of byte 29 and all of byte 30, so at most 7 *
        // 256 + 255 = 2047; open and close times below are built the same way.
        status.setClockTime((f[29] & 255 & 7) << 8 | f[30] & 255);

        status.setExtra(f[31] & 128);
        status.setIndex(((f[31] & 255) & 7) << 8 | (f[32] & 255));

        status.setCount(f[33] & 192);
        status.setLevel(f[33] & 48);
        status.setCloseTime(((f[33] & 255) & 7) << 8 | (f[34] & 255));

        status.setPitch(f[35] & 224);
        status.setOpenTime(((f[35] & 255) & 7) << 8 | (f[36] & 255));

        status.setOpenWeekdays(f[37] & 255);
        status.setCloseWeekdays(f[38] & 255);
        status.setForbidBlowAtPerson(f[39] & 2);
        int v = 0;
        // A set bit 0 in byte 39 overrides byte 40 and stores 256 as the person cell.
        if ((((f[39]) & 255) & 1) == 1) {
            v = 256;
        }
        status.setPersonCell(v != 256 ? f[40] & 255 : v);
        v = (f[42] & 255) & 1;
        status.setTimeout(v);
        v = (f[43] & 255) & 240;
        status.setUnitPosition(v);
        v = (f[44] & 255) >> 4;
        status.setHouseLength(v);
        v = (f[45] & 255) >> 4;
        status.setHouseWidth(v);

        status.setHouseHeight(f[46] & 255);
        status.setDelta((f[47]) & 255);
        status.setBias((f[48]) & 255);

        status.setProfile((f[49]) & 255 & 1);
        // now set state
        status.setCurrent(this.status);
        // The same AcSetting object becomes the state for exactly one mode, chosen by the mode
        // bits; any other mode value leaves every per-mode state unchanged.
        switch (this.status.getMode()) {
            case 0:
                status.setAutoState(this.status);
                break;
            case 16:
                status.setCoolState(this.status);
                break;
            case 32:
                status.setDryState(this.status);
                break;
            case 48:
                status.setFanState(this.status);
                break;
            case 64:
                status.setHeatState(this.status);
                break;
            default:
                break;
        }

        // When the extra bit is set, open and close times are replaced by now plus the countdown,
        // wrapped once past midnight; at 23:00 (1380) a 120-minute countdown gives 1500 − 1440 =
        // 60.
        if (status.getExtra() == 128) {
            int time = currentMinuteOfDay() + status.getMinutesUntilOpen();
            if (time >= 1440) {
                time = time - 1440;
            }
            status.setOpenTime(time);
            int time2 = currentMinuteOfDay() + status.getMinutesUntilClose();
            if (time2 >= 1440) {
                time2 = time2 - 1440;
            }
            status.setCloseTime(time2);
        } else if (status.getOpenTime() == 0 && status.getCloseTime() == 0) {
            int time = currentMinuteOfDay() + status.getMinutesUntilOpen();
            int time2 = currentMinuteOfDay() + status.getMinutesUntilClose();

            int openTime = status.getOpenTime();
            if (time >= 1440) {
                time = time - 1440;
            }
            if (Math.abs(time - openTime) > 2) {
                status.setOpenTime(time);
            }
            if (time2 >= 1440) {
                time2 = time2 - 1440;
            }
            int closeTime = status.getCloseTime();
            if (Math.abs(time2 - closeTime) > 2) {
                status.setCloseTime(time2);
            }
        }

        System.out.println("***********************解析查询应答帧结束********************");
        return status;
    }

    /**
     * Needs the application's session map to be non-null, because get is called before any check;
     * addr is the key that parseBroadcast builds for the same device.
     */
    public final void handleFrame(byte[] frame, Context context, String addr) {

        GreeApplication application = (GreeApplication) context.getApplicationContext();
        Map<String, Object> sessionMap = application.getSessionMap();
        AcStatus status = (AcStatus) sessionMap.get(addr);

        if (FrameChecker.verifyFrame(frame)) {
            // Byte 3 selects the frame type, and unverified frames are dropped silently.
            switch (frame[3] & 255) {

                case 49:
                case 50:
                    // Status and basic-info frames update only a device already in the session
                    // map, so a frame from an unknown address creates no entry.
                    if (status == null) {
                        break;
                    }
                    // The parsed object is stored back under the same key, and the map is handed
                    // back to the application.
                    sessionMap.put(addr, parseStatusInfo(frame, status));
                    application.setSessionMap(sessionMap);
                    break;

                case 34:
                    if (status == null) {
                        break;
                    }
                    sessionMap.put(addr, parseBasicInfo(frame, status));
                    application.setSessionMap(sessionMap);

                    break;

                case 51:
                    // Type 51 does not parse the frame; it asks the client, if one is set, to send
                    // a query, and the reply may return as a status frame.
                    if (application.getClient() != null) {
                        Log.e("query", "发送查询帧");
                        application.getClient().sendQuery();
                    }
                    break;
                case 35:
                    // Types 35 to 38 are only logged, with byte 4 printed in hex, and no state
                    // changes.
                    System.out.println("用户登出" + Integer.toHexString(frame[4] & 255));
                    System.out.println("用户登出成功");
                    break;
                case 36:
                    System.out.println("空调名称设置" + Integer.toHexString(frame[4] & 255));
                    break;
                case 37:
                    System.out.println("用户名密码设置" + Integer.toHexString(frame[4] & 255));

                    break;

                case 38:
                    System.out.println("网络设置" + Integer.toHexString(frame[4] & 255));
                    break;
                default:
                    Log.e("", "无效数据帧~~~~~~~~~~~~~~~~~~~~~~~~");
            }
        }
    }

}
