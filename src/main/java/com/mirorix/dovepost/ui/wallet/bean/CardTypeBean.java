/*
 * Read-only card type: a type code, its display name and an image, all kept as strings.
 */
package com.mirorix.dovepost.ui.wallet.bean;

public class CardTypeBean {
    private String cardType;
    private String typeName;
    private String image;

    public String getCardType() {
        return cardType;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getImage() {
        return image;
    }
}
