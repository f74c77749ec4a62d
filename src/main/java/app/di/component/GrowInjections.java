/*
 * Wires the marketing video and poster screens to view models. inject hands the component's
 * viewModelFactory() to five host activities through their vmFactory field. viewModels registers a
 * Provider for each of five view models in a map keyed by class. Every provider lambda captures
 * the component and builds a new view model on each get(). Each receives dataManager(),
 * compositeDisposable(), schedulerProvider() and baseViewModel() in that order, which differs from
 * the order the presenters in this package take.
 */
package app.di.component;

import java.util.Map;

import javax.inject.Provider;

import androidx.lifecycle.ViewModel;

import app.grow.download.PosterListViewModel;
import app.grow.videos.viewmodel.CreateVideoTemplateViewModel;
import app.grow.videos.viewmodel.VideoTemplateViewModel;
import app.grow.videos.viewmodel.VideoTemplatesListViewModel;
import app.grow.videos.viewmodel.VideoTemplatesViewModel;
import app.ui.tutor.grow.posters.EditPosterActivity;
import app.ui.tutor.grow.posters.PostersActivity;
import app.ui.tutor.grow.videos.CreateVideoTemplateActivity;
import app.ui.tutor.grow.videos.GrowVideosActivity;
import app.ui.tutor.grow.videos.VideoTemplatesActivity;

/**
 * The marketing video screens' view models.
 */
final class GrowInjections {

    private GrowInjections() {
    }

    /**
     * These are separate ifs, so a target matching several host types gets each assignment, and
     * null or unrelated targets are untouched. c.viewModelFactory() is called once per match.
     */
    static void inject(ActivityComponentImpl c, Object target) {
        if (target instanceof GrowVideosActivity) {
            ((GrowVideosActivity) target).vmFactory = c.viewModelFactory();
        }
        if (target instanceof VideoTemplatesActivity) {
            ((VideoTemplatesActivity) target).vmFactory = c.viewModelFactory();
        }
        if (target instanceof CreateVideoTemplateActivity) {
            ((CreateVideoTemplateActivity) target).vmFactory = c.viewModelFactory();
        }
        if (target instanceof PostersActivity) {
            ((PostersActivity) target).vmFactory = c.viewModelFactory();
        }
        if (target instanceof EditPosterActivity) {
            ((EditPosterActivity) target).vmFactory = c.viewModelFactory();
        }
    }

    /**
     * Nothing is built at registration: each lambda defers construction, and with it the calls to
     * the component's accessors, until someone asks the Provider. Map.put replaces any earlier
     * entry under the same class, so if another registration uses one of these keys, whichever
     * runs last wins. The map must accept writes, since put on an unmodifiable map throws.
     */
    static void viewModels(ActivityComponentImpl c, Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
        creators.put(VideoTemplatesListViewModel.class, () -> new VideoTemplatesListViewModel(c.dataManager(),
                c.activityModule.compositeDisposable(), c.schedulerProvider(), c.baseViewModel()));
        creators.put(VideoTemplatesViewModel.class, () -> new VideoTemplatesViewModel(c.dataManager(),
                c.activityModule.compositeDisposable(), c.schedulerProvider(), c.baseViewModel()));
        creators.put(VideoTemplateViewModel.class, () -> new VideoTemplateViewModel(c.dataManager(),
                c.activityModule.compositeDisposable(), c.schedulerProvider(), c.baseViewModel()));
        creators.put(CreateVideoTemplateViewModel.class, () -> new CreateVideoTemplateViewModel(c.dataManager(),
                c.activityModule.compositeDisposable(), c.schedulerProvider(), c.baseViewModel()));
        creators.put(PosterListViewModel.class, () -> new PosterListViewModel(c.dataManager(),
                c.activityModule.compositeDisposable(), c.schedulerProvider(), c.baseViewModel()));
    }
}
