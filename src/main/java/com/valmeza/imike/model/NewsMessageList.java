/*
 * Response holding a list of NewsMessage entries together with an unread count.
 */
package com.valmeza.imike.model;

import java.util.List;

/**
 * @descrition: 消息列表
 */
public class NewsMessageList extends ResultBean {
	private List<NewsMessage> messages;
	/**
	 * The unread count is set on its own and is not derived from the messages list, so the two
	 * values can disagree.
	 */
	private int unReadCount;

	public List<NewsMessage> getMessages() {
		return messages;
	}

	public void setMessages(List<NewsMessage> messages) {
		this.messages = messages;
	}

	public int getUnReadCount() {
		return unReadCount;
	}

	public void setUnReadCount(int unReadCount) {
		this.unReadCount = unReadCount;
	}

}
