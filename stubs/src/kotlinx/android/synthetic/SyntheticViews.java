// Stand-in for the view lookup that kotlin-android-extensions generates for synthetic view properties.
package kotlinx.android.synthetic;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class SyntheticViews {

    private SyntheticViews() {
    }

    /** The view with this id in the fragment's view, or null before the view exists or after it is gone. */
    public static <T extends View> T find(Fragment fragment, int id) {
        View root = fragment.getView();
        return root == null ? null : root.<T>findViewById(id);
    }
}
