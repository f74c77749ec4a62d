/*
 * Declares the view references shared by a screen layout that uses the data binding runtime, and
 * performs no lookups itself. A concrete subclass resolves each view and passes it to the
 * constructor. The constructor forwards the binding component, root and local field count to
 * ViewDataBinding and stores the rest in final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseScreenBinding extends ViewDataBinding {

	public final AppCompatImageView backButton;

	public final ConstraintLayout rootLayout;

	/**
	 * Marked nullable, so a subclass may pass null here; check before use.
	 */
	@Nullable

	public final View divider;

	public final Guideline topGuideline;

	public final ScrollView scrollView;

	public final Group groupContent;

	public final RecyclerView recyclerView;

	public final AppCompatTextView titleText;

	public final Guideline bottomGuideline;

	/**
	 * Nullable like divider, so callers must check it before setting text.
	 */
	@Nullable

	public final AppCompatTextView subtitleText;

	public final AppCompatTextView actionText;

	public BaseScreenBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView
	backButton, ConstraintLayout rootLayout, View divider, Guideline topGuideline, ScrollView scrollView, Group
	groupContent, RecyclerView recyclerView, AppCompatTextView titleText, Guideline bottomGuideline,
	AppCompatTextView subtitleText, AppCompatTextView actionText) {
		// Runs first, as Java requires; the final fields assigned next cannot change afterwards.
		super(_bindingComponent, _root, _localFieldCount);
			this.backButton = backButton;
			this.rootLayout = rootLayout;
			this.divider = divider;
			this.topGuideline = topGuideline;
			this.scrollView = scrollView;
			this.groupContent = groupContent;
			this.recyclerView = recyclerView;
			this.titleText = titleText;
			this.bottomGuideline = bottomGuideline;
			this.subtitleText = subtitleText;
			this.actionText = actionText;
	}

}
