package com.mirorix.dovepost.ui.login.view;

import com.mirorix.dovepost.ui.login.bean.ParkBean;
import com.mirorix.dovepost.ui.mine.bean.InfoBean;

import java.util.List;

import mvp.cn.common.MvpView;

/**
 * View contract covering the park list, upload results, submission success and loading an existing
 * InfoBean.
 */
public interface AuthView extends MvpView{

    void setParkList(List<ParkBean> data);

    void authSucc();

    /**
     * The uploaded photo URLs arrive both as a single string and as a list, alongside the ID
     * number and both ID photo values.
     */
    void uploadsSucc(String expressIdPhotoUrls, String idNo, String idPhotoBack, String idPhotoFront, List<String> expressIdPhotoList);

    void authDetail(InfoBean bean);
}
