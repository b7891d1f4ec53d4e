/*
 * Adds nothing to ResultBean; it only gives that result its own type.
 */
package com.valmeza.mike.bean;

public class SendMessageByPhoneResultBean extends ResultBean {

}
