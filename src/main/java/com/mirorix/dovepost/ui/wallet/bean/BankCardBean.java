/*
 * Read-only saved bank card with id, card number, type name, image and creation time, every field
 * a String with no setter.
 */
package com.mirorix.dovepost.ui.wallet.bean;

public class BankCardBean {
    private String cardId;
    private String cardnum;
    private String typeName;
    private String image;
    private String createTime;

    public String getCardId() {
        return cardId;
    }

    public String getCardnum() {
        return cardnum;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getImage() {
        return image;
    }

    public String getCreateTime() {
        return createTime;
    }
}
