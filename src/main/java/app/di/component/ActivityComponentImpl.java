/*
 * Hand-built activity-scope injector: a Builder checks that both parts are set, then hands out the
 * component as an AppComponent through a JDK dynamic proxy. Each non-Object call on that proxy
 * passes its first argument to injectMembers, which runs type checks in a fixed order: base
 * activity or fragment members, then a few screen-specific fields, then every feature area's
 * helper. The helpers read this object's data manager, scheduler provider, activity module and
 * view model factory, so all injections of one component share one ActivityModule.
 */
package app.di.component;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.messaging.FirebaseMessaging;

import app.chat.enums.AnalyticsManager;
import app.batch.list.BatchListViewModel;
import app.data.DataManager;
import app.login.flow.OtpLoginViewModel;
import app.splash.mvp.SplashPresenterImpl;
import app.splash.mvp.SplashView;
import app.ui.base.BaseActivity;
import app.ui.base.BaseActivityInjector;
import app.ui.base.BaseFragment;
import app.ui.base.BaseFragmentInjector;
import app.ui.base.BaseViewModel;
import app.ui.base.BottomSheetViewModel;
import app.ui.base.ChildPresenterFactory;
import app.ui.base.FragmentPresenter;
import app.ui.base.RemotePresenterFactory;
import app.ui.base.ViewModelFactory;
import app.ui.common.loginV2.LoginBottomSheetActivity;
import app.ui.common.splash.KSplashActivity;
import app.ui.tutor.home.batcheslist.allbatches.AllBatchesActivity;
import app.utils.rx.SchedulerProvider;
import app.di.module.ActivityModule;

/**
 * The activity-level component, wired by hand. Every members-injection method of AppComponent
 * (injectX or inject) lands in injectMembers, which sets the members of BaseActivity or
 * BaseFragment and then those of the screen's own class, building its presenter through the first
 * commit's factories and setting it through its members injectors.
 */
public final class ActivityComponentImpl {

    /**
     * Package-visible so the feature injection helpers in this package can reach the
     * application-wide objects directly.
     */
    final ApplicationComponent applicationComponent;

    /**
     * Read directly by the feature helpers for compositeDisposable(); every presenter built
     * through this component takes its disposables from this module.
     */
    final ActivityModule activityModule;

