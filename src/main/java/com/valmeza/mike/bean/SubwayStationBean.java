/*
 * Gives SubwayStation a bean-package type without adding members.
 */
package com.valmeza.mike.bean;

import com.valmeza.imike.model.SubwayStation;

public class SubwayStationBean extends SubwayStation {

}
