/*
 * Immutable manual entry set through the constructor: an int icon that ManualAdapter uses as an
 * image resource, a name shown in the row, and a text string.
 */
package com.mirorix.dovepost.ui.mine.bean;

public class ManualBean {
    private int icon;
    private String name;
    private String text;

    public ManualBean(int icon, String name, String text) {
        this.icon = icon;
        this.name = name;
        this.text = text;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }
}
