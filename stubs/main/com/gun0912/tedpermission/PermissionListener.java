// Stand-in for TedPermission's PermissionListener (not served by any registry): told once whether
// every asked permission was granted, or which were refused.
package com.gun0912.tedpermission;

import java.util.List;

public interface PermissionListener {
    void onPermissionGranted();

    void onPermissionDenied(List<String> deniedPermissions);
}
