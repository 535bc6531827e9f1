/*
 * Fetches the personal-centre summary for a courier number and passes the response data to a
 * MineView. If the call or the reply fails, the view gets a failure message instead.
 */
package com.mirorix.dovepost.ui.mine.presenter;

import com.mirorix.dovepost.framework.network.callback.RetrofitCallBack;
import com.mirorix.dovepost.framework.network.retrofit.RetrofitUtils;
import com.mirorix.dovepost.framework.utils.AppManager;
import com.mirorix.dovepost.framework.utils.LogUtils;
import com.mirorix.dovepost.ui.mine.bean.MineResponse;
import com.mirorix.dovepost.ui.mine.view.MineView;

import mvp.cn.rx.MvpRxSimplePresenter;

/**
 * Description:<MinePresenter><br>
 */
public class MinePresenter extends MvpRxSimplePresenter<MineView> {

    /**
     * 个人中心首页
     *
     * @param deliverNum
     */
    public void center(String deliverNum) {
        getNetWork(RetrofitUtils.getInstance().center(deliverNum),
                new RetrofitCallBack<MineResponse>() {
                    @Override
                    public void onPostFail(final Throwable ex) {
                        getView().onPostFail("个人中心信息获取失败,请检查网络");
                        LogUtils.d("接口调用异常：" + ex.toString());
                    }

                    @Override
                    public void onSuccess(MineResponse responseBean) {
                        if (responseBean == null) {
                            getView().onPostFail("个人中心信息获取失败");
                            return;
                        }
                        // errCode 2 sends null to onPostFail and then calls reLogin. Any other
                        // non-zero code shows the server's msg: for example, errCode 1 with msg
                        // "x" gives onPostFail("x").
                        if (responseBean.errCode == 2) {
                            getView().onPostFail(null);
                            AppManager.getAppManager().reLogin();
                            return;
                        }
                        if (responseBean.errCode != 0) {
                            getView().onPostFail(responseBean.msg);
                            return;
                        }
                        // Unlike the other replies in this package, getData is not null-checked
                        // here, so setData can receive null and the view has to cope with it.
                        getView().setData(responseBean.getData());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
