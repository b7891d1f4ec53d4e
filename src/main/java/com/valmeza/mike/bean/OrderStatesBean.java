/*
 * Gives OrderStates a bean-package type without adding any members.
 */
package com.valmeza.mike.bean;

import com.valmeza.imike.model.OrderStates;

public class OrderStatesBean extends OrderStates {

}
