/*
 * Collects the integer type codes for application control packets as constants, each named after
 * its decimal value with the hexadecimal literal alongside; codes in the 0x1000 and 0x2000 ranges
 * are listed out of numeric order.
 */
package com.lanveria.push.lib.packet;

/**
 * 应用控制类型码
 * 
 */
public interface PacketTypes {

	public static final int TYPE_4097 = 0x1001; // 4097

	public static final int TYPE_4098 = 0x1002; // 4098
	public static final int TYPE_4099 = 0x1003; // 4099
	public static final int TYPE_4103 = 0x1007; // 4103
	public static final int TYPE_4100 = 0x1004; // 4100
	public static final int TYPE_4101 = 0x1005; // 4101
	public static final int TYPE_4102 = 0x1006; // 4102

	public static final int TYPE_8193 = 0x2001; // 8193
	public static final int TYPE_8194 = 0x2002; // 8194

	public static final int TYPE_4107 = 0x100B; // 4107
	public static final int TYPE_8195 = 0x2003; // 8195
	public static final int TYPE_4105 = 0x1009; // 4105
	public static final int TYPE_4109 = 0x100D; // 4109

}
