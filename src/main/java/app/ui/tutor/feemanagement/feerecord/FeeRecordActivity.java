/*
 * Builds a fee record locally and does not save it itself. The presenter holds the choices. Fee
 * structures come from fetchStructureList and are drawn by showFeeStructures, a row tap stores the
 * structure, the student list screen returns the students, and the joining date starts as today.
 * Next checks the choices, splits the amount into instalments and opens the instalments screen.
 * When that screen returns RESULT_OK, this screen passes it on to its own caller and closes.
 */
package app.ui.tutor.feemanagement.feerecord;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;

import app.chat.enums.AppHelper;
import app.chat.enums.DateUtils2;
import app.data.model.base.StudentBaseModel;
import app.data.model.payments.feerecord.FeeRecord;
import app.data.model.payments.feerecord.FeeRecordInstalment;
import app.data.model.payments.structure.FeeStructure;
import app.feemanagement.feestructure.FeeStructureMvpView;
import app.feemanagement.feestructure.FeeStructureMvpPresenter;
import app.ui.base.BaseActivity;
import app.ui.tutor.feemanagement.feerecord.installments.PaymentsInstallmentsActivity;
import app.ui.tutor.feemanagement.feerecord.studentlist.StudentListActivity;
import co.thanos.ykzsw.R;

/**
 * A new fee record: the tutor picks one of their fee structures (and may switch its EzCred EMI
 * option), the students and the joining date; the record, with the structure's amount split into
 * monthly instalments from that date, then goes to the instalments screen to be created.
 */
public class FeeRecordActivity extends BaseActivity implements FeeStructureMvpView {

    /**
     * These request codes tell the student picker's result apart from the instalments screen's
     * result in onActivityResult.
     */
    public static final int REQUEST_STUDENTS = 11;
    public static final int REQUEST_RECORD = 12;

    @Inject
    public FeeStructureMvpPresenter<FeeStructureMvpView> presenter;

    /**
     * Read from the intent, and -1 when the extra is missing; it is passed to every presenter call
     * and every screen that takes a tutor id.
     */
    private int tutorId;

