/*
 * Adapts an RxJava 1 Subscriber into three callbacks: onNext hands a non-null response to
 * onSuccess, and both normal completion and error end in onComplete, with an error then passed on
 * to onPostFail.
 */
package com.mirorix.dovepost.framework.network.callback;

import com.mirorix.dovepost.framework.base.BaseResponse;
import com.mirorix.dovepost.framework.utils.LogUtils;

import rx.Subscriber;

public abstract class RetrofitCallBack<T extends BaseResponse> extends Subscriber<T>  {

    @Override
    public void onCompleted() {
        onComplete();
    }

    @Override
    public void onError(Throwable e) {
        // onComplete runs first here, so completion handling happens on every terminal path and
        // before the failure is reported.
        onComplete();
        onPostFail(e);
    }

    @Override
    public void onNext(T response) {
        // A null item is reported as a failure without ending the stream, so a later onCompleted
        // still calls onComplete, this time after onPostFail.
        if (response == null) {
            onPostFail(new Throwable("解析出问题,可能您需要检查bean"));
            LogUtils.d("解析出问题,可能您需要检查bean");
            return;
        }
        onSuccess(response);
    }

    /**
     * 网络请求成功回调
     *
     * @param response
     */
    public abstract void onSuccess(T response);

    /**
     * 网络请求失败回调
     *
     * @param e
     */
    public abstract void onPostFail(Throwable e);

    /**
     * 网络请求完成的回调
     */
    public abstract void onComplete();

}
