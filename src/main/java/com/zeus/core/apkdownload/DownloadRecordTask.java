/*
 * Saves or refreshes the finished-download record for one APK in DownloadStore. Lookup is by
 * package name plus download URL. A miss inserts a new DownloadFinishModel, and a hit overwrites
 * the existing one, so a pair that is found again is updated rather than inserted twice. The
 * stored notification id is the download task's id, and the path and size come from the task
 * target and the file on disk.
 */
package com.zeus.core.apkdownload;

import com.zeus.core.database.DownloadStore;
import com.zeus.core.download.model.DownloadFinishModel;
import com.liulishuo.filedownloader.BaseDownloadTask;

import java.io.File;

class DownloadRecordTask implements Runnable {

    final ApkDownloadManager.DownloadNotificationListener callback;

    final FileInfo fileInfo;

    final BaseDownloadTask task;

    final File file;

    DownloadRecordTask(ApkDownloadManager.DownloadNotificationListener callback, FileInfo fileInfo, BaseDownloadTask task, File file) {
        this.callback = callback;
        this.fileInfo = fileInfo;
        this.task = task;
        this.file = file;
    }

    @Override
    public void run() {
        // A null fileInfo writes nothing. Otherwise task and file must both be non-null, since
        // both are dereferenced.
        if (fileInfo != null) {
            final DownloadFinishModel info = DownloadStore.getInstance().findFinishInfo(fileInfo.getPackageName(), fileInfo.getDownloadUrl());
            if (info == null) {
                final DownloadFinishModel mode = new DownloadFinishModel();
                mode.setAppName(fileInfo.getAppName());
                mode.setPackageName(fileInfo.getPackageName());
                mode.setDownloadUrl(fileInfo.getDownloadUrl());
                mode.setNotificationId(task.getId());
                mode.setFilePath(task.getTargetFilePath());
                // File.length returns 0 for a missing file, so in that case the stored size is 0
                // and no error is raised.
                mode.setFileSize(file.length());
                DownloadStore.getInstance().insertFinishInfo(mode);
            } else {
                // Sets the same six fields as the insert branch; keep the two branches in step
                // when adding a column.
                info.setAppName(fileInfo.getAppName());
                info.setPackageName(fileInfo.getPackageName());
                info.setDownloadUrl(fileInfo.getDownloadUrl());
                info.setNotificationId(task.getId());
                info.setFilePath(task.getTargetFilePath());
                info.setFileSize(file.length());
                DownloadStore.getInstance().updateFinishInfo(info);
            }
        }
    }

}
