/*
 * Holds at most one pending request: performCodeWithPermission either answers at once or stores
 * the callback and request code, and onRequestPermissionsResult answers only the result carrying
 * that stored code, then clears both before calling back. A second call while a request is pending
 * replaces the stored pair, so the earlier request's result is dropped. goIntentSetting leads to
 * the system page where a permanently denied permission can still be turned on.
 */
package cider.lib.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Base activity that asks for runtime permissions and reports the answer to a callback.
 * performCodeWithPermission reports at once when everything is already granted; otherwise it asks
 * (after the rationale when the system says one should be shown) and reports from
 * onRequestPermissionsResult.
 */
public class PermissionActivity extends AppCompatActivity {

    /**
     * Pages name these callbacks in several ways; each default passes the call on to the next
     * name, so a page overrides whichever one it uses.
     */
    public interface PermissionCallback {
        /**
         * Granted chain: onPermissionsGranted passes to onPermissionGranted, which does nothing by
         * default.
         */
        default void onPermissionsGranted(List<String> grantedPermissions) {
            onPermissionGranted(grantedPermissions);
        }

        default void onPermissionGranted(List<String> grantedPermissions) {
        }

        /**
         * Denied chain: onPermissionsDenied to onPermissionDenied to onPermissionResult, the last
         * doing nothing by default; overriding any link cuts off the ones after it.
         */
        default void onPermissionsDenied(List<String> permissions, List<String> deniedPermissions,
                                         Boolean permanentlyDenied) {
            onPermissionDenied(permissions, deniedPermissions, permanentlyDenied);
        }

        default void onPermissionDenied(List<String> permissions, List<String> deniedPermissions,
                                        Boolean permanentlyDenied) {
            onPermissionResult(permissions, deniedPermissions, permanentlyDenied);
        }

        default void onPermissionResult(List<String> permissions, List<String> deniedPermissions,
                                        Boolean permanentlyDenied) {
        }
    }

    /**
     * Both are set only while a request is pending; a request code of -1 marks none.
     */
    private PermissionCallback permissionCallback;
    private int permissionRequestCode = -1;

    /**
     * True only if every permission is already granted; an empty array gives true.
     */
    public boolean hasPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void performCodeWithPermission(String rationale, int requestCode, String[] permissions,
                                          PermissionCallback callback) {
        if (hasPermissions(permissions)) {
            List<String> granted = new ArrayList<>();
            for (String permission : permissions) {
                granted.add(permission);
            }
            // With everything granted, the granted list is the full input in order and nothing is
            // stored.
            callback.onPermissionsGranted(granted);
            return;
        }
        permissionCallback = callback;
        permissionRequestCode = requestCode;
        boolean showRationale = false;
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                showRationale = true;
                break;
            }
        }
        // The dialog shows only when at least one permission wants a rationale and the text is
        // non-empty; OK runs the same system request as the else branch.
        if (showRationale && !TextUtils.isEmpty(rationale)) {
            new AlertDialog.Builder(this)
                    .setMessage(rationale)
                    .setPositiveButton(android.R.string.ok,
                            (dialog, which) -> ActivityCompat.requestPermissions(this, permissions, requestCode))
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                        List<String> all = new ArrayList<>();
                        for (String permission : permissions) {
                            all.add(permission);
                        }
                        // Declining the rationale reports every permission as denied, with
                        // permanentlyDenied false because the system was never asked.
                        callback.onPermissionsDenied(all, all, false);
                    })
                    .show();
        } else {
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        }
    }

    /**
     * Opens this app's page in the system settings; the result comes back under requestCode.
     */
    public void goIntentSetting(int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI selects this app's details page rather than the general app list.
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes, or arriving with nothing pending, get no callback.
        if (requestCode != permissionRequestCode || permissionCallback == null) {
            return;
        }
        PermissionCallback callback = permissionCallback;
        // Cleared before the callback runs, so the callback may start a new request without it
        // being wiped afterwards.
        permissionCallback = null;
        permissionRequestCode = -1;
        List<String> all = new ArrayList<>();
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean permanentlyDenied = false;
        for (int i = 0; i < permissions.length; i++) {
            all.add(permissions[i]);
            // A permission with no matching grant result counts as denied.
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
                // Denied without a rationale to show means "don't ask again" was chosen.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    // One such permission is enough: with CAMERA denied for good and another
                    // permission denied normally, the flag is still true.
                    permanentlyDenied = true;
                }
            }
        }
        // The denied branch runs if at least one permission failed; all is the full request list
        // and denied the failed subset.
        if (denied.isEmpty()) {
            callback.onPermissionsGranted(granted);
        } else {
            callback.onPermissionsDenied(all, denied, permanentlyDenied);
        }
    }
}
