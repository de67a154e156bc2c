/*
 * Callback contract reporting a file operation's start, integer progress, success or failure.
 */
package app.util2;

import java.io.File;

public interface FileCallback {

    void onStart();

    void onProgress(int progress);

    void onSuccess(File file);

    void onFailure(File file,Exception e);
}
