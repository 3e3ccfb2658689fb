/*
 * requestPermission first checks each permission and calls the listener at once when none are
 * missing. Otherwise it stores the listener and asks only for the missing permissions, under
 * request code 200. onRequestPermissionsResult runs the stored listener only if every result is
 * granted.
 */
package com.drabedex.module.common.base;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the platform for runtime permissions and runs the listener once all are granted.
 */
public class BaseFragment extends Fragment {
    private static final int PERMISSION_REQUEST = 200;
    private OnPermissionListener permissionListener;

    public interface OnPermissionListener {
        void onGranted();
    }

    protected void requestPermission(OnPermissionListener listener, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onGranted();
            return;
        }
        // Only one pending request is held; a second call made before the answer arrives replaces
        // the listener.
        permissionListener = listener;
        requestPermissions(missing.toArray(new String[0]), PERMISSION_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST || permissionListener == null) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                // A single denial returns without calling the listener, which stays stored until
                // the next request replaces it.
                return;
            }
        }
        OnPermissionListener listener = permissionListener;
        // The listener is cleared before the call, so a new request made inside onGranted is not
        // wiped out afterwards.
        permissionListener = null;
        listener.onGranted();
    }
}
