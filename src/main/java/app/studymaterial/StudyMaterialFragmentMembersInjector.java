/*
 * Sets the presenter field of a StudyMaterialFragment for Dagger. The static injectPresenter
 * writes the given presenter into the fragment's public field, and injectMembers routes its work
 * through that method.
 */
package app.studymaterial;

import app.ui.common.freeresources.studymaterial.StudyMaterialFragment;

import dagger.MembersInjector;

public final class StudyMaterialFragmentMembersInjector implements MembersInjector<StudyMaterialFragment> {
  @Override
  public void injectMembers(StudyMaterialFragment instance) {
    injectPresenter(instance, instance.presenter);
  }

  public static void injectPresenter(StudyMaterialFragment instance,
      StudyMaterialMvpPresenter<MultilevelFolderView> presenter) {
    instance.presenter = presenter;
  }
}
