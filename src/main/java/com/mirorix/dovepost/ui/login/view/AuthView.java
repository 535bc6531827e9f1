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
     * The four picked paths come back as they were given to uploads, empty ones included, with
     * the URLs the upload returned.
     */
    void uploadsSucc(String upperPath, String handPath, String frontPath, String behindPath, List<String> urls);

    void authDetail(InfoBean bean);
}
