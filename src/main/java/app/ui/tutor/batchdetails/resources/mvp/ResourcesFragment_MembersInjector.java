/*
 * Sets a ResourcesFragment's presenter field directly, so the fragment receives its
 * ResourcesPresenter through injection.
 */
package app.ui.tutor.batchdetails.resources.mvp;

import app.ui.tutor.batchdetails.resources.ResourcesFragment;

import dagger.MembersInjector;

public final class ResourcesFragment_MembersInjector {
    public static void injectPresenter(ResourcesFragment instance, ResourcesPresenter<ResourcesView> presenter) {
        instance.presenter = presenter;
    }
}
