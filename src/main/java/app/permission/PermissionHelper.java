/*
 * Maps a small request code to a fixed set of runtime permissions and drives the grant flow for
 * it. The flow checks whether all of them are granted, asks through the system dialog, or sends
 * the user to the app's settings screen once they chose never to ask again. The same code is
 * passed to requestPermissions and startActivityForResult, so the activity's callbacks can tell
 * which group answered. The context must be an Activity, because several calls cast it.
 */
package app.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.R;
import app.prefs.AppBase;
import util.graphics.AppUtils;

public class PermissionHelper {

    /**
     * Chosen in the constructor from requestCode, and left null for any code outside 0 to 5.
     */
    String[] permissions;
    Context context;
    int requestCode;
    String[] storagePermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    String[] audioPermissions = new String[]{Manifest.permission.RECORD_AUDIO};
    String[] audioStoragePermissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    String[] locationPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
    String[] locationCameraPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA};
    String[] contactsPermissions = new String[]{Manifest.permission.READ_CONTACTS};

    public PermissionHelper(Context context, int requestCode) {
        this.context = context;
        this.requestCode = requestCode;

        // Codes: 0 storage write, 1 audio recording, 2 audio plus storage, 3 fine location, 4
        // location plus camera, 5 contacts.
        if (requestCode == 0) {
            permissions = storagePermissions;
        } else if (requestCode == 1) {
            permissions = audioPermissions;
        } else if (requestCode == 2) {
            permissions = audioStoragePermissions;
        } else if (requestCode == 3) {
            permissions = locationPermissions;
        } else if (requestCode == 4) {
            permissions = locationCameraPermissions;
        } else if (requestCode == 5) {
            permissions = contactsPermissions;
        }
    }


    /**
     * Opens this app's details page in system settings. The activity sees the return in
     * onActivityResult with the same requestCode.
     */
    public void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));

        intent.addCategory(Intent.CATEGORY_DEFAULT);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    // returns false when permissions are missing and a request or the settings screen was started
    public boolean requestIfNeeded() {
        try {
            if (!hasPermissions()) {
                // After never ask again, the system would not show its dialog, so the settings
                // screen is opened instead.
                if (AppBase.getInstance().isNeverAskAgain()) {
                    openAppSettings();
                } else {
                    requestPermissions();
                }
                return false;
            }
        } catch (Exception e) {
            // An error is logged and the method falls through to return true.
            AppUtils.logError(e.getMessage());
        }
        return true;
    }

    public boolean hasPermissions() {
        try {
            // Before API 23 permissions are granted at install time, so the check returns true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int countValid = 0;
                // Every entry must be granted. For example, with code 4, location granted and
                // camera denied, countValid is 1 of 2 and the result is false.
                for (int i = 0; i < permissions.length; i++) {
                    if (context.checkSelfPermission(permissions[i]) == PackageManager.PERMISSION_GRANTED) {
                        countValid++;
                    }
                }

                if (countValid == permissions.length) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return true;
            }
        } catch (Exception e) {
            // Any exception, such as a null permissions array, is reported as not granted.
            AppUtils.logError(e.getMessage());
            return false;
        }
    }

    /**
     * Returns true when some permission is still denied and the system would show no rationale for
     * it. After a denial this means the never-ask-again state, but a permission that was never
     * requested also matches.
     */
    public boolean shouldShowRationale() {
        for (String permission : permissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission) && ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    public void requestPermissions() {
        // Below API 23 nothing is requested. The answer arrives in the activity's
        // onRequestPermissionsResult with requestCode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AppUtils.logDebug("request:%d", requestCode);
            ((Activity) context).requestPermissions(permissions, requestCode);
        }
    }

    public void showPermissionDialog() {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setMessage(R.string.permission_is_require);
        dialog.setPositiveButton(R.string.open_app_setting, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openAppSettings();
            }
        });
        dialog.setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The close button ends the activity only for codes 2 and 4; for other codes it
                // just dismisses the dialog.
                if (requestCode == 4 || requestCode == 2) {
                    ((Activity) context).finish();
                }
            }
        });
        // The dialog cannot be cancelled, so the user must choose one of the two buttons.
        dialog.setCancelable(false);
        dialog.show();
    }


}
