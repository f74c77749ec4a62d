// Stand-in for the runtime-permission library's checker (q.a.e_2): whether a permission is granted.
package q.a;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public final class e_2 {
    private e_2() {
    }

    public static boolean a(Activity activity, c_2 permission) {
        return permission != null
                && ContextCompat.checkSelfPermission(activity, permission.toString()) == PackageManager.PERMISSION_GRANTED;
    }
}
