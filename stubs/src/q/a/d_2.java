// Stand-in for the runtime-permission library's requester (q.a.d_2): asks a fragment's user for permissions and sorts the answers.
package q.a;

import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public final class d_2 {
    /** Receives the requested permissions sorted by the user's answer. */
    public interface a_2 {
        void a(ArrayList<c_2> granted, ArrayList<c_2> denied, ArrayList<c_2> blocked, ArrayList<c_2> justBlocked);
    }

    private static final int REQUEST_CODE = 0x5e7;

    private static d_2 pending;

    private c_2[] permissions = new c_2[0];

    private a_2 callback;

    private final List<c_2> rationaleBefore = new ArrayList<>();

    private d_2() {
    }

    public static d_2 a() {
        return new d_2();
    }

    public d_2 j(c_2[] permissions) {
        this.permissions = permissions;
        return this;
    }

    public d_2 e(a_2 callback) {
        this.callback = callback;
        return this;
    }

    /** Asks from the fragment; the answer arrives through h from its onRequestPermissionsResult. */
    public void d(Fragment fragment) {
        String[] names = new String[permissions.length];
        rationaleBefore.clear();
        for (int i = 0; i < permissions.length; i++) {
            names[i] = permissions[i].toString();
            if (fragment.shouldShowRequestPermissionRationale(names[i])) {
                rationaleBefore.add(permissions[i]);
            }
        }
        pending = this;
        fragment.requestPermissions(names, REQUEST_CODE);
    }

    /**
     * A refusal the user may be asked about again is denied; one the system no longer shows is
     * blocked, or just blocked when it was still askable before this request.
     */
    public static void h(Fragment fragment, int requestCode, String[] names, int[] grantResults) {
        d_2 request = pending;
        if (requestCode != REQUEST_CODE || request == null) {
            return;
        }
        pending = null;
        ArrayList<c_2> granted = new ArrayList<>();
        ArrayList<c_2> denied = new ArrayList<>();
        ArrayList<c_2> blocked = new ArrayList<>();
        ArrayList<c_2> justBlocked = new ArrayList<>();
        for (int i = 0; i < names.length && i < grantResults.length; i++) {
            c_2 permission = c_2.b(names[i]);
            if (permission == null) {
                continue;
            }
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else if (fragment.shouldShowRequestPermissionRationale(names[i])) {
                denied.add(permission);
            } else if (request.rationaleBefore.contains(permission)) {
                justBlocked.add(permission);
            } else {
                blocked.add(permission);
            }
        }
        if (request.callback != null) {
            request.callback.a(granted, denied, blocked, justBlocked);
        }
    }
}
