/*
 * Inflates a fixed upgrade notice whose close label dismisses the dialog; no other view in the
 * layout gets a listener here.
 */
package app.ui.tutor.upgradepro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.base.BaseDialogFragment;
import co.thanos.ykzsw.R;

/**
 * Tells a tutor without a pro account that the feature needs one; it sells nothing itself.
 */
public class UpgradeProTutorFragment extends BaseDialogFragment {

    public static final String TAG = "UpgradeProTutorFragment";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_upgrade_pro_tutor, container, false);
        view.findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
        return view;
    }
}
