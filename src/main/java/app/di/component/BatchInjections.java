/*
 * Sets presenters on four batch screens: batch creation, its info tab, tab settings and
 * announcement preview. Each presenter is built from the component's data manager, scheduler
 * provider and activity module disposables at the moment the target is injected.
 */
package app.di.component;

import app.batchdetails.announcements.preview.AnnouncementPreviewActivity_MembersInjector;
import app.batchdetails.announcements.preview.AnnouncementPreviewPresenter_Factory;
import app.ui.batch.create.di.CreateBatchActivityMembersInjector;
import app.ui.batch.create.di.CreateBatchPresenterFactory;
import app.ui.batch.info.di.BatchInfoFragmentMembersInjector;
import app.ui.batch.info.di.BatchInfoPresenterFactory;
import batch.tabs.BatchTabsPresenter;
import app.ui.tutor.batchdetails.announcements.view.AnnouncementPreviewActivity;
import app.ui.tutor.batchdetails.settings.batchTabsSettings.BatchTabsSettingsActivity;
import app.ui.tutor.createbatch.CreateBatchActivity;
import app.ui.tutor.createbatch.batchinfo.BatchInfoFragment;

/**
 * The batch screens' members: each host's presenter, built through the first commit's factories
 * and set through its members injectors.
 */
final class BatchInjections {

    private BatchInjections() {
    }

    static void inject(ActivityComponentImpl c, Object target) {
        // Each type is tested on its own; a target of none of these types leaves this method with
        // nothing set.
        if (target instanceof CreateBatchActivity) {
            CreateBatchActivityMembersInjector.injectPresenter((CreateBatchActivity) target,
                    CreateBatchPresenterFactory.newInstance(c.dataManager(), c.schedulerProvider(),
                            c.activityModule.compositeDisposable()));
        }
        if (target instanceof BatchInfoFragment) {
            BatchInfoFragmentMembersInjector.injectPresenter((BatchInfoFragment) target,
                    BatchInfoPresenterFactory.newInstance(c.dataManager(), c.schedulerProvider(),
                            c.activityModule.compositeDisposable()));
        }
        // Tab settings get their presenter by direct field assignment, the other three through
        // their injector classes.
        if (target instanceof BatchTabsSettingsActivity) {
            ((BatchTabsSettingsActivity) target).presenter = new BatchTabsPresenter<>(c.dataManager(),
                    c.schedulerProvider(), c.activityModule.compositeDisposable());
        }
        if (target instanceof AnnouncementPreviewActivity) {
            AnnouncementPreviewActivity_MembersInjector.injectPresenter((AnnouncementPreviewActivity) target,
                    AnnouncementPreviewPresenter_Factory.newInstance(c.dataManager(), c.schedulerProvider(),
                            c.activityModule.compositeDisposable()));
        }
    }
}
