package app.ui.tutor.testdetails.testupdate;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;

import app.data.model.base.TestBaseModel;
import app.ui.base.BaseActivity;
import co.thanos.ykzsw.R;
import e.a.a.l.h.s.testupdate.UpdateTestMvpPresenter;
import e.a.a.l.h.s.testupdate.UpdateTestMvpView;

/**
 * Changes a batch test: its date and time, whether its result is visible, and whether students
 * get an SMS about the change.
 */
public class UpdateTestActivity extends BaseActivity implements UpdateTestMvpView {

    public static final String PARAM_TEST = "PARAM_TEST";
    public static final String PARAM_ATTACHMENT = "PARAM_ATTACHMENT";

    private static final String LOCAL_FORMAT = "yyyy-MM-dd HH:mm";

    @Inject
    public UpdateTestMvpPresenter<UpdateTestMvpView> presenter;

    public TextView testNameView;
    public EditText testTimeInput;
    public CheckBox resultVisibleBox;
    public CheckBox sendSmsBox;
    public Button saveButton;

    private TestBaseModel test;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_test);
        createActivityComponent().injectUpdateTestActivity(this);
        presenter.onAttach(this);

        test = getIntent().getParcelableExtra(PARAM_TEST);

        testNameView = findViewById(R.id.tv_test_name);
        testTimeInput = findViewById(R.id.et_test_time);
        resultVisibleBox = findViewById(R.id.cb_result_visible);
        sendSmsBox = findViewById(R.id.cb_send_sms);
        saveButton = findViewById(R.id.b_save);

        testNameView.setText(test.getTestName());
        testTimeInput.setText(toLocal(test.getStartTime()));
        resultVisibleBox.setChecked(test.getResultCheck() == 1);
        sendSmsBox.setChecked(test.getSendSMS());
        saveButton.setOnClickListener(v -> save());
    }

    private void save() {
        String testTime = toGmt(testTimeInput.getText().toString().trim());
        if (testTime == null) {
            showToast(getString(R.string.test_time_format_hint, LOCAL_FORMAT));
            return;
        }
        test.setResultCheck(resultVisibleBox.isChecked() ? 1 : 0);
        test.setSendSMS(sendSmsBox.isChecked());
        presenter.updateTimings(test, testTime, testTime);
    }

    private SimpleDateFormat gmtFormat() {
        SimpleDateFormat format = new SimpleDateFormat(getString(R.string.date_format_Z_gmt), Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format;
    }

    private String toLocal(String gmt) {
        if (gmt == null) return "";
        try {
            return new SimpleDateFormat(LOCAL_FORMAT, Locale.US).format(gmtFormat().parse(gmt));
        } catch (ParseException e) {
            return "";
        }
    }

    private String toGmt(String local) {
        SimpleDateFormat format = new SimpleDateFormat(LOCAL_FORMAT, Locale.US);
        format.setLenient(false);
        try {
            Date date = format.parse(local);
            return gmtFormat().format(date);
        } catch (ParseException e) {
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void showMessage(String testTime) {
        showToast(getString(R.string.test_rescheduled, toLocal(testTime)));
    }

    @Override
    public void onDataChanged() {
        setResult(RESULT_OK);
    }

    @Override
    public void openWebView(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
