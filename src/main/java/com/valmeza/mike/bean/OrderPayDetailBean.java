/*
 * Gives OrderPayDetail a bean-package type without adding any members.
 */
package com.valmeza.mike.bean;

import com.valmeza.imike.model.OrderPayDetail;

public class OrderPayDetailBean extends OrderPayDetail {

}
