package com.nj.baijiayun.basic.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Runtime permission requests with a single yes/no answer. Granted permissions answer at once;
 * otherwise the system prompt is shown through a fragment without a view added to the activity,
 * and the answer comes when the user has replied.
 */
public class PermissionHelper {
    private static final PermissionHelper INSTANCE = new PermissionHelper();
    private static final String FRAGMENT_TAG = "PermissionHelper";

    public interface Callback {
        /**
         * @param hasPermission true only when every requested permission is granted
         */
        void onResult(boolean hasPermission);
    }

    public static PermissionHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The activity must be a FragmentActivity, as every activity of the app is.
     */
    public void request(Activity activity, Callback callback, String... permissions) {
        if (allGranted(activity, permissions)) {
            callback.onResult(true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        Bundle args = new Bundle();
        args.putStringArray(RequestFragment.KEY_PERMISSIONS, permissions);
        fragment.setArguments(args);
        ((FragmentActivity) activity).getSupportFragmentManager()
                .beginTransaction()
                .add(fragment, FRAGMENT_TAG)
                .commitAllowingStateLoss();
    }

    private static boolean allGranted(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static class RequestFragment extends Fragment {
        static final String KEY_PERMISSIONS = "permissions";
        private static final int REQUEST_CODE = 0x5051;

        Callback callback;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState == null) {
                requestPermissions(requireArguments().getStringArray(KEY_PERMISSIONS), REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (callback != null) {
                callback.onResult(granted);
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
