/*
 * Loads and updates the courier's profile and uploads an avatar file, reporting each result to an
 * InfoView. Each of the three methods sends one request through the inherited getNetWork. Each
 * checks the reply in the same order: null body, then errCode 2 (re-login), then other non-zero
 * errCode (server msg), then a missing payload. info and updateinfo both end in setData, told
 * apart by its boolean flag. uploads ends in uploadsSucc with the returned URL list.
 */
package com.mirorix.dovepost.ui.mine.presenter;

import android.text.TextUtils;

import com.mirorix.dovepost.framework.base.UploadResponse;
import com.mirorix.dovepost.framework.network.callback.RetrofitCallBack;
import com.mirorix.dovepost.framework.network.retrofit.RetrofitUtils;
import com.mirorix.dovepost.framework.utils.AppManager;
import com.mirorix.dovepost.framework.utils.LogUtils;
import com.mirorix.dovepost.ui.mine.bean.MyInfoResponse;
import com.mirorix.dovepost.ui.mine.bean.UpdataInfoResponse;
import com.mirorix.dovepost.ui.mine.view.InfoView;

import java.util.ArrayList;
import java.util.List;

import mvp.cn.rx.MvpRxSimplePresenter;

/**
 * Description:<InfoPresenter><br>
 */
public class InfoPresenter extends MvpRxSimplePresenter<InfoView> {

    /**
     * 骑士信息
     *
     * @param deliverNum
     */
    public void info(String deliverNum) {
        // Only the user entity inside data is passed on. The false flag marks this as a plain
        // fetch, as against the true passed after an update.
        getNetWork(RetrofitUtils.getInstance().info(deliverNum),
                new RetrofitCallBack<MyInfoResponse>() {
                    @Override
                    public void onPostFail(final Throwable ex) {
                        LogUtils.d("接口调用异常：" + ex.toString());
                        getView().onPostFail("信息获取失败,请检查网络");
                    }

                    @Override
                    public void onSuccess(MyInfoResponse responseBean) {
                        if (responseBean == null) {
                            getView().onPostFail("信息获取失败");
                            return;
                        }
                        // errCode 2 comes before the general non-zero case. The view gets null, so
                        // it has no message to show while reLogin takes over.
                        if (responseBean.errCode == 2) {
                            getView().onPostFail(null);
                            AppManager.getAppManager().reLogin();
                            return;
                        }
                        if (responseBean.errCode != 0) {
                            getView().onPostFail(responseBean.msg);
                            return;
                        }
                        // A success code with no data or no user entity is still a failure for the
                        // view, so setData is never called with null from this method.
                        if (responseBean.getData() == null || responseBean.getData().getUserEntity() == null) {
                            getView().onPostFail("信息获取为空");
                            return;
                        }
                        getView().setData(responseBean.getData().getUserEntity(), false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 更改个人信息
     *
     * @param deliverId
     * @param avatar   头像
     * @param nickname 昵称
     * @param sex      性别
     * @param birthday 生日
     * @param phone
     * @param address  详细地址
     * @param cityId
     * @param areaId
     * @param parkId
     */
    public void updateinfo(String deliverId, String avatar, String nickname, String sex, String birthday, String phone, String address, String cityId, String areaId, String parkId) {
        // All ten strings go into the request unchanged. Nothing here checks or fills in empty
        // fields, so the caller is responsible for every value sent.
        getNetWork(RetrofitUtils.getInstance().updateinfo(deliverId, avatar, nickname, sex, birthday, phone, address, cityId, areaId, parkId),
                new RetrofitCallBack<UpdataInfoResponse>() {
                    @Override
                    public void onPostFail(final Throwable ex) {
                        LogUtils.d("接口调用异常：" + ex.toString());
                        getView().onPostFail("修改信息失败,请检查网络");
                    }

                    @Override
                    public void onSuccess(UpdataInfoResponse responseBean) {
                        if (responseBean == null) {
                            getView().onPostFail("修改信息失败");
                            return;
                        }
                        if (responseBean.errCode == 2) {

                            getView().onPostFail(null);
                            AppManager.getAppManager().reLogin();
                            return;
                        }
                        if (responseBean.errCode != 0) {
                            getView().onPostFail(responseBean.msg);
                            return;
                        }
                        // The updated record is read from getDeliverEntity, not getUserEntity as
                        // in info. It goes to setData with true, so the view can tell an update
                        // from a fetch.
                        if (responseBean.getData() == null || responseBean.getData().getDeliverEntity() == null) {
                            getView().onPostFail("修改信息失败");
                            return;
                        }
                        getView().setData(responseBean.getData().getDeliverEntity(), true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 批量上传文件
     *
     * @param filePath
     */
    public void uploads(String filePath) {
        // The list holds at most one path. A null or empty filePath leaves it empty, and the empty
        // list is still passed to uploads.
        List<String> multiparts = new ArrayList<>();
        if (!TextUtils.isEmpty(filePath)) {
            multiparts.add(filePath);
        }
        getNetWork(RetrofitUtils.getInstance().uploads(multiparts),
                new RetrofitCallBack<UploadResponse>() {
                    @Override
                    public void onPostFail(final Throwable ex) {
                        LogUtils.d("接口调用异常：" + ex.toString());
                        getView().onPostFail("头像上传失败,请检查网络");
                    }

                    @Override
                    public void onSuccess(UploadResponse responseBean) {
                        // Code 2 returns without calling the view; reLogin handles it.
                        if (responseBean == null) {
                            getView().onPostFail("头像上传失败");
                            return;
                        }
                        if (responseBean.errCode == 2) {
                            AppManager.getAppManager().reLogin();
                            return;
                        }
                        if (responseBean.errCode != 0) {
                            getView().onPostFail(responseBean.msg);
                            return;
                        }
                        // The view gets uploadsSucc only when both data and its URL list are
                        // present. An empty list is not checked, so it counts as success and is
                        // passed through.
                        if (responseBean.getData() == null || responseBean.getData().getUrls() == null) {
                            getView().onPostFail("头像上传失败");
                            return;
                        }
                        getView().uploadsSucc(responseBean.getData().getUrls());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
