package com.solneno.utils;

import java.io.File;

/**
 * DownloadUtil clears its busy flag only in onProcessEnd.
 */
public interface HttpFileListener {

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
}
