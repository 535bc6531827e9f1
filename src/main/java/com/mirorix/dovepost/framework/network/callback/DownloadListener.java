/*
 * Callback for a download's lifecycle: start, integer progress, saved path, failure.
 */
package com.mirorix.dovepost.framework.network.callback;

/**
 * 下载回调
 */

public interface DownloadListener {

    void onStart();

    void onProgress(int progress);

    void onFinish(String path);

    void onFailure();

}
