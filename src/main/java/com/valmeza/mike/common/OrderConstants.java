/*
 * Integer codes for how an order list is shown (1 to 3) and for why an order is cancelled (1 to 5,
 * plus 99 for other).
 */
package com.valmeza.mike.common;

public class OrderConstants {
	// 使用指定的type来区分订单的不同展示形式
	public static final int LIST_DOING = 1;
	public static final int LIST_COMMENT = 2;
	public static final int LIST_DONE = 3;
	//取消订单原因
	public static final int CANCEL_REASON_NO_ROOM = 1;//没有房间
	public static final int CANCEL_REASON_BED_SERVICE = 2;//床品服务
	public static final int CANCEL_REASON_CHANGE = 3;//行程变更
	public static final int CANCEL_REASON_BED_ENVIRONMENT = 4;//床品环境
	public static final int CANCEL_REASON_OTHER = 99;//其他
	
	public static final int CANCEL_REASON_FROM_ORDERPAY = 5;//来自订单的支付
	
}
