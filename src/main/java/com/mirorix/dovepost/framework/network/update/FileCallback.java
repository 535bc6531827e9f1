/*
 * Retrofit callback for one file download. onResponse streams the body into
 * destFileDir/destFileName on the thread that delivered the response, then posts onSuccess to the
 * main thread; a missing body or an IO error goes to onFailure instead. Progress takes a separate
 * path: FileResponseBody calls the static postLoading while bytes are read, and it forwards them
 * to whichever FileCallback was constructed last, held in the shared field current. A callback
 * must therefore exist before its download starts reading.
 */
package com.mirorix.dovepost.framework.network.update;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 文件下载回调：把响应写入 destFileDir/destFileName，然后在主线程回调onSuccess。
 * 下载进度由FileResponseBody读数据时报给最近创建的FileCallback，在主线程回调onLoading
 */
public abstract class FileCallback implements Callback<ResponseBody> {

    /**
     * 正在下载的回调，同一时间只有一个下载
     */
    private static volatile FileCallback current;

    private String destFileDir;

    private String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
        // Registration happens at construction, so a newer instance takes over all progress
        // reports, even while an older download is still running.
        current = this;
    }

    public abstract void onSuccess(File file);

    /**
     * @param total 总大小，未知时为-1
     */
    public abstract void onLoading(long progress, long total);

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.body() == null) {
            // A null body, as Retrofit gives for a non-2xx response, becomes an IOException
            // carrying the HTTP code.
            onFailure(call, new IOException("下载失败：" + response.code()));
            return;
        }
        try {
            // Writing happens on the delivering thread. Unlike onSuccess, onFailure below is
            // called on that same thread and is not posted to the main thread.
            final File file = saveFile(response.body());
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onSuccess(file);
                }
            });
        } catch (IOException e) {
            onFailure(call, e);
        }
    }

    private File saveFile(ResponseBody body) throws IOException {
        File dir = new File(destFileDir);
        // If the directory cannot be created, the FileOutputStream below throws, and the
        // IOException reaches onFailure.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, destFileName);
        InputStream is = body.byteStream();
        FileOutputStream fos = new FileOutputStream(file);
        try {
            // The body is copied in 8 KB chunks. When the body is a FileResponseBody, each read
            // also reports progress.
            byte[] buf = new byte[8192];
            int len;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
        } finally {
            // Both streams are closed even when a read or write throws.
            fos.close();
            is.close();
        }
        return file;
    }

    /**
     * FileResponseBody读到数据时调用，转到主线程
     */
    static void postLoading(final long progress, final long total) {
        // The volatile field is read once, so the null check and the posted Runnable use the same
        // instance.
        final FileCallback callback = current;
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onLoading(progress, total);
            }
        });
    }
}
