package com.talveren.contact;

import android.os.Build;

/**
 * 
 * 保存一些修改比较少的配置项
 * 要修改这些数据需要修改代码然后重新编译
 *
 */
public final class DeviceInfo {

	// 手机的型号
	public final static String model = Build.MODEL;
	// 手机的系统版本
	public final static String osVersion = Build.VERSION.RELEASE;




	/***
	 * 以下的数据表示根据不同型号的空调所配置的各种不同的项目
	 */


	// 空调连接的无线网络方式
	public final static String[] modeNames = {"空调自有无线网络（AP）","家庭公共无线网络（STA）"};


	//存放内风机，要设定的高、中、低的上下限，主要是针对在不同模式下需要上下限
	// 内风机工作在自动的模式只能设定中间的参数
	/**高速档 制冷   除湿  送风  自动 对于空调来说这是一样的数据**/
	public final static int []highLimits = {30,30,30,30,30,30,30,30};

	/**高速档 制热 对应制热时候  高速档的上限  设定的数值  **/
	public final static int []highLimitsAlt = {30,30,30,30,30,30,29,29};

	/**低速档 制冷   除湿 送风 对于空调来说这是一样的数据**/
	public final static int []lowLimits = {25, 26, 27, 27, 27, 27, 27, 26};

	/**低速档 制热   对应制热时候  低速档的上限  设定的数值 **/
	public final static int []lowLimitsAlt = {25, 24, 23, 23, 23, 23, 23, 23};

	/**高速档 制冷 除湿 送风 自动 的低限   对应制热时候  高速档的低限  **/
	public final static int []maxLimits = {30, 30, 30, 30, 30, 30, 30, 30};
}
