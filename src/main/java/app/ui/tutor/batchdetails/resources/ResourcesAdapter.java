/*
 * Shows a batch's resources as a RecyclerView list and forwards each row's actions to a
 * ResourceListener. setItems appends pages, or replaces the list when reset is true. Each row is
 * bound from its item: the duration text comes from the listener, the hidden badge and toggle
 * label come from the item's hidden flag, and the toggle shows only when the listener allows
 * hiding. SortBy maps each sort order to its API value.
 */
package app.ui.tutor.batchdetails.resources;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.chat.enums.AppHelper;
import app.data.model.resources.ResourceItem;
import co.thanos.ykzsw.R;

/**
 * A batch's resources: each row's title, duration and whether it is hidden from students, with
 * actions to hide or show it and to delete it.
 */
public class ResourcesAdapter extends RecyclerView.Adapter<ResourcesAdapter.ResourceHolder> {

    /** The orders the list can be sorted by, with the value the API takes for each. */
    public enum SortBy {
        CREATED_AT("createdAt"), TITLE("title");

        private final String apiKeyValue;

        SortBy(String apiKeyValue) {
            this.apiKeyValue = apiKeyValue;
        }

        public String getApiKeyValue() {
            return apiKeyValue;
        }
    }

    /**
     * Implemented by the host. canHide defaults to true, so a host must override it to drop the
     * hide toggle from every row.
     */
    public interface ResourceListener {
        String durationOf(ResourceItem item);

        void onToggleHidden(ResourceItem item);

        void onDelete(ResourceItem item);

        default boolean canHide() {
            return true;
        }
    }

    private final ArrayList<ResourceItem> items = new ArrayList<>();
    private final ResourceListener listener;

    public ResourcesAdapter(ResourceListener listener) {
        this.listener = listener;
    }

    /**
     * With reset false the page is appended after the items already held. Either way the whole
     * list is refreshed.
     */
    public void setItems(ArrayList<ResourceItem> page, boolean reset) {
        if (reset) items.clear();
        items.addAll(page);
        notifyDataSetChanged();
    }

    public ResourceItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ResourceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ResourceHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_batch_resource, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ResourceHolder holder, int position) {
        ResourceItem item = items.get(position);
        // An item counts as hidden only when its flag equals the YES value of AppHelper.Tristate;
        // any other value shows it as visible.
        boolean hidden = item.getIsHidden() == AppHelper.Tristate.YES.getValue();
        holder.title.setText(item.getTitle());
        // The listener formats the duration only when the item has one; a null duration leaves the
        // text empty.
        holder.duration.setText(item.getDuration() == null ? "" : listener.durationOf(item));
        holder.hidden.setVisibility(hidden ? View.VISIBLE : View.GONE);
        holder.toggle.setText(hidden ? "Unhide" : "Hide");
        // Click listeners are set on every bind because holders are reused for other items.
        holder.toggle.setOnClickListener(v -> listener.onToggleHidden(item));
        holder.toggle.setVisibility(listener.canHide() ? View.VISIBLE : View.GONE);
        holder.delete.setOnClickListener(v -> listener.onDelete(item));
    }

    public static class ResourceHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView duration;
        public final TextView hidden;
        public final TextView toggle;
        public final TextView delete;

        public ResourceHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_resource_title);
            duration = itemView.findViewById(R.id.tv_resource_duration);
            hidden = itemView.findViewById(R.id.tv_resource_hidden);
            toggle = itemView.findViewById(R.id.tv_resource_visibility);
            delete = itemView.findViewById(R.id.tv_resource_delete);
        }
    }
}
