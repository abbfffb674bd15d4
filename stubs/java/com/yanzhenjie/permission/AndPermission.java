// Stand-in for AndPermission (com.yanzhenjie.permission), not served by any registry: requests for a support Fragment through a headless platform Fragment that hands the results to the caller's onRequestPermissionsResult (they then reach it even when the activity does not forward them); sorts results for a PermissionListener.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class AndPermission {
    public static Request with(android.support.v4.app.Fragment fragment) {
        return new Request(fragment);
    }

    public static boolean hasPermission(Context context, String... permissions) {
        for (String p : permissions)
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) return false;
        return true;
    }

    /** true when one of the denied permissions was denied with "don't ask again" */
    public static boolean hasAlwaysDeniedPermission(Activity activity, List<String> deniedPermissions) {
        for (String p : deniedPermissions)
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) return true;
        return false;
    }

    public static SettingDialog defaultSettingDialog(Activity activity, int requestCode) {
        return new SettingDialog(activity, requestCode);
    }

    /** hands the results on to the target when it is a PermissionListener */
    public static void onRequestPermissionsResult(Object target, int requestCode, String[] permissions, int[] grantResults) {
        // In this stub, a target that is not a PermissionListener gets nothing. AndPermission
        // itself also calls the target's methods annotated @PermissionYes or @PermissionNo for
        // that request code.
        if (target instanceof PermissionListener)
            onRequestPermissionsResult(requestCode, permissions, grantResults, (PermissionListener) target);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, PermissionListener listener) {
        List<String> granted = new ArrayList<String>(), denied = new ArrayList<String>();
        for (int i = 0; i < permissions.length; i++)
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        if (permissions.length > 0 && denied.isEmpty()) listener.onSucceed(requestCode, granted);
        else listener.onFailed(requestCode, denied);
    }

    public static class Request {
        private final android.support.v4.app.Fragment fragment;
        private int requestCode;
        private String[] permissions = new String[0];

        Request(android.support.v4.app.Fragment fragment) {
            this.fragment = fragment;
        }

        public Request requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Request permission(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public void send() {
            if (Build.VERSION.SDK_INT < 23 || hasPermission(fragment.getActivity(), permissions)) {
                int[] results = new int[permissions.length];
                for (int i = 0; i < results.length; i++)
                    results[i] = ContextCompat.checkSelfPermission(fragment.getActivity(), permissions[i]);
                fragment.onRequestPermissionsResult(requestCode, permissions, results);
                return;
            }
            RelayFragment relay = new RelayFragment();
            relay.request = this;
            fragment.getActivity().getFragmentManager().beginTransaction().add(relay, "yanzhenjie.permission").commitAllowingStateLoss();
        }
    }

    public static class RelayFragment extends Fragment {
        Request request;

        @Override
        public void onCreate(Bundle state) {
            super.onCreate(state);
            if (request != null) requestPermissions(request.permissions, request.requestCode);
            else getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (request != null && request.fragment.isAdded())
                request.fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public static class SettingDialog {
        private final AlertDialog.Builder builder;

        SettingDialog(final Activity activity, final int requestCode) {
            builder = new AlertDialog.Builder(activity).setCancelable(false)
                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            activity.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", activity.getPackageName(), null)), requestCode);
                        }
                    });
        }

        public SettingDialog setTitle(String title) {
            builder.setTitle(title);
            return this;
        }

        public SettingDialog setMessage(String message) {
            builder.setMessage(message);
            return this;
        }

        public SettingDialog setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        public void show() {
            builder.show();
        }
    }
}
