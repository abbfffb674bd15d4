// Stand-in for AndPermission (com.yanzhenjie.permission), not served by any registry: told which permissions of a request were granted or denied.
package com.yanzhenjie.permission;

import java.util.List;

public interface PermissionListener {
    void onSucceed(int requestCode, List<String> grantPermissions);

    void onFailed(int requestCode, List<String> deniedPermissions);
}
