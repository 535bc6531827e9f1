/*
 * Read-only message entry of id, title and content strings, used both in the list of MsgResponse
 * and the single item of MsgDetailResponse.
 */
package com.mirorix.dovepost.ui.login.bean;

public class MsgBean {
    private String messageId;
    private String messageTitle;
    private String messageContent;

    public String getMessageId() {
        return messageId;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getMessageContent() {
        return messageContent;
    }
}
