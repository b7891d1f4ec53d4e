package com.valmeza.imike.model;

/**
 * A shortcut entry of the home page.
 */
public class ShortcutInfo extends ResultBean {

}
