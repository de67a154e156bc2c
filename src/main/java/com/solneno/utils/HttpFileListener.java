package com.solneno.utils;

import java.io.File;

import app.util2.FileCallback;

/**
 * DownloadUtil clears its busy flag only in onProcessEnd.
 */
public interface HttpFileListener extends FileCallback {

  /**
   * 获取下载进度
   */
  void onProgressUpdate(int nProgress);

  void onSaveSuccess(File file);

  /**
   * 保存网络数据到文件出错
   */
  void onSaveFailed(File file, Exception e);

  // 下载结束（无论成功或失败）
  void onProcessEnd();

  // FileDownloadTask reports through FileCallback; these pass its calls on to the methods above.
  @Override
  default void onStart() {
  }

  @Override
  default void onProgress(int progress) {
    onProgressUpdate(progress);
  }

  @Override
  default void onSuccess(File file) {
    onSaveSuccess(file);
    onProcessEnd();
  }

  @Override
  default void onFailure(File file, Exception e) {
    onSaveFailed(file, e);
    onProcessEnd();
  }
}
