// Stand-in for the JNI binding of the native bspatch library (libbspatch.so is not part of this
// build): merging an offline-package diff is not supported here, so patch() throws, which
// OfflinePackageManager.mergeBsPatch reports as a device without BsPatch support.
package com.solneno.utils;

public class BsPatchUtil {

    /** Would write newFile from oldFile plus patchFile; returns 0 on success. */
    public static int patch(StringBuilder result, String oldFile, String newFile, String patchFile, int flag) {
        throw new UnsupportedOperationException("bspatch native library is not available");
    }
}
