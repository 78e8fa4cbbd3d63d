package com.zeus.core.api.downloader;

/**
 * 下载回调
 */
public interface OnDownloadListener {
    /**
     * 开始下载
     * @param info 要下载的应用信息
     */
    void onStart(ApkDownloadInfo info, int notifyId);

    /**
     * 下载完成
     * @param info 下载完成的应用信息
     */
    void onComplete(ApkDownloadInfo info, int notifyId);

    /**
     * 下载进度
     * @param info 正在下载的应用信息
     * @param max 进度最大值
     * @param progress 当前进度
     * @param percent 以百分比显示的进度（如：80）
     */
    void onProgress(ApkDownloadInfo info, int progress, int max, int percent);

    /**
     * 下载暂停
     * @param info 正在下载的应用信息
     * @param max 进度最大值
     * @param progress 当前进度
     * @param percent 以百分比显示的进度（如：80）
     */
    void onPause(ApkDownloadInfo info, int progress, int max, int percent);

    /**
     * 下载错误
     * @param info 下载出错的应用信息
     * @param code 错误码
     * @param reason 错误原因
     */
    void onError(ApkDownloadInfo info, int code, Throwable reason);

    /**
     * 下载失败
     * @param info 下载失败的应用信息
     * @param reason 错误原因
     */
    void onFailed(ApkDownloadInfo info, String reason);
}
