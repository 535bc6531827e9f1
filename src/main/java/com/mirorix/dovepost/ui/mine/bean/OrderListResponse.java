package com.mirorix.dovepost.ui.mine.bean;

import com.mirorix.dovepost.ui.home.bean.WaitOrderReponse;

/**
 * A page of the courier's own orders: the same shape as the hall's page of orders.
 */
public class OrderListResponse extends WaitOrderReponse {
}
