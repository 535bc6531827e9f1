/*
 * Sends three server requests for a VehicleView: loading the courier profile, submitting profile
 * edits and loading a list through parkList, each through getNetWork with an anonymous
 * RetrofitCallBack. Every callback checks the reply in the same order: a null reply, then errCode
 * 2 (a null message to onPostFail, then AppManager.reLogin), then any other non-zero errCode,
 * whose server msg is passed on, and last the payload. Network exceptions are logged and turned
 * into a fixed message. The presenter holds no state of its own, and every result goes to the view
 * from getView().
 */
package com.mirorix.dovepost.ui.home.presenter;

import com.mirorix.dovepost.framework.network.callback.RetrofitCallBack;
import com.mirorix.dovepost.framework.network.retrofit.RetrofitUtils;
import com.mirorix.dovepost.framework.utils.AppManager;
import com.mirorix.dovepost.framework.utils.LogUtils;
import com.mirorix.dovepost.ui.home.view.VehicleView;
import com.mirorix.dovepost.ui.login.bean.ParkListResponse;
import com.mirorix.dovepost.ui.mine.bean.MyInfoResponse;
import com.mirorix.dovepost.ui.mine.bean.UpdataInfoResponse;

import mvp.cn.rx.MvpRxSimplePresenter;

public class VehiclePresenter extends MvpRxSimplePresenter<VehicleView> {




    /**
     * Loads the profile for deliverNum and hands the UserEntity to setData with false; updateinfo
     * reports its result through the same method with true, so the flag tells a plain load apart
     * from an update.
     */
    public void info(String deliverNum){

        getNetWork(RetrofitUtils.getInstance().info(deliverNum), new RetrofitCallBack<MyInfoResponse>() {
            @Override
            public void onPostFail(Throwable throwable) {
                LogUtils.d("接口调用异常："+throwable.toString());
                getView().onPostFail("信息获取失败,请检查网络");
            }

            @Override
            public void onSuccess(MyInfoResponse response) {

                if (response == null) {
                    getView().onPostFail("信息获取失败");
                    return;
                }

                // This test must stay ahead of the errCode != 0 test below: 2 is also non-zero, so
                // moving it after that test would only show response.msg and never trigger the
                // re-login.
                if (response.errCode == 2) {

                    getView().onPostFail(null);

                    AppManager.getAppManager().reLogin();
                    return;
                }
                if (response.errCode != 0) {

                    getView().onPostFail(response.msg);
                    return;
                }

                // Both the data wrapper and its UserEntity must be present, so a success with
                // either missing is reported as a failure instead of passing null to setData.
                if(response.getData() != null && response.getData().getUserEntity() != null){

                    getView().setData(response.getData().getUserEntity(),false);
                }else{
                    getView().onPostFail("信息获取为空");
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * All ten values go to the server in one updateinfo call exactly as given, with no checks
     * here; on success the returned DeliverEntity, not a UserEntity, goes to setData with true.
     */
    public void updateinfo(String deliverId,String avatar,String nickname,String sex,String birthday, String phone,String address,String cityId, String areaId, String parkId){

        getNetWork(RetrofitUtils.getInstance().updateinfo(deliverId,avatar,nickname,sex,birthday,phone,address,cityId,areaId,parkId), new RetrofitCallBack<UpdataInfoResponse>() {
            @Override
            public void onPostFail(Throwable throwable) {
                LogUtils.d("接口调用异常："+throwable.toString());
                getView().onPostFail("修改信息失败,请检查网络");
            }

            @Override
            public void onSuccess(UpdataInfoResponse response) {

                if (response == null) {
                    getView().onPostFail("修改信息失败");
                    return;
                }

                if (response.errCode == 2) {

                    getView().onPostFail(null);

                    AppManager.getAppManager().reLogin();
                    return;
                }
                if (response.errCode != 0) {

                    getView().onPostFail(response.msg);
                    return;
                }

                if(response.getData() != null && response.getData().getDeliverEntity() != null){

                    getView().setData(response.getData().getDeliverEntity(),true);
                }else{
                    getView().onPostFail("修改信息失败");
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }

    public void parkList(String userId){

        getNetWork(RetrofitUtils.getInstance().parkList(userId), new RetrofitCallBack<ParkListResponse>() {

            @Override
            public void onPostFail(Throwable throwable) {

                getView().onPostFail("车辆类型获取失败,请检查网络");
                LogUtils.d("接口调用异常："+throwable.toString());
            }

            @Override
            public void onSuccess(ParkListResponse response) {

                if (response == null) {
                    getView().onPostFail("车辆类型获取失败");
                    return;
                }

                if (response.errCode == 2) {

                    getView().onPostFail(null);

                    AppManager.getAppManager().reLogin();
                    return;
                }
                if (response.errCode != 0) {

                    getView().onPostFail(response.msg);
                    return;
                }

                // Unlike the other requests, a success whose data is null ends silently, with
                // neither setParkList nor onPostFail called; a present data with a null list is
                // still passed on as null.
                if(response.getData() != null){
                    getView().setParkList(response.getData().getList());
                }

            }

            @Override
            public void onComplete() {

            }
        });

    }
}
