/*
 * Sends a courier's feedback text to the server and reports the outcome to a FeedbackView. The one
 * request goes through the inherited getNetWork with a RetrofitCallBack. Its handlers map a
 * transport failure, a null body, errCode 2, any other non-zero errCode, or errCode 0 to the
 * matching view call.
 */
package com.mirorix.dovepost.ui.mine.presenter;

import com.mirorix.dovepost.framework.base.BaseResponse;
import com.mirorix.dovepost.framework.network.callback.RetrofitCallBack;
import com.mirorix.dovepost.framework.network.retrofit.RetrofitUtils;
import com.mirorix.dovepost.framework.utils.AppManager;
import com.mirorix.dovepost.framework.utils.LogUtils;
import com.mirorix.dovepost.ui.mine.view.FeedbackView;

import mvp.cn.rx.MvpRxSimplePresenter;

/**
 * Description:<意见反馈><br>
 */
public class FeedbackPresenter extends MvpRxSimplePresenter<FeedbackView> {

    /**
     * 意见反馈
     *
     * @param deliverNum
     * @param content 反馈内容
     */
    public void feedback(String deliverNum,String content) {
        getNetWork(RetrofitUtils.getInstance().feedback(deliverNum, content),
                new RetrofitCallBack<BaseResponse>() {
                    @Override
                    public void onPostFail(final Throwable ex) {
                        // Transport errors reach the view as a fixed network message, while the
                        // exception itself goes only to the debug log.
                        getView().onPostFail("意见反馈失败,请检查网络");
                        LogUtils.d("接口调用异常：" + ex.toString());
                    }

                    @Override
                    public void onSuccess(BaseResponse responseBean) {
                        if (responseBean == null) {
                            getView().onPostFail("意见反馈失败");
                            return;
                        }
                        // errCode 2 is tested before the general non-zero branch, which would
                        // otherwise show the server msg. Here onPostFail gets null, so the view
                        // has no text to show, and reLogin runs after it.
                        if (responseBean.errCode == 2) {
                            getView().onPostFail(null);
                            AppManager.getAppManager().reLogin();
                            return;
                        }
                        if (responseBean.errCode != 0) {
                            getView().onPostFail(responseBean.msg);
                            return;
                        }
                        getView().feedbackSucc();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
