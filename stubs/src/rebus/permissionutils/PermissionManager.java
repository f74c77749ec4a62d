// Stand-in for PermissionUtils' (rebus.permissionutils) PermissionManager: asks a fragment's user for permissions and sorts the answers.
package rebus.permissionutils;

import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;

public final class PermissionManager {

    private static final int REQUEST_CODE = 0x5e7;

    private static PermissionManager pending;

    private PermissionEnum[] permissions = new PermissionEnum[0];

    private FullCallback callback;

    private PermissionManager() {
    }

    public static PermissionManager Builder() {
        return new PermissionManager();
    }

    public PermissionManager permission(PermissionEnum... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionManager callback(FullCallback callback) {
        this.callback = callback;
        return this;
    }

    /** Asks from the fragment; the answer arrives through handleResult from its onRequestPermissionsResult. */
    public void ask(Fragment fragment) {
        String[] names = new String[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            names[i] = permissions[i].toString();
        }
        pending = this;
        fragment.requestPermissions(names, REQUEST_CODE);
    }

    /**
     * A refusal the user may be asked about again is denied; one the system no longer shows is
     * denied forever.
     */
    public static void handleResult(Fragment fragment, int requestCode, String[] names, int[] grantResults) {
        PermissionManager request = pending;
        if (requestCode != REQUEST_CODE || request == null) {
            return;
        }
        pending = null;
        ArrayList<PermissionEnum> granted = new ArrayList<>();
        ArrayList<PermissionEnum> denied = new ArrayList<>();
        ArrayList<PermissionEnum> deniedForever = new ArrayList<>();
        for (int i = 0; i < names.length && i < grantResults.length; i++) {
            PermissionEnum permission = PermissionEnum.fromManifestPermission(names[i]);
            if (permission == null) {
                continue;
            }
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else if (fragment.shouldShowRequestPermissionRationale(names[i])) {
                denied.add(permission);
            } else {
                deniedForever.add(permission);
            }
        }
        if (request.callback != null) {
            request.callback.result(granted, denied, deniedForever, new ArrayList<>(Arrays.asList(request.permissions)));
        }
    }
}
