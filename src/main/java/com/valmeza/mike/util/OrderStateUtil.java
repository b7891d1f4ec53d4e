/*
 * Turns a numeric order state code, together with rating, expiry and payment flags, into a Chinese
 * display label. Any code not matched keeps the default label.
 */
package com.valmeza.mike.util;

/**
 * 订单状态工具类
 */
public class OrderStateUtil {
	
	/**
	 * @Description: 获取订单状态名称
	 * @param orderState 订单状态
	 * @param isscore 是否评分
	 * @param isFailure 是否失效
	 * @param payState 支付状态1： 已预定 其他前台现付
	 * @return
	 */
	public static String getOrderStateName(int orderState,boolean isscore,boolean isFailure,int payState){
		String str = "暂无该订单状态";
		// Codes 110 and 120 map the same way: isFailure picks the expired label, otherwise
		// awaiting payment.
		if(orderState == 110  ){
			str = isFailure? "已失效" : "待付款";
		}else if(orderState == 120  ){
			str =  isFailure? "已失效" : "待付款";
		}else if(orderState == 140  ){
			// Only payState matters here: 1 means reserved, and any other value means pay at the
			// front desk.
			str =  payState==1 ? "已预订" : "前台现付";
		}else if(orderState == 160  ){
			// For 160 through 200, an unrated order shows awaiting review, whatever the stay
			// state.
			str =  isscore? "已入住" : "待评价";
		}else if(orderState == 180  ){
			str =  isscore? "已入住" : "待评价";
		}else if(orderState == 190  ){
			str = isscore? "已完成" : "待评价";
		}else if(orderState == 200  ){
			str =  isscore? "已完成" : "待评价";
		}else if(orderState ==513 || orderState ==514 ){
			str = "订单取消";
		}else if(orderState ==511  ){
			str = "订单过期";
		}else if(orderState ==510  ){
			str = "退款中";
		}else if(orderState ==512  ){
			str = "退款完成";
		}else if(orderState ==520  ){
			str = "未入住";
		}
		return str;
	}
	
	
}
