/*
 * Drives the authentication screens: it uploads images, lists parks, submits the certification
 * form and loads an existing authentication record. Each request goes through getNetWork with a
 * callback that maps the outcome onto AuthView. Transport errors and null responses give a fixed
 * failure message. errCode 2 triggers AppManager's reLogin, other nonzero codes forward the
 * server's msg, and errCode 0 calls the method's own success hook.
 */
package com.mirorix.dovepost.ui.login.presenter;

import android.text.TextUtils;

import com.mirorix.dovepost.framework.base.BaseResponse;
import com.mirorix.dovepost.framework.base.UploadResponse;
import com.mirorix.dovepost.framework.network.callback.RetrofitCallBack;
import com.mirorix.dovepost.framework.network.retrofit.RetrofitUtils;
import com.mirorix.dovepost.framework.utils.AppManager;
import com.mirorix.dovepost.framework.utils.LogUtils;
import com.mirorix.dovepost.ui.login.bean.ParkListResponse;
import com.mirorix.dovepost.ui.login.view.AuthView;
import com.mirorix.dovepost.ui.mine.bean.MyInfoResponse;

import java.util.ArrayList;
import java.util.List;

import mvp.cn.rx.MvpRxSimplePresenter;

public class AuthPresenter extends MvpRxSimplePresenter<AuthView> {
    public AuthPresenter() {
    }

    /**
     * All thirteen values go to RetrofitUtils.certification in the same order and none is checked
     * here. Success carries no payload, so the view only gets authSucc.
     */
    public void certification(String deliverId, String cityId,
                              String areaId, String address, String username, String cardno, String upperImage
            , String handImage, String frontImage, String behindImage, String parkId, String emergencyPeople, String emergencyPhone) {
        getNetWork(RetrofitUtils.getInstance().certification(deliverId, cityId
                , areaId, address, username, cardno, upperImage
                , handImage, frontImage, behindImage, parkId, emergencyPeople, emergencyPhone),
                new RetrofitCallBack<BaseResponse>() {
                    @Override
                    public void onPostFail(Throwable e) {
                        LogUtils.d("接口调用异常：" + e.toString());
                        getView().onPostFail("认证失败,请检查网络");
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        if (response == null) {
                            getView().onPostFail("认证失败");
                        } else {
                            // errCode 2 is tested before the general nonzero case so reLogin runs
                            // instead of a plain error message.
                            if (response.errCode == 2) {
                                getView().onPostFail(null);
                                AppManager.getAppManager().reLogin();
                            } else {
                                if (response.errCode != 0) {
                                    //失败
                                    getView().onPostFail(response.msg);

                                } else {
                                    // Only errCode 0 is checked before authSucc; no response data
                                    // is read.
                                    getView().authSucc();
                                }
                            }
                        }
                    }

                    // No completion work; each outcome is handled fully in onPostFail or
                    // onSuccess.
                    @Override
                    public void onComplete() {

                    }

                });
    }

    /**
     * Loads the authentication record through the info request, which yields a MyInfoResponse, and
     * hands its user entity to authDetail.
     */
    public void authDetail(String deliverNum) {
        getNetWork(RetrofitUtils.getInstance().info(deliverNum),
                new RetrofitCallBack<MyInfoResponse>() {
                    @Override
                    public void onPostFail(Throwable e) {
                        LogUtils.d("接口调用异常：" + e.toString());
                        getView().onPostFail("认证详情获取失败,请检查网络");
                    }

                    @Override
                    public void onSuccess(MyInfoResponse response) {
                        if (response == null) {
                            getView().onPostFail("认证详情获取失败");
                        } else {
                            if (response.errCode == 2) {
                                getView().onPostFail(null);
                                AppManager.getAppManager().reLogin();
                            } else {
                                if (response.errCode != 0) {
                                    //失败
                                    getView().onPostFail(response.msg);

                                } else {
                                    // Both the data part and its user entity must be present;
                                    // either one missing is reported as an empty-detail failure
                                    // rather than passing null.
                                    if (response.getData() != null && response.getData().getUserEntity() != null) {
                                        getView().authDetail(response.getData().getUserEntity());
                                    } else {
                                        getView().onPostFail("认证详情获取为空");
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }

    /**
     * Non-empty paths are collected in the order upperPath, handPath, frontPath, behindPath, and
     * empty ones are skipped. So the URL list can be shorter than four, and its indices shift.
     * Example: only upperPath and behindPath set means two uploads; URL 0 is upperPath and URL 1 is
     * behindPath. If all four are empty, an empty list is still sent.
     */
    public void uploads(final String upperPath, final String handPath, final String frontPath, final String behindPath) {
        List<String> list = new ArrayList<>();
        // TextUtils.isEmpty treats null and an empty string alike, so either one skips that slot.
        if (!TextUtils.isEmpty(upperPath)) {
            list.add(upperPath);
        }
        if (!TextUtils.isEmpty(handPath)) {
            list.add(handPath);
        }
        if (!TextUtils.isEmpty(frontPath)) {
            list.add(frontPath);
        }
        if (!TextUtils.isEmpty(behindPath)) {
            list.add(behindPath);
        }
        getNetWork(RetrofitUtils.getInstance().uploads(list), new RetrofitCallBack<UploadResponse>() {
            @Override
            public void onPostFail(Throwable e) {
                LogUtils.d("接口调用异常：" + e.toString());
                getView().onPostFail("图片上传失败,请检查网络");
            }

            @Override
            public void onSuccess(UploadResponse response) {
                // errCode 2 calls reLogin without calling onPostFail first.
                if (response == null) {
                    getView().onPostFail("图片上传失败");
                    // Returning here keeps the errCode reads below from touching a null response.
                    return;
                }
                if (response.errCode == 2) {
                    AppManager.getAppManager().reLogin();
                } else {
                    if (response.errCode != 0) {
                        //失败
                        getView().onPostFail(response.msg);
                    } else {
                        // A missing data part or URL list fails the whole upload even when the
                        // server reported errCode 0.
                        if (response.getData() != null && response.getData().getUrls() != null) {
                            // uploadsSucc gets all four original paths, empty ones included, next
                            // to the compacted URL list; pairing them means walking the non-empty
                            // paths in upper, hand, front, behind order.
                            getView().uploadsSucc(upperPath, handPath, frontPath, behindPath, response.getData().getUrls());
                        } else {
                            getView().onPostFail("图片上传失败");
                        }
                    }
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * userId is forwarded as given. The result reaches the view only through setParkList or
     * onPostFail.
     */
    public void parkList(String userId) {
        getNetWork(RetrofitUtils.getInstance().parkList(userId),
                new RetrofitCallBack<ParkListResponse>() {
                    @Override
                    public void onPostFail(Throwable e) {
                        // As in the other requests here, the view gets a fixed message and the
                        // exception is only logged.
                        getView().onPostFail("车辆类型获取失败,请检查网络");
                        LogUtils.d("接口调用异常：" + e.toString());
                    }

                    @Override
                    public void onSuccess(ParkListResponse response) {
                        if (response == null) {
                            getView().onPostFail("车辆类型获取失败");
                        } else {
                            if (response.errCode == 2) {
                                getView().onPostFail(null);
                                AppManager.getAppManager().reLogin();
                            } else {
                                if (response.errCode != 0) {
                                    //失败
                                    getView().onPostFail(response.msg);
                                } else {
                                    // With errCode 0 but no data, neither setParkList nor
                                    // onPostFail is called, so the view gets no callback; a null
                                    // list inside data is passed through to setParkList.
                                    if (response.getData() != null) {
                                        getView().setParkList(response.getData().getList());
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }
}
