/*
 * View contract for the feedback screen, adding one success callback to MvpView.
 */
package com.mirorix.dovepost.ui.mine.view;

import mvp.cn.common.MvpView;

public interface FeedbackView extends MvpView {

	void feedbackSucc();
}
