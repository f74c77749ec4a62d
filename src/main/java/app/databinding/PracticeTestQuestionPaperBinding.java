/*
 * Binds fragment_practice_test_question_paper, a form with question-count and marking inputs,
 * their error texts, an attachment list and add/done controls. Twenty-eight child views are looked
 * up by id in bind in a fixed order. The first one absent stops the search and is reported by
 * name; otherwise all are handed to the constructor together with the root. The only creation
 * paths are the three-argument inflate, which calls bind, and calling bind directly on a view
 * inflated elsewhere. Several fields carry names that differ from their layout ids, so the
 * constructor maps the parameters onto the fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import co.thanos.ykzsw.R;

public final class PracticeTestQuestionPaperBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView addButton;

  /**
   * Bound from R.id.addFiles.
   */
  @NonNull
  public final ConstraintLayout addFilesLayout;

  /**
   * Bound from R.id.b_done.
   */
  @NonNull
  public final TextView doneButton;

  /**
   * Bound from R.id.collapsingButtonHide. Its partner below comes from collapsingButtonShow.
   */
  @NonNull
  public final ImageView collapsingHideButton;

  @NonNull
  public final ImageView collapsingShowButton;

  @NonNull
  public final TextView correctMarksError;

  /**
   * correctMarksInput is bound from etCorrectMarks, and incorrectMarksInput from etInCorrectMarks.
   */
  @NonNull
  public final EditText correctMarksInput;

  @NonNull
  public final EditText incorrectMarksInput;

  @NonNull
  public final TextView disableAddButton;

  /**
   * Bound from R.id.disableAddFiles, a separate view from addFilesLayout.
   */
  @NonNull
  public final ConstraintLayout disableAddFilesLayout;

  @NonNull
  public final ConstraintLayout clDocsListContainer;

  @NonNull
  public final LinearLayout llBtnDone;

  /**
   * Bound from R.id.llCorrectMarks.
   */
  @NonNull
  public final LinearLayout correctMarksLayout;

  @NonNull
  public final LinearLayout llInCorrectMarks;

  @NonNull
  public final LinearLayout llMaxMarks;

  /**
   * noOfQuestionsLayout is bound from llNoOfQuestions, noOfQuestionsInput from noOfQue, and
   * noQuestionsError from noQueError.
   */
  @NonNull
  public final LinearLayout noOfQuestionsLayout;

  @NonNull
  public final EditText noOfQuestionsInput;

  @NonNull
  public final TextView noQuestionsError;

  /**
   * Bound from R.id.rvAttachmentList.
   */
  @NonNull
  public final RecyclerView attachmentList;

  @NonNull
  public final AppCompatTextView tvCorrectMarks;

  /**
   * Bound from R.id.tvHeadingFileCount.
   */
  @NonNull
  public final AppCompatTextView headingFileCount;

  @NonNull
  public final AppCompatTextView tvInCorrectMarks;

  @NonNull
  public final AppCompatTextView tvMarkingScheme;

  @NonNull
  public final AppCompatTextView tvMaxMarks;

  @NonNull
  public final AppCompatTextView tvNoOfQuestions;

  /**
   * Bound from R.id.tvSetMaxMarks. It is typed as a plain TextView, while its neighbours are
   * AppCompatTextView.
   */
  @NonNull
  public final TextView setMaxMarksLabel;

  /**
   * Bound from R.id.tvUserHintMessage.
   */
  @NonNull
  public final AppCompatTextView userHintMessage;

  @NonNull
  public final View viewSeparator;

  /**
   * Parameters follow the order of the id lookups in bind, not the order of the fields. Many
   * neighbours share a type, such as the four LinearLayouts or the AppCompatTextViews. Swapping
   * two of them still compiles but wires one field to the wrong view, so the call in bind and this
   * list must change together.
   */
  public PracticeTestQuestionPaperBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addButton, @NonNull ConstraintLayout addFiles, @NonNull TextView bDone,
      @NonNull ConstraintLayout clDocsListContainer, @NonNull ImageView collapsingButtonHide,
      @NonNull ImageView collapsingButtonShow, @NonNull TextView correctMarksError,
      @NonNull TextView disableAddButton, @NonNull ConstraintLayout disableAddFiles,
      @NonNull EditText etCorrectMarks, @NonNull EditText etInCorrectMarks,
      @NonNull LinearLayout llBtnDone, @NonNull LinearLayout llCorrectMarks,
      @NonNull LinearLayout llInCorrectMarks, @NonNull LinearLayout llMaxMarks,
      @NonNull LinearLayout llNoOfQuestions, @NonNull EditText noOfQue,
      @NonNull TextView noQueError, @NonNull RecyclerView rvAttachmentList,
      @NonNull AppCompatTextView tvCorrectMarks, @NonNull AppCompatTextView tvHeadingFileCount,
      @NonNull AppCompatTextView tvInCorrectMarks, @NonNull AppCompatTextView tvMarkingScheme,
      @NonNull AppCompatTextView tvMaxMarks, @NonNull AppCompatTextView tvNoOfQuestions,
      @NonNull TextView tvSetMaxMarks, @NonNull AppCompatTextView tvUserHintMessage,
      @NonNull View viewSeparator) {
    // Each assignment renames where needed. For example, bDone becomes doneButton and
    // rvAttachmentList becomes attachmentList.
    this.rootView = rootView;
    this.addButton = addButton;
    this.addFilesLayout = addFiles;
    this.doneButton = bDone;
    this.clDocsListContainer = clDocsListContainer;
    this.collapsingHideButton = collapsingButtonHide;
    this.collapsingShowButton = collapsingButtonShow;
    this.correctMarksError = correctMarksError;
    this.disableAddButton = disableAddButton;
    this.disableAddFilesLayout = disableAddFiles;
    this.correctMarksInput = etCorrectMarks;
    this.incorrectMarksInput = etInCorrectMarks;
    this.llBtnDone = llBtnDone;
    this.correctMarksLayout = llCorrectMarks;
    this.llInCorrectMarks = llInCorrectMarks;
    this.llMaxMarks = llMaxMarks;
    this.noOfQuestionsLayout = llNoOfQuestions;
    this.noOfQuestionsInput = noOfQue;
    this.noQuestionsError = noQueError;
    this.attachmentList = rvAttachmentList;
    this.tvCorrectMarks = tvCorrectMarks;
    this.headingFileCount = tvHeadingFileCount;
    this.tvInCorrectMarks = tvInCorrectMarks;
    this.tvMarkingScheme = tvMarkingScheme;
    this.tvMaxMarks = tvMaxMarks;
    this.tvNoOfQuestions = tvNoOfQuestions;
    this.setMaxMarksLabel = tvSetMaxMarks;
    this.userHintMessage = tvUserHintMessage;
    this.viewSeparator = viewSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticeTestQuestionPaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the new root because attachToRoot is false. An attach request is
    // honoured by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_practice_test_question_paper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticeTestQuestionPaperBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // id is reassigned before each lookup, so when a break lands after this block it still holds
    // the id that failed. For example, if every view up to llBtnDone is present but llCorrectMarks
    // is not, the exception names llCorrectMarks and the remaining lookups never run.
    missingId: {
      id = R.id.add_button;
      TextView addButton = rootView.findViewById(id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.addFiles;
      ConstraintLayout addFiles = rootView.findViewById(id);
      if (addFiles == null) {
        break missingId;
      }

      id = R.id.b_done;
      TextView bDone = rootView.findViewById(id);
      if (bDone == null) {
        break missingId;
      }

      id = R.id.clDocsListContainer;
      ConstraintLayout clDocsListContainer = rootView.findViewById(id);
      if (clDocsListContainer == null) {
        break missingId;
      }

      id = R.id.collapsingButtonHide;
      ImageView collapsingButtonHide = rootView.findViewById(id);
      if (collapsingButtonHide == null) {
        break missingId;
      }

      id = R.id.collapsingButtonShow;
      ImageView collapsingButtonShow = rootView.findViewById(id);
      if (collapsingButtonShow == null) {
        break missingId;
      }

      id = R.id.correctMarksError;
      TextView correctMarksError = rootView.findViewById(id);
      if (correctMarksError == null) {
        break missingId;
      }

      id = R.id.disable_add_button;
      TextView disableAddButton = rootView.findViewById(id);
      if (disableAddButton == null) {
        break missingId;
      }

      id = R.id.disableAddFiles;
      ConstraintLayout disableAddFiles = rootView.findViewById(id);
      if (disableAddFiles == null) {
        break missingId;
      }

      // The two mark inputs must be EditText. A view of another type under these ids fails with
      // ClassCastException rather than the missing-view message.
      id = R.id.etCorrectMarks;
      EditText etCorrectMarks = rootView.findViewById(id);
      if (etCorrectMarks == null) {
        break missingId;
      }

      id = R.id.etInCorrectMarks;
      EditText etInCorrectMarks = rootView.findViewById(id);
      if (etInCorrectMarks == null) {
        break missingId;
      }

      id = R.id.llBtnDone;
      LinearLayout llBtnDone = rootView.findViewById(id);
      if (llBtnDone == null) {
        break missingId;
      }

      id = R.id.llCorrectMarks;
      LinearLayout llCorrectMarks = rootView.findViewById(id);
      if (llCorrectMarks == null) {
        break missingId;
      }

      id = R.id.llInCorrectMarks;
      LinearLayout llInCorrectMarks = rootView.findViewById(id);
      if (llInCorrectMarks == null) {
        break missingId;
      }

      id = R.id.llMaxMarks;
      LinearLayout llMaxMarks = rootView.findViewById(id);
      if (llMaxMarks == null) {
        break missingId;
      }

      id = R.id.llNoOfQuestions;
      LinearLayout llNoOfQuestions = rootView.findViewById(id);
      if (llNoOfQuestions == null) {
        break missingId;
      }

      // The count input is looked up after all the LinearLayouts, even though its error text and
      // layout sit elsewhere in the form.
      id = R.id.noOfQue;
      EditText noOfQue = rootView.findViewById(id);
      if (noOfQue == null) {
        break missingId;
      }

      id = R.id.noQueError;
      TextView noQueError = rootView.findViewById(id);
      if (noQueError == null) {
        break missingId;
      }

      id = R.id.rvAttachmentList;
      RecyclerView rvAttachmentList = rootView.findViewById(id);
      if (rvAttachmentList == null) {
        break missingId;
      }

      id = R.id.tvCorrectMarks;
      AppCompatTextView tvCorrectMarks = rootView.findViewById(id);
      if (tvCorrectMarks == null) {
        break missingId;
      }

      id = R.id.tvHeadingFileCount;
      AppCompatTextView tvHeadingFileCount = rootView.findViewById(id);
      if (tvHeadingFileCount == null) {
        break missingId;
      }

      id = R.id.tvInCorrectMarks;
      AppCompatTextView tvInCorrectMarks = rootView.findViewById(id);
      if (tvInCorrectMarks == null) {
        break missingId;
      }

      id = R.id.tvMarkingScheme;
      AppCompatTextView tvMarkingScheme = rootView.findViewById(id);
      if (tvMarkingScheme == null) {
        break missingId;
      }

      id = R.id.tvMaxMarks;
      AppCompatTextView tvMaxMarks = rootView.findViewById(id);
      if (tvMaxMarks == null) {
        break missingId;
      }

      id = R.id.tvNoOfQuestions;
      AppCompatTextView tvNoOfQuestions = rootView.findViewById(id);
      if (tvNoOfQuestions == null) {
        break missingId;
      }

      id = R.id.tvSetMaxMarks;
      TextView tvSetMaxMarks = rootView.findViewById(id);
      if (tvSetMaxMarks == null) {
        break missingId;
      }

      id = R.id.tvUserHintMessage;
      AppCompatTextView tvUserHintMessage = rootView.findViewById(id);
      if (tvUserHintMessage == null) {
        break missingId;
      }

      id = R.id.viewSeparator;
      View viewSeparator = rootView.findViewById(id);
      if (viewSeparator == null) {
        break missingId;
      }

      // Arguments are passed in exactly the lookup order above. The root cast assumes the layout's
      // top view is a ConstraintLayout.
      return new PracticeTestQuestionPaperBinding((ConstraintLayout) rootView, addButton, addFiles,
          bDone, clDocsListContainer, collapsingButtonHide, collapsingButtonShow,
          correctMarksError, disableAddButton, disableAddFiles, etCorrectMarks, etInCorrectMarks,
          llBtnDone, llCorrectMarks, llInCorrectMarks, llMaxMarks, llNoOfQuestions, noOfQue,
          noQueError, rvAttachmentList, tvCorrectMarks, tvHeadingFileCount, tvInCorrectMarks,
          tvMarkingScheme, tvMaxMarks, tvNoOfQuestions, tvSetMaxMarks, tvUserHintMessage,
          viewSeparator);
    }
    // The numeric id is translated into its package:type/name form for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
