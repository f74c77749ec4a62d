/*
 * Shows an invitation message with the organization code filled in, and sends that same text
 * through a system share chooser. The code comes from the presenter's organization details, with a
 * string resource as the fallback. The presenter is attached in onCreate and detached in
 * onDestroy.
 */
package app.ui.tutor.referearn;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.data.model.login_signup_otp.OrganizationDetails;
import app.ui.base.BaseActivity;
import app.ui.base.MvpPresenter;
import app.ui.base.MvpView;
import co.thanos.ykzsw.R;

/**
 * Refer and earn: the invitation to join the institute with its code, shared through the apps the
 * phone offers.
 */
public class ReferEarnActivity extends BaseActivity implements MvpView {

    public MvpPresenter<MvpView> presenter;

    TextView messageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_earn);
        createActivityComponent().injectReferEarnActivity(this);
        presenter.onAttach(this);
        messageView = findViewById(R.id.tv_refer_message);
        messageView.setText(getString(R.string.refer_earn_message, orgCode()));
        // The shared text is read back from messageView when the button is clicked, so the Intent
        // carries the message exactly as it is shown on screen.
        findViewById(R.id.btn_refer_share).setOnClickListener(v -> startActivity(Intent.createChooser(
                new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, messageView.getText().toString()),
                getString(R.string.refer_and_earn))));
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    private String orgCode() {
        OrganizationDetails org = presenter.getOrganizationDetails();
        // Falls back to the org_code string resource when there are no organization details or
        // they have no code, so the message gets a value even when either of them is null.
        return org != null && org.getOrgCode() != null ? org.getOrgCode() : getString(R.string.org_code);
    }
}
