package com.valmeza.imike.model;

/**
 * @descrition: 消息
 */
public class NewsMessage extends ResultBean {

    private static final long serialVersionUID = -3320455853604981347L;

    private String msgId;
    private String title;
    private String text;
    private String msgTime; // yyyyMMddHHmmss
    private String msgType; // 消息类型
    private boolean msgStatus; // 是否已读
    private String url; // 空或者原生跳转的json

    public String getMsgId() {
        return msgId;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getMsgTime() {
        return msgTime;
    }

    /** Same value as getMsgTime, under the name the older detail page reads. */
    public String getMsgtime() {
        return msgTime;
    }

    public String getMsgType() {
        return msgType;
    }

    public boolean getMsgStatus() {
        return msgStatus;
    }

    public String getUrl() {
        return url;
    }
}
