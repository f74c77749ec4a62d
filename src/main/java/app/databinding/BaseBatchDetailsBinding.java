/*
 * Abstract data-binding base for a batch details layout holding a fragment container, a back
 * button and a tab layout. It also carries a ChatViewModel variable, whose binding logic
 * subclasses supply through setViewModel. The constructor passes the component, root view and
 * local field count straight to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import app.livesession.viewmodel.ChatViewModel;

import com.google.android.material.tabs.TabLayout;

public abstract class BaseBatchDetailsBinding extends ViewDataBinding {
    public final FragmentContainerView fragmentContainer;
    public final ImageButton backButton;
    public final TabLayout tabLayout;
    public ChatViewModel viewModel;

    public BaseBatchDetailsBinding(Object bindingComponent, View view, int localFieldCount, FragmentContainerView fragmentContainer, ImageButton backButton, TabLayout tabLayout) {
        super(bindingComponent, view, localFieldCount);
        this.fragmentContainer = fragmentContainer;
        this.backButton = backButton;
        this.tabLayout = tabLayout;
    }

    public abstract void setViewModel(ChatViewModel chatViewModel);
}
