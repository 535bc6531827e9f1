/*
 * View contract that receives profile data with a save flag, plus URLs of uploaded images.
 */
package com.mirorix.dovepost.ui.mine.view;

import com.mirorix.dovepost.ui.mine.bean.InfoBean;

import java.util.List;

import mvp.cn.common.MvpView;

public interface InfoView extends MvpView {
	void setData(InfoBean info, boolean isSave);

	void uploadsSucc(List<String> imgUrl);
}
