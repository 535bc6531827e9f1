/*
 * View contract for one OrderBean, with status callbacks, two carrying a minute count.
 */
package com.mirorix.dovepost.ui.mine.view;

import com.mirorix.dovepost.ui.home.bean.OrderBean;

import mvp.cn.common.MvpView;

public interface OrderDetailView extends MvpView {

	void setData(OrderBean bean);

	void extraction(int minutes);

	void success(int minutes);

	void reach();
}
