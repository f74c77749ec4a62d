/*
 * Shows a paged, checkable list of users of the type carried by the Intent and deletes the ticked
 * ones through the presenter. The presenter holds the paging state (offset, loading,
 * can-load-more) and calls back showUsers with each page. replaceOnLoad decides whether that page
 * replaces the rows or is appended to them. Ticked ids live in the selected list, which the row
 * checkboxes and the delete button share, so a tick survives row recycling. After a successful
 * delete the selection is cleared and the list reloads from the first page.
 */
package app.ui.tutor.deleteuser;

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

import app.data.model.base.StudentBaseModel;
import app.data.model.user.DeleteUserApiModel;
import app.ui.base.BaseActivity;
import co.thanos.ykzsw.R;

/**
 * The institute's students and parents, ticked and deleted; the type ("STUDENTS", "PARENTS" or
 * "ALL USERS") comes with the Intent, and the list pages on as it is scrolled.
 */
public class DeleteUserActivity extends BaseActivity implements DeleteUserView {

    public static final String PARAM_USER_TYPE = "PARAM_USER_TYPE";

    public DeleteUserPresenter<DeleteUserView> presenter;

    final UsersAdapter adapter = new UsersAdapter();
    /**
     * User ids ticked in the list. They are kept apart from the rows so a recycled row can restore
     * its checkbox state, and they are copied before being handed to the presenter.
     */
    final ArrayList<Integer> selected = new ArrayList<>();
    String userType;
    /**
     * Stays true until the first page arrives after reload, so that page replaces the stale rows;
     * every later page is appended.
     */
    boolean replaceOnLoad = true;
    TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_user);
        createActivityComponent().injectDeleteUserActivity(this);
        presenter.onAttach(this);
        // A missing extra falls back to "ALL USERS".
        userType = getIntent().getStringExtra(PARAM_USER_TYPE) == null ? "ALL USERS" : getIntent().getStringExtra(PARAM_USER_TYPE);
        emptyView = findViewById(R.id.tv_no_users);
        RecyclerView list = findViewById(R.id.rv_users);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Asks for the next page only when the last row is on screen, no load is in flight
                // and the presenter reports more pages. The loading check stops each scroll event
                // from firing another request. With 20 rows, this fires once
                // findLastVisibleItemPosition reaches 19.
                if (!presenter.getLoading() && presenter.getCanLoadMore()
                        && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    presenter.loadUsers(userType);
                }
            }
        });
        findViewById(R.id.btn_delete_users).setOnClickListener(v -> {
            if (selected.isEmpty()) {
                showToast(getString(R.string.select_users_to_delete));
            } else {
                // A copy is sent so later ticks do not change the list the presenter holds.
                presenter.deleteUsers(new ArrayList<>(selected));
            }
        });
        reload();
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    /**
     * The flag and the offset must be reset before loadUsers; otherwise the first page would be
     * fetched at the old offset or appended to the old rows.
     */
    void reload() {
        replaceOnLoad = true;
        presenter.resetOffset();
        presenter.loadUsers(userType);
    }

    @Override
    public void showUsers(DeleteUserApiModel.DeleteUsersData deleteUsersData) {
        if (replaceOnLoad) {
            adapter.users.clear();
            replaceOnLoad = false;
        }
        // A null users list still clears the rows on a replace and updates the empty view.
        if (deleteUsersData.getUsers() != null) {
            adapter.users.addAll(deleteUsersData.getUsers());
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(adapter.users.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showDeleteSuccess() {
        // Ids of deleted users would otherwise stay ticked and be sent again.
        selected.clear();
        reload();
    }

    @Override
    public void showDeleteResult(boolean isSingleUser) {
        showToast(getString(isSingleUser ? R.string.user_deleted : R.string.users_deleted));
    }

    final class UsersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        final ArrayList<StudentBaseModel> users = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_delete_user, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            StudentBaseModel user = users.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_user_name)).setText(user.getName());
            CheckBox box = holder.itemView.findViewById(R.id.cb_user);
            // The listener is detached before setChecked. Otherwise restoring the state on a
            // recycled row would fire the previous user's listener and change selected.
            box.setOnCheckedChangeListener(null);
            box.setChecked(selected.contains(user.getId()));
            box.setOnCheckedChangeListener((b, checked) -> {
                if (checked) {
                    selected.add(user.getId());
                } else {
                    // Boxing to Integer selects remove(Object); remove(int) would treat the id as
                    // an index.
                    selected.remove(Integer.valueOf(user.getId()));
                }
            });
        }

        @Override
        public int getItemCount() {
            return users.size();
        }
    }
}
