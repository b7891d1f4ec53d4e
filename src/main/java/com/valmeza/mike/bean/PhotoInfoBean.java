/*
 * Gives PhotoInfo a bean-package type without adding any members.
 */
package com.valmeza.mike.bean;

import com.valmeza.imike.model.PhotoInfo;

public class PhotoInfoBean extends PhotoInfo {

}
