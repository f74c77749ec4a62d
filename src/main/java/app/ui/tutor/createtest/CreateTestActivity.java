/*
 * Runs a test-creation wizard in the single fl_container. TestTypeFragment leads to
 * SelectChapterFragment, then SelectTopicFragment, then TestTimingsFragment, then
 * QuestionPaperFragment. Each step opens from a callback of the one before it and is pushed onto
 * the back stack. Every callback records its choice in a public field, and fragments reach some of
 * those fields directly, such as the sections list that TestTimingsFragment edits. Only the batch
 * and the sections are written to saved state. On recreation, the step in the container is found
 * again by its type.
 */
package app.ui.tutor.createtest;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Set;

import app.data.model.base.BatchBaseModel;
import app.data.model.base.NameId;
import app.data.model.notices.history.Attachment;
import app.data.model.tests.TestSections;
import app.tutor.createtest.assigntest.module.QuestionPaperFragment;
import app.ui.base.BaseActivity;
import app.ui.tutor.createtest.selectchapter.SelectChapterFragment;
import app.ui.tutor.createtest.selecttopic.SelectTopicFragment;
import app.ui.tutor.createtest.testtimings.TestTimingsFragment;
import app.ui.tutor.createtest.testtype.TestTypeFragment;
import co.thanos.ykzsw.R;

/**
 * A new test, set up step by step: the batch the test is for, the chapter and its topics, when it
 * takes place and its sections, then its question paper and marking scheme.
 */
public class CreateTestActivity extends BaseActivity implements SelectChapterFragment.ChapterListener,
        SelectTopicFragment.TopicListener, QuestionPaperFragment.QuestionPaperListener {

    /**
     * Bundle keys for the two values kept across recreation. Sections travel as a JSON string, not
     * as parcelables.
     */
    private static final String STATE_BATCH = "state_batch";
    private static final String STATE_SECTIONS = "state_sections";

    public TestTypeFragment testTypeFragment;
    public SelectChapterFragment chapterFragment;
    public SelectTopicFragment topicFragment;
    public TestTimingsFragment testTimingsFragment;
    public QuestionPaperFragment questionPaperFragment;
    public TextView selectedBatchView;
    public BatchBaseModel selectedBatch;
    public NameId selectedChapter;
    /**
     * Final, so its identity never changes. onTopicsSelected clears it and refills it.
     */
    public final ArrayList<Integer> topicIds = new ArrayList<>();
    public Calendar testTime;
    /**
     * Final because TestTimingsFragment hands this very list to its sections adapter. Restore adds
     * into it instead of replacing it, so that shared reference stays live.
     */
    public final ArrayList<TestSections> sections = new ArrayList<>();
    public int totalQuestions;
    public double correctMarks;
    public double incorrectMarks;
    public double maxMarks;
    /**
     * Not final, because onAttachmentsChanged swaps in the list it is given.
     */
    public ArrayList<Attachment> attachments = new ArrayList<>();
    public boolean paperSaved;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_test);
        createActivityComponent().injectCreateTestActivity(this);
        selectedBatchView = findViewById(R.id.tv_selected_batch);
        // On first launch the batch step is committed with commitNow and no back stack. Back from
        // that step therefore leaves the activity.
        if (savedInstanceState == null) {
            testTypeFragment = new TestTypeFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, testTypeFragment).commitNow();
        } else {
            // After recreation the fragment manager rebuilds the fragments itself. Only the batch
            // label and the field values need restoring here.
            selectedBatch = savedInstanceState.getParcelable(STATE_BATCH);
            if (selectedBatch != null) {
                selectedBatchView.setText(getString(R.string.test_for_batch, selectedBatch.getName()));
            }
            // Gson returns null for a missing (null) string, so the guard below skips adding
            // anything.
            ArrayList<TestSections> saved = new Gson().fromJson(savedInstanceState.getString(STATE_SECTIONS),
                    new TypeToken<ArrayList<TestSections>>() {}.getType());
            if (saved != null) sections.addAll(saved);
            // Only the fragment currently in the container is re-linked. Every other step field
            // stays null after a restore.
            Fragment current = getSupportFragmentManager().findFragmentById(R.id.fl_container);
            if (current instanceof TestTypeFragment) {
                testTypeFragment = (TestTypeFragment) current;
            } else if (current instanceof SelectChapterFragment) {
                chapterFragment = (SelectChapterFragment) current;
            } else if (current instanceof SelectTopicFragment) {
                topicFragment = (SelectTopicFragment) current;
            } else if (current instanceof TestTimingsFragment) {
                testTimingsFragment = (TestTimingsFragment) current;
            } else if (current instanceof QuestionPaperFragment) {
                questionPaperFragment = (QuestionPaperFragment) current;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_BATCH, selectedBatch);
        outState.putString(STATE_SECTIONS, new Gson().toJson(sections));
    }

    /**
     * Each later step replaces the container and joins the back stack, so back returns to the
     * previous step. commit is asynchronous, unlike the first step's commitNow.
     */
    private void showStep(Fragment step) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, step).addToBackStack(null).commit();
    }

    public void onBatchSelected(BatchBaseModel batch) {
        selectedBatch = batch;
        selectedBatchView.setText(getString(R.string.test_for_batch, batch.getName()));
        // -1 is passed as the subject id, together with the chosen batch's id.
        chapterFragment = SelectChapterFragment.newInstance(-1, batch.getBatchId());
        showStep(chapterFragment);
    }

    @Override
    public void onChapterSelected(NameId chapter) {
        selectedChapter = chapter;
        // Relies on selectedBatch being set, either by onBatchSelected or by restore from the
        // bundle.
        topicFragment = SelectTopicFragment.newInstance(chapter.getId(), selectedBatch.getBatchId());
        showStep(topicFragment);
    }

    @Override
    public void onTopicsSelected(Set<Integer> ids) {
        topicIds.clear();
        // The set's contents are copied into topicIds. Later ticks in the topic step only take
        // effect when Next is pressed again.
        topicIds.addAll(ids);
        testTimingsFragment = new TestTimingsFragment();
        showStep(testTimingsFragment);
    }

    public void onTimeChosen(Calendar time) {
        testTime = time;
        // The question paper step is built for the selected batch. The chosen time is kept only in
        // testTime.
        questionPaperFragment = QuestionPaperFragment.Factory.newInstanceForBatch(selectedBatch);
        showStep(questionPaperFragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the question paper step only while it is attached. Results that arrive
        // during any other step go nowhere beyond super.
        if (questionPaperFragment != null && questionPaperFragment.isAdded()) {
            questionPaperFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onTotalQuestionsChanged(int count) {
        totalQuestions = count;
    }

    @Override
    public void onMarksPerQuestionChanged(double marks) {
        correctMarks = marks;
    }

    @Override
    public void onNegativeMarksChanged(double marks) {
        incorrectMarks = marks;
    }

    @Override
    public void onTotalMarksChanged(double totalMarks) {
        maxMarks = totalMarks;
    }

    @Override
    public void onAttachmentsChanged(ArrayList<Attachment> attachments) {
        this.attachments = attachments;
    }

    @Override
    public void onSaveRequested() {
        // Only sets the flag. Nothing in this activity reads it.
        paperSaved = true;
    }
}
