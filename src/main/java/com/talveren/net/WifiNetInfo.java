/*
 * Reads the device's Wi-Fi IP and netmask once, from the WifiManager's DhcpInfo in the
 * constructor, as dotted strings. From them it derives a space-separated hex form of the IP and
 * the subnet broadcast address. The broadcast path ORs each octet with the inverted mask octet,
 * turns the result into 8 binary digits and parses those back to decimal.
 */
package com.talveren.net;

import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

/**
 * 获取ip地址，子网掩码，广播地址等，主要是针对局域网 使用局域网扫描UDP时候  需要使用
 * 
 */
public final class WifiNetInfo {
	private DhcpInfo dhcpInfo;
	private String netmask = "";
	private String ipAddress = "";

	WifiManager wifiManager;

	public WifiNetInfo(WifiManager wifiManager) {
		this.wifiManager = wifiManager;
		this.dhcpInfo = wifiManager.getDhcpInfo();
		this.ipAddress = intToIp(dhcpInfo.ipAddress);
		this.netmask = intToIp(dhcpInfo.netmask);
		System.out.println(ipAddress);
		System.out.println(netmask);
	}


	/**
	 * 将int型的ip转换为字符串
	 */
	private static String intToIp(int ipInt) {
		StringBuilder sb = new StringBuilder();
		sb.append(ipInt & 0xFF).append(".");
		sb.append(ipInt >> 8 & 0xFF).append(".");//右移动8位 然后再和1111 1111相与
		sb.append(ipInt >> 16 & 0xFF).append(".");
		sb.append(ipInt >> 24 & 0xFF);
		return sb.toString();

	}

	/**
	 * 
	 * 将二进制转换成十进制ip
	 * 
	 */
	private static String binaryToDecimalIp(String binaryIp) {
		String regex = "\\.";
		String []binarys = binaryIp.split(regex);
		StringBuffer sb = new StringBuffer();
		for(int i=0;i< binarys.length;i++){
			sb.append(binaryToInt(binarys[i]));
			sb.append(".");
		}
		sb.deleteCharAt(sb.length()-1);
		return sb.toString();
	}

	/**
	 * 将二进制转换为整数
	 */
	private static int binaryToInt(String binaryStr) {
		int num = 0;
		int pow = binaryStr.length();
		for (int index = 0; index < binaryStr.length(); index++) {
			String temp = String.valueOf(binaryStr.charAt(index));
			pow--;
			int rNum = (int) Math.pow(2, pow);
			// Weights each digit by 2 to the power of its place, e.g. "11000000" gives 128 + 64 =
			// 192.
			num += Integer.parseInt(temp) * rNum;
		}
		return num;
	}
	/**
	 * 获取8位二进制字符串，将int整数转换为二进制然后，然后前置补0，最终获取8位二进制字符串
	 */
	private static String toBinary8(int intNum) {
		String binaryNum = Integer.toBinaryString(intNum);
		int length = binaryNum.length();
		int zeroNum = 8-length;
		for(int index=0;index< zeroNum;index++){
			binaryNum = "0"+binaryNum;
		}
		//如果是负数
		if(zeroNum<0){
			// The OR in getBroadcastAddress always yields a negative int, whose 32-digit binary
			// string lands here. Its last eight digits are the octet, e.g. -64 gives "11000000".
			binaryNum = binaryNum.substring(24, 32);
		}
		return binaryNum;
	}

	/**
	 * ip转换为十六进制的字符串
	 */
	public final String getHexAddress(){
		String regex = "\\.";
		String []ar = ipAddress.split(regex);
		StringBuffer sb = new StringBuffer();
		int length = ar.length;
		for(int i=0;i<length;i++){
			int temp = Integer.parseInt(ar[i]);
			if(temp<=15){
				String temp1 = "0"+Integer.toHexString(Integer.parseInt(ar[i]));
				sb.append(temp1).append(" ");
			}
			else
				sb.append(Integer.toHexString(Integer.parseInt(ar[i]))).append(" ");
		}
		String hex = sb.toString();
		return hex;
	}


	/**
	 * 计算广播地址
	 * 
	 * 	广播地址的计算方法：IP地址的每一段与对应的子网掩码的反码进行“或”操作，
	 * 再把得到的二进制字符串转换回十进制的ip。
	 * 
	 */
	public final String getBroadcastAddress(){
		String regex = "\\.";
		String mask = netmask;
		String ipAr[] = ipAddress.split(regex);
		String maskAr[] = mask.split(regex);
		StringBuffer sb = new StringBuffer();
		for(int i=0;i< ipAr.length;i++){
			//ip与网络掩码的反码相或
			ipAr[i] = String.valueOf((Integer.parseInt(ipAr[i])| (~Integer.parseInt(maskAr[i]) )));
			sb.append(toBinary8(Integer.parseInt(ipAr[i])));//获取int型数据的二进制字符串
			if(i != ipAr.length-1){
				sb.append(".");
			}
		}
		//二进制字符串转成进制数据
		return binaryToDecimalIp(sb.toString());
	}
}
