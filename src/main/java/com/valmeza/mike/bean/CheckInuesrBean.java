/*
 * Gives CheckInuesr a type in the bean package without adding members.
 */
package com.valmeza.mike.bean;

import com.valmeza.imike.model.CheckInuesr;

public class CheckInuesrBean extends CheckInuesr {

}
