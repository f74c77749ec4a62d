/*
 * Shows a chapter's topics in one list, own topics first and then the others. ownTopicCount marks
 * the boundary so each row can label its group. Ticks live in selectedTopicIds, keyed by topic id,
 * not in the rows, so they survive recycling and reloads. Loading starts in bindViews with the
 * chapter and batch ids from the arguments.
 */
package app.ui.tutor.createtest.selecttopic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.inject.Inject;

import app.data.model.tests.Topic;
import app.tutor.createtest.selecttopic.SelectTopicMvpPresenter;
import app.tutor.createtest.selecttopic.SelectTopicView;
import app.ui.base.BaseFragment;
import co.thanos.ykzsw.R;

/**
 * A step of a new test: the topics of the chosen chapter, the tutor's own first and then the
 * others, any number of which the test covers; Next hands the ticked ones to the host when it
 * listens for them.
 */
public class SelectTopicFragment extends BaseFragment implements SelectTopicView {

    public static final String PARAM_CHAPTER_ID = "param_chapter_id";
    public static final String PARAM_BATCH_ID = "param_batch_id";

    public interface TopicListener {
        void onTopicsSelected(Set<Integer> topicIds);
    }

    @Inject
    public SelectTopicMvpPresenter<SelectTopicView> m;

    public RecyclerView topicList;
    public TextView emptyView;
    public final ArrayList<Topic> topics = new ArrayList<>();
    /**
     * With 3 own topics and 2 others, positions 0–2 are labelled my_topics and positions 3–4
     * other_topics.
     */
    public int ownTopicCount;
    /**
     * The LinkedHashSet keeps tick order and holds each id once, however often a box is toggled.
     */
    public final Set<Integer> selectedTopicIds = new LinkedHashSet<>();

    public static SelectTopicFragment newInstance(int chapterId, int batchId) {
        Bundle args = new Bundle();
        args.putInt(PARAM_CHAPTER_ID, chapterId);
        args.putInt(PARAM_BATCH_ID, batchId);
        SelectTopicFragment fragment = new SelectTopicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_select_topic, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Topic topic = topics.get(position);
            CheckBox box = holder.itemView.findViewById(R.id.cb_topic);
            // The old listener is cleared first, so setting a recycled box's checked state does
            // not add or remove the previous row's id.
            box.setOnCheckedChangeListener(null);
            box.setText(topic.getName());
            box.setChecked(selectedTopicIds.contains(topic.getId()));
            box.setOnCheckedChangeListener((button, checked) -> {
                if (checked) selectedTopicIds.add(topic.getId());
                else selectedTopicIds.remove(topic.getId());
            });
            ((TextView) holder.itemView.findViewById(R.id.tv_topic_owner)).setText(
                    position < ownTopicCount ? R.string.my_topics : R.string.other_topics);
        }

        @Override
        public int getItemCount() {
            return topics.size();
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_topic, container, false);
        createActivityComponent().injectSelectTopicFragment(this);
        m.onAttach(this);
        return view;
    }

    @Override
    public void bindViews(View view) {
        topicList = view.findViewById(R.id.rv_topics);
        emptyView = view.findViewById(R.id.tv_empty);
        topicList.setLayoutManager(new LinearLayoutManager(getContext()));
        topicList.setAdapter(adapter);
        view.findViewById(R.id.b_next).setOnClickListener(v -> {
            // The live set itself is passed, not a copy. Next with nothing ticked passes an empty
            // set.
            if (getActivity() instanceof TopicListener) ((TopicListener) getActivity()).onTopicsSelected(selectedTopicIds);
        });
        Bundle args = requireArguments();
        m.loadTopics(args.getInt(PARAM_CHAPTER_ID, -1), args.getInt(PARAM_BATCH_ID, -1));
    }

    @Override
    public void onDestroyView() {
        m.onDetach();
        super.onDestroyView();
    }

    @Override
    public void showTopics(ArrayList<Topic> ownTopics, ArrayList<Topic> otherTopics) {
        topics.clear();
        if (ownTopics != null) topics.addAll(ownTopics);
        // The count is taken after the own topics are added and before the others.
        ownTopicCount = topics.size();
        if (otherTopics != null) topics.addAll(otherTopics);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(topics.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
