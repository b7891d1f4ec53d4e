/*
 * Gives SelectOrderCount a bean-package type without adding members.
 */
package com.valmeza.mike.bean;

import com.valmeza.imike.model.SelectOrderCount;

public class SelectOrderCountBean extends SelectOrderCount {

}