    private ActivityComponentImpl(Builder builder) {
        this.applicationComponent = builder.applicationComponent;
        this.activityModule = builder.activityModule;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Looked up from the application component on every call rather than cached here.
     */
    DataManager dataManager() {
        return applicationComponent.getDataManager();
    }

    SchedulerProvider schedulerProvider() {
        return applicationComponent.getSchedulerProvider();
    }

    /**
     * Builds a BaseViewModel on each call through RemotePresenterFactory, combining the app-wide
     * data manager and schedulers with the Firebase Messaging and analytics singletons and the
     * activity module's disposables.
     */
    BaseViewModel baseViewModel() {
        return RemotePresenterFactory.newInstance(dataManager(), schedulerProvider(),
                applicationComponent.application(), FirebaseMessaging.getInstance(),
                activityModule.compositeDisposable(), AnalyticsManager.getInstance());
    }

    BottomSheetViewModel bottomSheetViewModel() {
        // Each bottom sheet view model wraps a BaseViewModel from its own baseViewModel() call,
        // not one shared with the screen.
        return ChildPresenterFactory.newInstance(baseViewModel(), applicationComponent.application(), dataManager());
    }

    /**
     * The view models that screens take from ViewModelProvider, each built new on request.
     */
    ViewModelProvider.Factory viewModelFactory() {
        // Rebuilt on every call, so each screen that asks gets its own map and factory; entries
        // are Provider lambdas, so a view model is only constructed when its provider's get is
        // invoked.
        Map<Class<? extends ViewModel>, Provider<ViewModel>> creators = new HashMap<>();
        creators.put(BaseViewModel.class, this::baseViewModel);
        creators.put(BottomSheetViewModel.class, this::bottomSheetViewModel);
        // The OTP login view model receives both its own BaseViewModel and a BottomSheetViewModel,
        // which in turn holds another BaseViewModel.
        creators.put(OtpLoginViewModel.class, () -> new OtpLoginViewModel(activityModule.compositeDisposable(),
                schedulerProvider(), baseViewModel(), applicationComponent.application(), dataManager(),
                bottomSheetViewModel()));
        creators.put(BatchListViewModel.class, () -> new BatchListViewModel(dataManager(),
                activityModule.compositeDisposable(), schedulerProvider(), baseViewModel()));
        // Feature helpers add their entries after the four above; a later put for the same class
        // replaces an earlier one, so this call order decides which creator wins on a clash.
        GrowInjections.viewModels(this, creators);
        BatchDetailsInjections.viewModels(this, creators);
        UserInjections.viewModels(this, creators);
        QuestionPaperInjections.viewModels(this, creators);
        StoreInjections.viewModels(this, creators);
        return new ViewModelFactory(creators);
    }

    private AppComponent asAppComponent() {
        // The proxy stands in for AppComponent, so any interface method, whatever its name,
        // reaches the handler below.
        return (AppComponent) Proxy.newProxyInstance(AppComponent.class.getClassLoader(),
                new Class<?>[]{AppComponent.class}, (proxy, method, args) -> {
                    // Methods declared by Object, such as toString and hashCode, are run on this
                    // component instead of being taken as injection requests.
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    // Every other method is taken as members injection of its first argument, so
                    // each AppComponent method must have the target as its first parameter; the
                    // caller always receives null.
                    injectMembers(args[0]);
                    return null;
                });
    }

    /**
     * The checks are not exclusive: a target matching several types, such as a BaseActivity
     * subclass that is also KSplashActivity, gets each matching block in turn, base members first
     * and the specific fields after them.
     */
    void injectMembers(Object target) {
        if (target instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) target;
            BaseActivityInjector.injectDataManager(activity, dataManager());
            BaseActivityInjector.injectSchedulerProvider(activity, schedulerProvider());
            // Each activity or fragment gets a FragmentPresenter built here for this injection
            // alone.
            BaseActivityInjector.injectPresenter(activity, new FragmentPresenter(dataManager(), schedulerProvider(),
                    activityModule.compositeDisposable()));
        }
        if (target instanceof BaseFragment) {
            BaseFragmentInjector.injectPresenter((BaseFragment) target, new FragmentPresenter(dataManager(),
                    schedulerProvider(), activityModule.compositeDisposable()));
            ((BaseFragment) target).vmFactory = viewModelFactory();
        }
        if (target instanceof KSplashActivity) {
            ((KSplashActivity) target).splashPresenter = new SplashPresenterImpl<SplashView>(dataManager(),
                    schedulerProvider(), activityModule.compositeDisposable());
        }
        if (target instanceof AllBatchesActivity) {
            ((AllBatchesActivity) target).vmFactory = viewModelFactory();
        }
        if (target instanceof LoginBottomSheetActivity) {
            ((LoginBottomSheetActivity) target).vmFactory = viewModelFactory();
        }
        // Every feature helper is called for every target and acts only on the types it checks, so
        // a target that matches nothing below keeps only the base members set above, if any.
        ChatInjections.inject(this, target);
        UserInjections.inject(this, target);
        HomeInjections.inject(this, target);
        TestInjections.inject(this, target);
        BatchInjections.inject(this, target);
        BatchDetailsInjections.inject(this, target);
        TestStepInjections.inject(this, target);
        StoreInjections.inject(this, target);
        GrowInjections.inject(this, target);
        FeeInjections.inject(this, target);
        CouponInjections.inject(this, target);
        MiscInjections.inject(this, target);
        NotificationInjections.inject(this, target);
        StudentInjections.inject(this, target);
        ProfileInjections.inject(this, target);
        ProfileShellInjections.inject(this, target);
        LiveInjections.inject(this, target);
        PlayerInjections.inject(this, target);
        YoutubeInjections.inject(this, target);
        HomeFeedInjections.inject(this, target);
        PerformanceInjections.inject(this, target);
    }

    public static final class Builder {

        private ApplicationComponent applicationComponent;

        private ActivityModule activityModule;

        private Builder() {
        }

        /**
         * The setters return the builder for chaining; calling one twice keeps the last value.
         */
        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
            return this;
        }

        public Builder activityModule(ActivityModule activityModule) {
            this.activityModule = activityModule;
            return this;
        }

        public AppComponent build() {
            // Both parts are required; build fails at once instead of returning a component whose
            // first injection would meet a null field.
            if (applicationComponent == null) {
                throw new IllegalStateException("applicationComponent must be set");
            }
            if (activityModule == null) {
                throw new IllegalStateException("activityModule must be set");
            }
            // Callers only ever receive the AppComponent proxy, never this class itself.
            return new ActivityComponentImpl(this).asAppComponent();
        }
    }
}
