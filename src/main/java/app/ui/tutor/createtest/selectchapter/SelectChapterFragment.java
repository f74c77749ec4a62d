/*
 * Shows chapters in a single-choice list backed by an inline adapter over the chapters field.
 * Loading starts in bindViews with the subject and batch ids from the arguments, and showChapters
 * replaces the list's contents. A tap records selectedChapter and redraws every row, so only the
 * row equal to it appears selected.
 */
package app.ui.tutor.createtest.selectchapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import javax.inject.Inject;

import app.data.model.base.NameId;
import app.tutor.createtest.selectchapter.SelectChapterMvpPresenter;
import app.tutor.createtest.selectchapter.SelectChapterView;
import app.ui.base.BaseFragment;
import co.thanos.ykzsw.R;

/**
 * A step of a new test: the chapters of the chosen subject for the batch, one of which the test
 * covers; the chosen chapter goes to the host when it listens for it.
 */
public class SelectChapterFragment extends BaseFragment implements SelectChapterView {

    public static final String PARAM_SUBJECT_ID = "param_subject_id";
    public static final String PARAM_BATCH_ID = "param_batch_id";

    public interface ChapterListener {
        void onChapterSelected(NameId chapter);
    }

    @Inject
    public SelectChapterMvpPresenter<SelectChapterView> m;

    public RecyclerView chapterList;
    public TextView emptyView;
    public final ArrayList<NameId> chapters = new ArrayList<>();
    public NameId selectedChapter;

    /**
     * Both ids are stored as arguments, so they survive recreation. CreateTestActivity passes -1
     * as the subject id.
     */
    public static SelectChapterFragment newInstance(int subjectId, int batchId) {
        Bundle args = new Bundle();
        args.putInt(PARAM_SUBJECT_ID, subjectId);
        args.putInt(PARAM_BATCH_ID, batchId);
        SelectChapterFragment fragment = new SelectChapterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * ViewHolder is abstract, hence the empty anonymous subclass for each row.
     */
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_single_row_two_texts, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            NameId chapter = chapters.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_first)).setText(chapter.getName());
            // Selection is compared with equals, not by position, so it still matches after a
            // reload that returns an equal chapter.
            holder.itemView.setSelected(chapter.equals(selectedChapter));
            // The click listener is bound again on every bind, so a recycled row reports the
            // chapter it now shows.
            holder.itemView.setOnClickListener(v -> onChapterClicked(chapter));
        }

        @Override
        public int getItemCount() {
            return chapters.size();
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_chapter, container, false);
        createActivityComponent().injectSelectChapterFragment(this);
        m.onAttach(this);
        return view;
    }

    @Override
    public void bindViews(View view) {
        chapterList = view.findViewById(R.id.rv_chapters);
        emptyView = view.findViewById(R.id.tv_empty);
        chapterList.setLayoutManager(new LinearLayoutManager(getContext()));
        chapterList.setAdapter(adapter);
        Bundle args = requireArguments();
        // A missing argument falls back to -1.
        m.loadChapters(args.getInt(PARAM_SUBJECT_ID, -1), args.getInt(PARAM_BATCH_ID, -1));
    }

    private void onChapterClicked(NameId chapter) {
        selectedChapter = chapter;
        adapter.notifyDataSetChanged();
        // The check fails for a detached fragment (null activity) and for hosts without
        // ChapterListener. In both cases a tap only highlights the row.
        if (getActivity() instanceof ChapterListener) {
            ((ChapterListener) getActivity()).onChapterSelected(chapter);
        }
    }

    @Override
    public void onDestroyView() {
        m.onDetach();
        super.onDestroyView();
    }

    @Override
    public void showChapters(ArrayList<NameId> items) {
        chapters.clear();
        // A null list leaves no rows and shows the empty view.
        if (items != null) chapters.addAll(items);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(chapters.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
