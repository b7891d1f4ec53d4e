/*
 * Gives SubScore a bean-package type without adding any members.
 */
package com.valmeza.mike.bean;

import com.valmeza.imike.model.SubScore;

public class SubScoreBean extends SubScore {

}
