// Stand-in for rebus permission utils (rebus.permissionutils), not served by any registry: the runtime permissions the app asks for, by manifest name.
package rebus.permissionutils;

import android.Manifest;

public enum PermissionEnum {
    ACCESS_FINE_LOCATION(Manifest.permission.ACCESS_FINE_LOCATION),
    CALL_PHONE(Manifest.permission.CALL_PHONE),
    READ_PHONE_STATE(Manifest.permission.READ_PHONE_STATE),
    WRITE_EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE),
    GET_ACCOUNTS(Manifest.permission.GET_ACCOUNTS);

    final String permission;

    PermissionEnum(String permission) {
        this.permission = permission;
    }
}