    LinearLayout structuresLayout;
    TextView selectedStructureText;
    TextView selectedStudentsText;
    TextView joiningDateText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_record);
        createActivityComponent().injectFeeRecordActivity(this);
        presenter.onAttach2(this);

        structuresLayout = findViewById(R.id.ll_structures);
        selectedStructureText = findViewById(R.id.tv_selected_structure);
        selectedStudentsText = findViewById(R.id.tv_selected_students);
        joiningDateText = findViewById(R.id.tv_joining_date);

        tutorId = getIntent().getIntExtra(PaymentsInstallmentsActivity.PARAM_TUTOR_ID, -1);
        // Today with the time of day cleared in GMT; the presenter keeps this as the joining date,
        // which is also the first due date.
        Calendar today = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        presenter.setSelectedDate(today);
        joiningDateText.setText(DateUtils2.formatDate(today.getTime(), getString(R.string.date_format_day_month_year_slash)));

        findViewById(R.id.tv_select_students).setOnClickListener(v -> {
            Intent intent = new Intent(this, StudentListActivity.class);
            intent.putExtra(PaymentsInstallmentsActivity.PARAM_TUTOR_ID, tutorId);
            startActivityForResult(intent, REQUEST_STUDENTS);
        });
        findViewById(R.id.tv_next).setOnClickListener(v -> openRecord());

        presenter.fetchStructureList(tutorId);
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach2();
        super.onDestroy();
    }

    @Override
    public void showFeeStructures() {
        structuresLayout.removeAllViews();
        // With no list yet, the section stays empty.
        if (presenter.getFeeStructures() == null) {
            return;
        }
        for (FeeStructure structure : presenter.getFeeStructures()) {
            View row = getLayoutInflater().inflate(R.layout.item_fee_structure, structuresLayout, false);
            ((TextView) row.findViewById(R.id.tv_structure_name)).setText(structure.getName());
            ((TextView) row.findViewById(R.id.tv_structure_amount)).setText(String.format(Locale.ENGLISH, "%s%.2f · %d %s",
                    getString(R.string.rupee_symbol), structure.getAmount(), structure.getInstalmentCount(),
                    getString(R.string.fee_instalments)));
            SwitchCompat emiSwitch = row.findViewById(R.id.sw_ez_emi);
            // The switch is set before its listener is attached, so drawing the rows sends no
            // update; each later toggle sends the structure's new EMI state through the presenter
            // right away.
            emiSwitch.setChecked(structure.getEzEMIAvailable() == AppHelper.Tristate.YES.getValue());
            emiSwitch.setOnCheckedChangeListener((CompoundButton button, boolean checked) ->
                    presenter.updateEzEmiStatus(structure.getId(),
                            checked ? AppHelper.Tristate.YES.getValue() : AppHelper.Tristate.NO.getValue(), tutorId));
            // A tap stores the structure and its name in the presenter, and openRecord reads them
            // back.
            row.setOnClickListener(v -> {
                presenter.setSelectedStructure(structure);
                presenter.setStructureName(structure.getName());
                selectedStructureText.setText(structure.getName());
            });
            structuresLayout.addView(row);
        }
    }

    /**
     * The record is built without an id, which makes the instalments screen treat it as new.
     */
    private void openRecord() {
        FeeStructure structure = presenter.getSelectedStructure();
        ArrayList<StudentBaseModel> students = presenter.getSelectedStudents();
        if (structure == null) {
            showErrorMessage(getString(R.string.fee_select_structure));
            return;
        }
        // A null student list and an empty one both stop here, each with its own message.
        if (students == null || students.isEmpty()) {
            showErrorMessage(getString(R.string.fee_select_students));
            return;
        }
        String dateFormat = getString(R.string.date_format_Z_gmt);
        FeeRecord record = new FeeRecord();
        record.setStructureId(structure.getId());
        record.setName(presenter.getStructureName());
        record.setDiscountedAmount(structure.getAmount());
        record.setGstType(-1);
        record.setHandlingFeePayerType(1);
        record.setDateOfJoining(DateUtils2.formatDate(presenter.getSelectedDate().getTime(), dateFormat));
        record.setLocalSelectedStudents(students);
        record.setLocalDeselectedStudents(new ArrayList<>());
        record.setLocalFilterString("[]");
        // Only a single-student record gets its own student; with more than one, the next screen
        // is told it is multi-student instead.
        if (students.size() == 1) {
            record.setStudent(students.get(0));
        }

        // Splits the amount into count whole parts and gives the remainder to the last one, so
        // 1000 over 3 gives 333, 333 and 334. A count of zero or less is treated as one instalment
        // of the full amount.
        int count = Math.max(structure.getInstalmentCount(), 1);
        double part = Math.floor(structure.getAmount() / count);
        ArrayList<FeeRecordInstalment> instalments = new ArrayList<>();
        // The loop works on a copy, so the presenter's joining date stays as it was picked.
        Calendar due = (Calendar) presenter.getSelectedDate().clone();
        for (int i = 0; i < count; i++) {
            FeeRecordInstalment instalment = new FeeRecordInstalment();
            instalment.setDiscountedAmount(i == count - 1 ? structure.getAmount() - part * (count - 1) : part);
            instalment.setDueDate(DateUtils2.formatDate(due.getTime(), dateFormat));
            instalment.setIsActive(AppHelper.Tristate.YES.getValue());
            instalment.setEzEMIActive(structure.getEzEMIAvailable());
            instalments.add(instalment);
            // Due dates step one month at a time from the joining date. Calendar clamps a day that
            // the next month lacks, so a 31 January start is followed by 28 or 29 February, and
            // later steps continue from that day.
            due.add(Calendar.MONTH, 1);
        }
        record.setInstalments(instalments);

        Intent intent = new Intent(this, PaymentsInstallmentsActivity.class);
        intent.putExtra(PaymentsInstallmentsActivity.PARAM_FEE_RECORD, record);
        intent.putExtra(PaymentsInstallmentsActivity.PARAM_MULTI_STUDENT, students.size() > 1);
        intent.putExtra(PaymentsInstallmentsActivity.PARAM_TUTOR_ID, tutorId);
        startActivityForResult(intent, REQUEST_RECORD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_STUDENTS && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<StudentBaseModel> students =
                    data.getParcelableArrayListExtra(StudentListActivity.PARAM_SELECTED_STUDENTS);
            presenter.setSelectedStudents(students);
            // A null result counts as zero students in the plural text.
            selectedStudentsText.setText(getResources().getQuantityString(R.plurals.fee_students_selected,
                    students == null ? 0 : students.size(), students == null ? 0 : students.size()));
        } else if (requestCode == REQUEST_RECORD && resultCode == Activity.RESULT_OK) {
            // A created record closes this screen too, so its caller sees RESULT_OK and can
            // reload.
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
