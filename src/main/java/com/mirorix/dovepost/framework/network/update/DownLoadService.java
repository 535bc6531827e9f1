/*
 * Downloads an APK in the background when started with "url" and "versionName" extras, shows
 * download progress in a notification, and hands the file to the system installer only if its
 * signature matches the running app. onStartCommand stores the extras and calls loadFile. loadFile
 * posts the notification, splits the URL into a Retrofit base URL and a relative path, and
 * enqueues the download with a FileCallback. An OkHttp network interceptor wraps each response
 * body in FileResponseBody, and the callback's onLoading, onSuccess and onFailure drive the
 * notification methods, installApk and stopSelf. The notification builder and manager fields are
 * shared, so initNotification must run before updateNotification or cancelNotification.
 */
package com.mirorix.dovepost.framework.network.update;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.network.retrofit.NetAPI;
import com.mirorix.dovepost.framework.utils.ApkUtil;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 功能描述： 版本更新服务
 */
public class DownLoadService extends Service {

    /**
     * The APK goes into a "dovepost" folder at the root of external storage; onStartCommand
     * replaces the file name for each version.
     */
    private String destFileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "dovepost";
    private String destFileName = "zhonghaiyunzhihui.apk";
    private String url, versionName;
    private Context mContext;

    /**
     * Holds the last whole percentage handled; updateNotification compares against it and then
     * overwrites it on every call.
     */
    private int preProgress = 0;//进度值，用于通知的时候判断是否进行重新绘制，否则会不断地绘制，造成通知栏闪动
    private int NOTIFY_ID = 1000;
    /**
     * Kept across starts and reused; each loadFile call sets a new base URL and client on it
     * before build().
     */
    private Retrofit.Builder retrofit;
    private NotificationCompat.Builder builder;
    private NotificationManager notificationManager;


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // This is a started service only; binding is not supported, so null is returned.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start overwrites url, versionName and the target file name, so the fields always
        // reflect the latest intent; e.g. versionName "2.1" gives a file name ending in "2.1.apk".
        mContext = this;
        url = intent.getStringExtra("url");
        versionName = intent.getStringExtra("versionName");
        destFileName = "zhonghaiyunzhihui" + versionName + ".apk";
        loadFile();
        // START_REDELIVER_INTENT makes the system restart the service with the same intent if the
        // process is killed, which runs the download again.
        return START_REDELIVER_INTENT;
    }

    /**
     * 使用Retrofit封装请求API
     */
    private void loadFile() {
        initNotification();

        if (retrofit == null) {
            retrofit = new Retrofit.Builder();
        }
        retrofit.baseUrl(url.substring(0, url.lastIndexOf("/") + 1))
                .client(initOkHttpClient()).build()
                .create(NetAPI.class)
                .download(url.substring(url.lastIndexOf("/") + 1, url.length()))
                // 异步下载
                .enqueue(new FileCallback(destFileDir, destFileName) {
                    @Override
                    public void onSuccess(final File file) {
                        // The notification is removed before the signature check, so it goes away
                        // whether the file is then installed or deleted.
                        cancelNotification();
                        // The APK is offered to the installer only if it carries the same
                        // signature as the installed app; otherwise the downloaded file is
                        // removed.
                        if (hasInstalledAppSignature(file)) {
                            installApk(file);
                        } else {
                            file.delete();
                        }
                        // Called on both success and failure, so the service ends after every
                        // download attempt.
                        stopSelf();
                    }

                    @Override
                    public void onLoading(long progress, long total) {
                        // Converts bytes to a whole percentage using long arithmetic; multiplying
                        // before dividing keeps the precision, e.g. 2,500,000 of 10,000,000 bytes
                        // gives 25.
                        updateNotification(progress * 100 / total);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        cancelNotification();
                        stopSelf();
                    }
                });
    }

    /**
     * 判断下载的apk与当前已安装应用是否为同一签名
     */
    private boolean hasInstalledAppSignature(File file) {
        try {
            // A RuntimeException from the comparison, for example from an empty signature array,
            // counts as a mismatch, so the file is deleted rather than installed.
            return ApkUtil.isSameSignature(mContext, file.getPath(), mContext.getPackageName());
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * 安装apk文件
     */
    private void installApk(File file) {
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // 执行的数据类型
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }

    /**
     * 初始化实现的OKhttp客户端
     */
    private OkHttpClient initOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Rebuilds each network response with its body wrapped in FileResponseBody, so the
        // FileCallback reads the wrapped body. It is registered as a network interceptor, which
        // runs closest to the connection.
        class FileInterceptor implements Interceptor {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                return response.newBuilder().body(new FileResponseBody(response)).build();
            }
        }

        // =====超时连接=====
        // 设置超时
        builder.connectTimeout(100000, TimeUnit.MILLISECONDS);
        // =====设置拦截器=====
        builder.networkInterceptors().add(new FileInterceptor());

        // Only the connect timeout is raised, to 100,000 ms (100 s); read and write timeouts keep
        // OkHttp's defaults.
        return builder.build();
    }

    /**
     * 初始化通知栏
     */
    public void initNotification() {
        // Each call creates a fresh builder and manager and posts the notification at 0% under
        // NOTIFY_ID; the update and cancel methods use these fields.
        builder = new NotificationCompat.Builder(mContext)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentText("0%")
                .setContentTitle("飞鸽快送")
                .setProgress(100, 0, false);
        notificationManager = (NotificationManager) mContext.getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFY_ID, builder.build());
    }

    /**
     * 更新通知进度
     */
    public void updateNotification(long progress) {
        // Example: a progress of 25 after preProgress 20 redraws "25%"; a second call with 25
        // skips the notify call.
        int pg = (int) progress;
        if (preProgress < pg) {
            builder.setContentText(progress + "%");
            builder.setProgress(100, pg, false);
            notificationManager.notify(NOTIFY_ID, builder.build());
        }
        preProgress = pg;
    }

    /**
     * 取消通知进度
     */
    public void cancelNotification() {
        // Removes the progress notification by its fixed id.
        notificationManager.cancel(NOTIFY_ID);
    }

}
