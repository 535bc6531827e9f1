/*
 * Shows one message's title and content, fetched by the id passed in the "key_id" extra. initView
 * reads the id, shows the loading state and asks MsgDetailPresenter for the detail. The presenter
 * answers through setData on success or onPostFail on error. The retry listener repeats the same
 * request with the stored id, so a failed load can be retried from the loading layout.
 */
package com.mirorix.dovepost.ui.home.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.base.MvpSimpleActivity;
import com.mirorix.dovepost.framework.widget.LoadingLayout;
import com.mirorix.dovepost.framework.widget.TitleBarView;
import com.mirorix.dovepost.ui.home.presenter.MsgDetailPresenter;
import com.mirorix.dovepost.ui.home.view.MsgDetailView;
import com.mirorix.dovepost.ui.login.bean.MsgBean;

/*
 * 消息详情
**/
public class MessageDateilActivity extends MvpSimpleActivity<MsgDetailView, MsgDetailPresenter> implements MsgDetailView {

    private TitleBarView titlebarView;
    private TextView tvTitle;
    private TextView tvContent;
    private LoadingLayout loading;
    private String mesageId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_dateil);
        initView();
    }

    @Override
    public MsgDetailPresenter createPresenter() {
        return new MsgDetailPresenter();
    }

    /**
     * If the extras are missing, mesageId stays null, and that null is what the presenter receives
     * on the first request and on every retry.
     */
    private void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mesageId= bundle.getString("key_id");
        }
        titlebarView = findViewById(R.id.titlebar_view);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        loading = findViewById(R.id.loading);
        loading.showLoading();
        //重试监听
        loading.setOnRetryLoadListener(new LoadingLayout.OnRetryLoadListener() {
            @Override
            public void onReLoad() {
                getPresenter().msgDetail(mesageId);
            }
        });
        getPresenter().msgDetail(mesageId);
    }

    @Override
    public void setData(MsgBean bean) {
        // A null bean counts as no data and shows the empty state. Otherwise an empty title or
        // content is set to an empty string rather than leaving the layout's text in place.
        if (bean != null) {
            loading.loadComplete();
            if (!TextUtils.isEmpty(bean.getMessageTitle())){
                tvTitle.setText(bean.getMessageTitle());
            }else {
                tvTitle.setText("");
            }
            if (!TextUtils.isEmpty(bean.getMessageContent())){
                tvContent.setText(bean.getMessageContent());
            }else {
                tvContent.setText("");
            }

        }else {
            loading.showEmpty();
        }
    }

    @Override
    public void onPostFail(String error) {
        super.onPostFail(error);
        // Switches the loading layout to its failure state, from which onReLoad can send the
        // request again.
        loading.loadFailure();
    }
}
