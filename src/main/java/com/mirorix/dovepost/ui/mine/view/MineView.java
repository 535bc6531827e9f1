/*
 * View contract through which a MineBean is handed to the screen.
 */
package com.mirorix.dovepost.ui.mine.view;

import com.mirorix.dovepost.ui.mine.bean.MineBean;

import mvp.cn.common.MvpView;

public interface MineView extends MvpView {

	void setData(MineBean mineBean);
}
