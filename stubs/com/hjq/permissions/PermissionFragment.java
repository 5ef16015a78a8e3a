// Part of the XXPermissions stand-in (com.hjq.permissions; the library is not on Maven Central):
// the headless fragment that shows the system prompt or the settings page and answers when it closes.
package com.hjq.permissions;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Added without a view for one request and removed when it is answered. The system prompt goes
 * through the activity's result registry, which calls ActivityCompat.requestPermissions.
 */
public final class PermissionFragment extends Fragment {

    private final ActivityResultLauncher<String[]> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onPermissionResult);
    private final ActivityResultLauncher<Intent> settingsLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onSettingsResult());

    private List<String> permissions;
    private OnPermissionCallback callback;
    private OnPermissionPageCallback pageCallback;

    static void requestPermissions(FragmentActivity activity, List<String> permissions, OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    static void openSettings(FragmentActivity activity, List<String> permissions, OnPermissionPageCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = permissions;
        fragment.pageCallback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (permissions == null) {
            // Recreated by the system after the request's owner was gone: nobody to answer.
            remove();
            return;
        }
        if (pageCallback != null) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", requireContext().getPackageName(), null));
            settingsLauncher.launch(intent);
        } else {
            permissionLauncher.launch(permissions.toArray(new String[0]));
        }
    }

    private void onPermissionResult(Map<String, Boolean> result) {
        FragmentActivity activity = requireActivity();
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            // A request cut short answers with an empty map; then the current state counts.
            Boolean answer = result.get(p);
            boolean isGranted = answer != null ? answer
                    : ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED;
            (isGranted ? granted : denied).add(p);
        }
        OnPermissionCallback cb = callback;
        remove();
        if (denied.isEmpty()) {
            cb.onGranted(granted, true);
            return;
        }
        if (!granted.isEmpty()) {
            cb.onGranted(granted, false);
        }
        // Right after a refusal the system stops offering a rationale only when it will not prompt again.
        boolean doNotAskAgain = false;
        for (String p : denied) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) {
                doNotAskAgain = true;
                break;
            }
        }
        cb.onDenied(denied, doNotAskAgain);
    }

    private void onSettingsResult() {
        boolean allGranted = XXPermissions.deniedOf(requireContext(), permissions).isEmpty();
        OnPermissionPageCallback cb = pageCallback;
        remove();
        if (allGranted) {
            cb.onGranted();
        } else {
            cb.onDenied();
        }
    }

    private void remove() {
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
