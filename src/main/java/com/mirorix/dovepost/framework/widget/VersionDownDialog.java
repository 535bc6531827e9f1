/*
 * Downloads a new APK into a folder on external storage while showing a dialog that cannot be
 * cancelled, and installs the file only if its package name and signatures match the running app.
 * The constructor stores the version details and builds the target file name, and init binds the
 * views and starts the download right away. loadFile splits the URL into a Retrofit base URL and a
 * relative path. It downloads through an OkHttp client whose network interceptor wraps each
 * response body in FileResponseBody. The FileCallback then updates the progress views, checks and
 * installs or deletes the file, or closes the dialog on failure.
 */
package com.mirorix.dovepost.framework.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.network.retrofit.NetAPI;
import com.mirorix.dovepost.framework.network.update.FileCallback;
import com.mirorix.dovepost.framework.network.update.FileResponseBody;
import com.mirorix.dovepost.framework.utils.ApkUtil;
import com.mirorix.dovepost.framework.utils.DensityUtil;
import com.mirorix.dovepost.framework.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;

public class VersionDownDialog extends Dialog {
    private Context mContext;
    private View view;
    private Retrofit.Builder retrofit;
    private String mVersionName;
    private String mUpdataTime;
    private String mApkUrl;
    private String destFileName;

    private TextView tvTitle, tvVersion, tvTime, tvProgress;
    private ProgressBar proBar;

    public VersionDownDialog(Context context, String url, String versionName, String time) {
        super(context, R.style.dialog_style);
        mContext = context;
        mVersionName = versionName;
        mUpdataTime = time;
        mApkUrl = url;
        // The version name is joined to a fixed prefix, so version "2.1" gives the prefix followed
        // by "2.1.apk", and a null version gives "null.apk".
        destFileName = "飞鸽快送配送端" + mVersionName + ".apk";
        view = View.inflate(context, R.layout.dialog_version_down, null);

        init();
    }

    private void init() {
        // The dialog is a fixed 250dp wide. Because it cannot be cancelled, the user cannot close
        // it while the download runs.
        setContentView(view, new ViewGroup.LayoutParams(DensityUtil.dip2px(mContext, 250), ViewGroup.LayoutParams.WRAP_CONTENT));
        setCancelable(false);

        tvTitle = findViewById(R.id.tv_title);
        tvVersion = findViewById(R.id.tv_version);
        tvTime = findViewById(R.id.tv_time);
        proBar = findViewById(R.id.proBar);
        tvProgress = findViewById(R.id.tv_progress);

        tvTitle.setText(mContext.getString(R.string.app_name));
        if (!TextUtils.isEmpty(mVersionName))
            tvVersion.setText(mVersionName);
        if (!TextUtils.isEmpty(mUpdataTime))
            tvTime.setText(mUpdataTime);

        // The download starts from the constructor, so creating the dialog starts the request even
        // before show() is called.
        loadFile();
    }

    private void loadFile() {
        // The builder is created once and kept in the field; later calls reuse it and set a new
        // base URL and client each time.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder();
        }
        LogUtils.d("=======111========" + mApkUrl.substring(0, mApkUrl.lastIndexOf("/") + 1));
        LogUtils.d("=======222========" + mApkUrl.substring(mApkUrl.lastIndexOf("/") + 1, mApkUrl.length()));
        // The URL is split after its last slash, so ".../files/app.apk" gives base ".../files/"
        // and path "app.apk". Keeping the slash in the base meets Retrofit's rule that a base URL
        // ends with "/". With no slash, the base is empty and the whole URL becomes the path.
        retrofit.baseUrl(mApkUrl.substring(0, mApkUrl.lastIndexOf("/") + 1))
                .client(initOkHttpClient())
                .build()
                .create(NetAPI.class)
                .download(mApkUrl.substring(mApkUrl.lastIndexOf("/") + 1, mApkUrl.length()))
                .enqueue(new FileCallback(Environment.getExternalStorageDirectory().getAbsolutePath() + "/devopost/", destFileName) {
                    @Override
                    public void onSuccess(File file) {
                        //安装APK
                        if (isSignedAsInstalledApp(file)) {
                            // The signature check comes first, so only a file from the same
                            // package with the same signatures is handed to the installer.
                            ApkUtil.installApk(mContext, file);
                        } else {
                            LogUtils.d("安装包签名校验失败：" + file.getAbsolutePath());
                            file.delete();
                        }

                        // The dialog closes whether the file was installed or deleted.
                        dismiss();
                    }

                    @Override
                    public void onLoading(long progress, long total) {
                        // The product is taken before dividing so the integer result keeps whole
                        // percents, for example 512 of 2048 bytes gives 51200 / 2048 = 25. Doing
                        // the math in long keeps large byte counts from overflowing.
                        int pro = (int) (progress * 100 / total);
                        LogUtils.d("=======222========" + pro);

                        // A negative total gives a negative percent, and this check then leaves
                        // the views unchanged.
                        if (pro >= 0) {
                            tvProgress.setText(pro + "%");
                            proBar.setProgress(pro);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        LogUtils.d("下载失败：" + t.toString());
                        // On failure the dialog only logs and closes; it does not retry.
                        dismiss();
                    }
                });
    }

    /**
     * Returns true only when the archive can be parsed, carries at least one signature, and has
     * the running app's package name. Its signature array must also equal the installed app's
     * array, element by element and in the same order. If the installed package cannot be found,
     * it returns false.
     */
    private boolean isSignedAsInstalledApp(File file) {
        PackageManager pm = mContext.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !mContext.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void installApk(File file) {
        Uri fromFile = Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(fromFile, "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }

    /**
     * Every response this client receives has its body replaced by a FileResponseBody built from
     * the original response. The headers and status are kept through newBuilder.
     */
    private OkHttpClient initOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Only the connect timeout is set here, to 100000 seconds; read and write timeouts keep
        // OkHttp's defaults.
        builder.connectTimeout(100000, TimeUnit.SECONDS);

        builder.networkInterceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response originalResponse = chain.proceed(chain.request());
                return originalResponse.newBuilder().body(new FileResponseBody(originalResponse)).build();
            }
        });
        return builder.build();
    }
}
