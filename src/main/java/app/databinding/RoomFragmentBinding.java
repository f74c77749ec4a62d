/*
 * Data binding for the room screen that exposes only its participant RecyclerView; the view model
 * field is held but never bound, since executeBindings does nothing and no pending work is ever
 * reported.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.livesession.viewmodel.ParticipantsViewModel;

import co.thanos.ykzsw.R;

/**
 * Binding of room_fragment: the participant list.
 */
public class RoomFragmentBinding extends ViewDataBinding {

    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        // Registers the recyclerView id at index 1 of the array that mapBindings fills, which is
        // the index the private constructor reads.
        viewsWithIds.put(R.id.recyclerView, 1);
    }

    @NonNull
    public final RecyclerView recyclerView;

    @Nullable
    public ParticipantsViewModel viewModel;

    public RoomFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for two slots so that index 1, where the recycler view is registered,
        // exists in the result.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewsWithIds));
    }

    private RoomFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.recyclerView = (RecyclerView) bindings[1];
        // Stores this binding on the root view so the data binding library can find it again from
        // that view.
        setRootTag(root);
    }

    @Override
    public void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }
}
