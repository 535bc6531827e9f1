package com.mirorix.dovepost.ui.home.bean;

/**
 * The pushed order from order/news: the same order object as OrderBean.
 */
public class PushOrderBean extends OrderBean {
}
