// Stand-in for TedPermission (com.gun0912.tedpermission; not served by any registry). check() asks
// the host Activity for the permissions not yet granted, through a headless fragment that receives
// the answer, and calls the listener: onPermissionGranted when none is missing (at once, when all
// were granted before), otherwise onPermissionDenied with those refused. The rationale and denied
// messages are shown as toasts.
package com.gun0912.tedpermission;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class TedPermission {
    private static final String FRAGMENT_TAG = "com.gun0912.tedpermission.request";
    private static final int REQUEST_CODE = 0x7ed;

    private final Context mContext;
    private PermissionListener mListener;
    private String[] mPermissions = new String[0];
    private CharSequence mRationaleMessage;
    private CharSequence mDeniedMessage;

    private TedPermission(Context context) {
        mContext = context;
    }

    public static TedPermission with(Context context) {
        return new TedPermission(context);
    }

    public TedPermission setPermissionListener(PermissionListener listener) {
        mListener = listener;
        return this;
    }

    public TedPermission setRationaleMessage(CharSequence message) {
        mRationaleMessage = message;
        return this;
    }

    public TedPermission setDeniedMessage(CharSequence message) {
        mDeniedMessage = message;
        return this;
    }

    public TedPermission setPermissions(String... permissions) {
        mPermissions = permissions;
        return this;
    }

    public void check() {
        List<String> missing = notGranted(mContext, mPermissions);
        if (missing.isEmpty()) {
            if (mListener != null) {
                mListener.onPermissionGranted();
            }
        } else if (mContext instanceof Activity) {
            showMessage(mRationaleMessage);
            RequestFragment fragment = new RequestFragment();
            fragment.mRequest = this;
            fragment.mAsked = missing.toArray(new String[0]);
            ((Activity) mContext).getFragmentManager().beginTransaction()
                    .add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        } else {
            // Only an Activity can ask the user; without one the missing permissions stay refused.
            deliver(missing);
        }
    }

    private void deliver(List<String> denied) {
        if (!denied.isEmpty()) {
            showMessage(mDeniedMessage);
        }
        if (mListener == null) {
            return;
        }
        if (denied.isEmpty()) {
            mListener.onPermissionGranted();
        } else {
            mListener.onPermissionDenied(denied);
        }
    }

    private void showMessage(CharSequence message) {
        if (message != null && message.length() > 0) {
            Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
        }
    }

    private static List<String> notGranted(Context context, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    /** Asks the Activity for the permissions and hands the answer back; kept across rotations. */
    public static class RequestFragment extends Fragment {
        TedPermission mRequest;
        String[] mAsked;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
            if (mRequest == null) {
                // Recreated after the process died: the listener is gone, so nobody waits.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(mAsked, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || mRequest == null) {
                return;
            }
            TedPermission request = mRequest;
            mRequest = null;
            List<String> denied = notGranted(getActivity(), mAsked);
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            request.deliver(denied);
        }
    }
}
