/*
 * Holds a list of message entries and an unread count alongside the inherited result fields.
 */
package com.valmeza.mike.bean;

import java.util.List;

public class NewsListBean extends ResultBean {
	
	private List<NewBean> messages;
	
	/**
	 * Set separately from messages rather than counted from the list, so it can be nonzero while
	 * the list is empty.
	 */
	private int unreadcount;

	public List<NewBean> getMessages() {
		return messages;
	}

	public void setMessages(List<NewBean> messages) {
		this.messages = messages;
	}

	public int getUnreadcount() {
		return unreadcount;
	}

	public void setUnreadcount(int unreadcount) {
		this.unreadcount = unreadcount;
	}

	@Override
	public String toString() {
		return "NewsListBean [messages=" + messages + ", unreadcount="
				+ unreadcount + "]";
	}
	
	

}
