package app.util2;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {
    public static final String[] GPU_MODELS = {"PowerVR SGX 544MP", "Adreno (TM) 306"};

    /**
     * 解压zip到指定的路径
     *
     * @param zipFileString ZIP的名称
     * @param outPathString 要解压缩路径
     * @return 第一个文件夹的路径，没有则为 null
     */
    public static synchronized String unzip(String zipFileString, String outPathString) {
        if (TextUtils.isEmpty(zipFileString)) {
            return null;
        }
        File zipFile = new File(zipFileString);
        if (!zipFile.exists()) {
            return null;
        }
        String folderName = null;
        File outFolder = new File(outPathString);
        if (!outFolder.exists()) {
            outFolder.mkdirs();
        }
        FileInputStream fileInputStream = null;
        ZipInputStream inZip = null;
        try {
            String szName = "";
            fileInputStream = new FileInputStream(zipFile);
            inZip = new ZipInputStream(new BufferedInputStream(fileInputStream));
            ZipEntry zipEntry;
            while ((zipEntry = inZip.getNextEntry()) != null) {
                szName = zipEntry.getName();
                // An entry whose name contains "../" is neither created nor written.
                if (szName.contains("../")) {
                    continue;
                }
                if (zipEntry.isDirectory()) {
                    String newPath = outPathString + File.separator + szName;
                    File folder = new File(newPath);
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    // Only the first directory entry in archive order sets the returned path.
                    if (TextUtils.isEmpty(folderName)) {
                        folderName = folder.getPath();
                    }
                } else {
                    BufferedOutputStream buffer = null;
                    FileOutputStream fileOut = null;
                    try {
                        byte[] buf = new byte[4096];
                        int size = 0;
                        // Parent folders are not created here, so a file entry depends on its
                        // directory entry having come earlier.
                        String newPath = outPathString + File.separator + szName;
                        File file = new File(newPath);
                        fileOut = new FileOutputStream(file);
                        buffer = new BufferedOutputStream(fileOut, 4096);
                        // read returns -1 at the end of the current entry, not the archive, so
                        // this loop copies exactly one entry.
                        while ((size = inZip.read(buf)) != -1) {
                            buffer.write(buf, 0, size);
                        }
                        buffer.flush();
                    } catch (IOException ex) {
                        // 单个文件写入失败时继续解压其余条目
                    } finally {
                        try {
                            if (buffer != null) {
                                buffer.close();
                            }
                            if (fileOut != null) {
                                fileOut.close();
                            }
                        } catch (IOException ex) {
                        }
                    }
                }
            }
        } catch (IOException ex) {
        } finally {
            try {
                if (inZip != null) {
                    inZip.close();
                }
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (IOException ex) {
            }

        }
        return folderName;
    }
}
