/*
 * One-shot timer that writes the logout frame (command 0x13) to its TcpClient's stream about 50 ms
 * after start(). It builds space-separated hex tokens, inserts a length token, appends a
 * FrameChecker checksum and parses each token into one byte.
 */
package com.talveren.net;

import android.os.CountDownTimer;

import com.talveren.codec.FrameChecker;
import com.talveren.contact.DeviceInfo;

import java.io.IOException;
import java.io.OutputStream;

final class LogoutTimer extends CountDownTimer {
	
	final TcpClient owner;

	LogoutTimer(TcpClient owner) {
		super(50, 50);
		this.owner = owner;
	}

	@Override
	public final void onFinish() {

		try {
			
			OutputStream outputStream = owner.outputStream;
			
			StringBuffer buf = new StringBuffer();
			
			// Every token must end in a space, because the split(" ") calls below use it as the
			// separator.
			buf.append(Integer.toHexString(0X7E)).append(" ");
			buf.append(Integer.toHexString(0X7E)).append(" ");
			buf.append(Integer.toHexString(0X13)).append(" ");//记住不要删除空格

			
			//获取手机型号的16进制字符串，先写它的长度，再写16进制字符串
			String hex = HexUtil.stringToHex(DeviceInfo.model);
			buf.append(HexUtil.hexLength(hex)).append(" ");
			buf.append(hex);

			
			String []lengthStr = buf.toString().split(" ");
			// Offset 6 is right after "7e 7e ", so the count (tokens so far minus one) becomes the
			// third token, ahead of the command.
			buf.insert(6, Integer.toHexString(lengthStr.length-1)+" ");//插入长度
			
			//计算校验和
			String []chksumStr = buf.toString().split(" ");
			int chksum = FrameChecker.computeChecksum(chksumStr);
			buf.append(Integer.toHexString(chksum));//插入校验和
			
			String data = buf.toString();
			
			String []strs = data.split(" ");
			byte []bytes = new byte[strs.length];
			for(int i=0;i< strs.length;i++){
				// The cast keeps the low eight bits, so "ff" is stored as -1 and is still written
				// as 0xFF.
				bytes[i] = (byte) Integer.parseInt(strs[i],16);
			}
			outputStream.write(bytes);


		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	@Override
	public final void onTick(long millisUntilFinished) {

	}

}
