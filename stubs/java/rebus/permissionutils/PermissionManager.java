// Stand-in for rebus permission utils (rebus.permissionutils), not served by any registry: asks through a headless platform Fragment (its results reach it directly, not through the activity) and sorts them for the FullCallback.
package rebus.permissionutils;

import android.content.pm.PackageManager;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.app.Activity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;

public class PermissionManager {
    private static final int REQUEST_CODE = 77;
    private final Activity activity;
    private final ArrayList<PermissionEnum> permissions = new ArrayList<PermissionEnum>();
    private boolean askAgain;
    private AskAgainCallback askAgainCallback;
    private FullCallback callback;

    private PermissionManager(Activity activity) {
        this.activity = activity;
    }

    public static PermissionManager with(Activity activity) {
        return new PermissionManager(activity);
    }

    public PermissionManager permissions(ArrayList<PermissionEnum> list) {
        for (PermissionEnum p : list) if (!permissions.contains(p)) permissions.add(p);
        return this;
    }

    public PermissionManager askAgain(boolean askAgain) {
        this.askAgain = askAgain;
        return this;
    }

    public PermissionManager askAgainCallback(AskAgainCallback callback) {
        askAgainCallback = callback;
        return this;
    }

    public PermissionManager callback(FullCallback callback) {
        this.callback = callback;
        return this;
    }

    public void ask() {
        ArrayList<PermissionEnum> granted = new ArrayList<PermissionEnum>(), missing = new ArrayList<PermissionEnum>();
        for (PermissionEnum p : permissions)
            (ContextCompat.checkSelfPermission(activity, p.permission) == PackageManager.PERMISSION_GRANTED ? granted : missing).add(p);
        if (missing.isEmpty() || Build.VERSION.SDK_INT < 23) {
            // before Android 6 permissions are granted at install, so a missing one is not declared and cannot be asked
            if (callback != null) callback.result(granted, new ArrayList<PermissionEnum>(), missing, new ArrayList<PermissionEnum>());
            return;
        }
        RequestFragment f = new RequestFragment();
        f.manager = this;
        f.granted = granted;
        f.asked = missing;
        // The answer arrives in this headless Fragment's own onRequestPermissionsResult, so the
        // activity need not forward it. In the rebus library, the activity must pass its results
        // to PermissionManager.handleResult.
        activity.getFragmentManager().beginTransaction().add(f, "rebus.permissionutils").commitAllowingStateLoss();
    }

    public static class RequestFragment extends Fragment {
        PermissionManager manager;
        ArrayList<PermissionEnum> granted, asked, pending;
        final ArrayList<PermissionEnum> forever = new ArrayList<PermissionEnum>();

        @Override
        public void onCreate(Bundle state) {
            super.onCreate(state);
            if (manager == null) remove();
            else request(asked);
        }

        private void request(ArrayList<PermissionEnum> list) {
            pending = list;
            String[] names = new String[list.size()];
            for (int i = 0; i < names.length; i++) names[i] = list.get(i).permission;
            requestPermissions(names, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            if (requestCode != REQUEST_CODE || manager == null) return;
            final ArrayList<PermissionEnum> denied = new ArrayList<PermissionEnum>();
            for (PermissionEnum p : pending) {
                int i = Arrays.asList(names).indexOf(p.permission);
                if (i >= 0 && results[i] == PackageManager.PERMISSION_GRANTED) granted.add(p);
                else if (i >= 0 && !shouldShowRequestPermissionRationale(p.permission)) forever.add(p);
                else denied.add(p);
            }
            if (!denied.isEmpty() && manager.askAgain && manager.askAgainCallback != null) {
                manager.askAgainCallback.showRequestPermission(new AskAgainCallback.UserResponse() {
                    public void result(boolean again) {
                        if (again) request(denied);
                        else finish(denied);
                    }
                });
            } else {
                finish(denied);
            }
        }

        private void finish(ArrayList<PermissionEnum> denied) {
            if (manager.callback != null) manager.callback.result(granted, denied, forever, asked);
            remove();
        }

        private void remove() {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
