/*
 * View binding for the batch details screen. Its CoordinatorLayout root holds a toolbar with back
 * and settings icons and four text views for batch name, class, separator and subject, plus a tab
 * layout, a ViewPager and a floating action button. inflate creates the tree, and bind resolves
 * all ten children by id in a fixed order, returning a binding only when every one is found. The
 * first absent view stops the search, and its resource name goes into a NullPointerException.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import co.thanos.ykzsw.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public final class BatchDetailsBinding implements androidx.viewbinding.ViewBinding {
  public final CoordinatorLayout rootView;

  public final FloatingActionButton fabBatchDetails;

  public final ImageView ivBack;

  public final ImageView ivToolbarSettings;

  public final TabLayout tabLayout;

  public final Toolbar toolbar;

  public final TextView tvToolbarBatchName;

  public final TextView tvToolbarClass;

  public final TextView tvToolbarSeparator;

  public final TextView tvToolbarSubject;

  public final ViewPager viewPager;

  public BatchDetailsBinding(CoordinatorLayout rootView,
      FloatingActionButton fabBatchDetails, ImageView ivBack,
      ImageView ivToolbarSettings, TabLayout tabLayout, Toolbar toolbar,
      TextView tvToolbarBatchName, TextView tvToolbarClass,
      TextView tvToolbarSeparator, TextView tvToolbarSubject,
      ViewPager viewPager) {
    this.rootView = rootView;
    this.fabBatchDetails = fabBatchDetails;
    this.ivBack = ivBack;
    this.ivToolbarSettings = ivToolbarSettings;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.tvToolbarBatchName = tvToolbarBatchName;
    this.tvToolbarClass = tvToolbarClass;
    this.tvToolbarSeparator = tvToolbarSeparator;
    this.tvToolbarSubject = tvToolbarSubject;
    this.viewPager = viewPager;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static BatchDetailsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BatchDetailsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so inflate returns the layout root itself. Passing true would
    // return parent instead, and the cast in bind would then fail.
    View root = inflater.inflate(R.layout.activity_batch_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BatchDetailsBinding bind(View rootView) {
    // A missing required view leaves the block with its id for the error below.
    int id;
    missingId: {
      // Views are checked in this order, so when several are missing the error names only the
      // first, starting with the floating action button.
      id = R.id.fab_batch_details;
      FloatingActionButton fabBatchDetails = rootView.findViewById(id);
      if (fabBatchDetails == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_toolbar_settings;
      ImageView ivToolbarSettings = rootView.findViewById(id);
      if (ivToolbarSettings == null) {
        break missingId;
      }

      id = R.id.tab_layout_batch_details;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_batch_details;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_batch_name;
      TextView tvToolbarBatchName = rootView.findViewById(id);
      if (tvToolbarBatchName == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_class;
      TextView tvToolbarClass = rootView.findViewById(id);
      if (tvToolbarClass == null) {
        break missingId;
      }

      // The resource id is spelled tv_toolbar_seprator while the field is tvToolbarSeparator.
      // Renaming only one side breaks either this lookup or the code that reads the field.
      id = R.id.tv_toolbar_seprator;
      TextView tvToolbarSeparator = rootView.findViewById(id);
      if (tvToolbarSeparator == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_subject;
      TextView tvToolbarSubject = rootView.findViewById(id);
      if (tvToolbarSubject == null) {
        break missingId;
      }

      id = R.id.view_pager_batch_details;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast, not looked up. A layout whose root is not a CoordinatorLayout throws a
      // ClassCastException here, even after every lookup has succeeded.
      return new BatchDetailsBinding((CoordinatorLayout) rootView, fabBatchDetails, ivBack,
          ivToolbarSettings, tabLayout, toolbar, tvToolbarBatchName, tvToolbarClass,
          tvToolbarSeparator, tvToolbarSubject, viewPager);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. It
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
