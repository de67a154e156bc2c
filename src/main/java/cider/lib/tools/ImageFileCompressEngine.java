/*
 * Compresses picked images with Luban as the picture selector's compress engine and reports each
 * result through the key-value callback. onStartCompress loads every source Uri, names each output
 * with a generated CMP_ file name that keeps the original extension, and launches the work. On
 * success the source is mapped to the compressed file's absolute path, and on error it is mapped
 * to null.
 */
package cider.lib.tools;

import android.content.Context;
import android.net.Uri;

import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.utils.DateUtils;

import java.io.File;
import java.util.ArrayList;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;
import top.zibin.luban.OnRenameListener;

/**
 * 自定义压缩引擎，Image
 */
public class ImageFileCompressEngine implements CompressFileEngine {

    @Override
    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
        // ignoreBy(200) sets Luban's size threshold in KB; smaller files are not compressed.
        Luban.with(context).load(source).ignoreBy(200).setRenameListener(new OnRenameListener() {
            @Override
            public String rename(String filePath) {
                int startIndex = filePath.lastIndexOf(".");
                // Takes the extension from the last dot, e.g. "/a/b/photo.png" gives ".png"; a
                // path with no dot falls back to ".jpg".
                String extName = startIndex != -1 ? filePath.substring(startIndex) : ".jpg";
                return DateUtils.getCreateFileName("CMP_") + extName;
            }
        }).setCompressListener(new OnNewCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String source, File compressFile) {
                // call may be null, in which case the result is dropped.
                if (call != null) {
                    call.onCallback(source, compressFile.getAbsolutePath());
                }
            }

            @Override
            public void onError(String source, Throwable e) {
                if (call != null) {
                    // A null path marks this source as failed for the caller.
                    call.onCallback(source, null);
                }
            }
        }).launch();
    }
}
