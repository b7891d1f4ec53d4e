/*
 * Gives Image a bean-package type without adding members.
 */
package com.valmeza.mike.bean;

import com.valmeza.imike.model.Image;

public class ImageBean extends Image {

}
