package com.valmeza.mike.bean;

/**
 * A message of the old message list; an entry of NewsListBean.
 */
public class NewBean extends ResultBean {

}
