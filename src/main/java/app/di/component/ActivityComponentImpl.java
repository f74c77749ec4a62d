package app.di.component;

import java.lang.reflect.Proxy;

import app.data.DataManager;
import app.splash.mvp.SplashPresenterImpl;
import app.splash.mvp.SplashView;
import app.ui.base.BaseActivity;
import app.ui.base.BaseActivityInjector;
import app.ui.base.BaseFragment;
import app.ui.base.BaseFragmentInjector;
import app.ui.base.FragmentPresenter;
import app.ui.common.splash.KSplashActivity;
import app.utils.rx.SchedulerProvider;
import e.a.a.di.module.ActivityModule;

/**
 * The activity-level component, wired by hand. Every members-injection method of AppComponent
 * (injectX or inject) lands in injectMembers, which sets the members of BaseActivity or
 * BaseFragment and then those of the screen's own class, building its presenter through the first
 * commit's factories and setting it through its members injectors.
 */
public final class ActivityComponentImpl {

    private final ApplicationComponent applicationComponent;

    private final ActivityModule activityModule;

    private ActivityComponentImpl(Builder builder) {
        this.applicationComponent = builder.applicationComponent;
        this.activityModule = builder.activityModule;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    private DataManager dataManager() {
        return applicationComponent.getDataManager();
    }

    private SchedulerProvider schedulerProvider() {
        return applicationComponent.getSchedulerProvider();
    }

    private AppComponent asAppComponent() {
        return (AppComponent) Proxy.newProxyInstance(AppComponent.class.getClassLoader(),
                new Class<?>[]{AppComponent.class}, (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    injectMembers(args[0]);
                    return null;
                });
    }

    void injectMembers(Object target) {
        if (target instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) target;
            BaseActivityInjector.injectDataManager(activity, dataManager());
            BaseActivityInjector.injectSchedulerProvider(activity, schedulerProvider());
            BaseActivityInjector.injectPresenter(activity, new FragmentPresenter(dataManager(), schedulerProvider(),
                    activityModule.compositeDisposable()));
        }
        if (target instanceof BaseFragment) {
            BaseFragmentInjector.injectPresenter((BaseFragment) target, new FragmentPresenter(dataManager(),
                    schedulerProvider(), activityModule.compositeDisposable()));
        }
        if (target instanceof KSplashActivity) {
            ((KSplashActivity) target).splashPresenter = new SplashPresenterImpl<SplashView>(dataManager(),
                    schedulerProvider(), activityModule.compositeDisposable());
        }
    }

    public static final class Builder {

        private ApplicationComponent applicationComponent;

        private ActivityModule activityModule;

        private Builder() {
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
            return this;
        }

        public Builder activityModule(ActivityModule activityModule) {
            this.activityModule = activityModule;
            return this;
        }

        public AppComponent build() {
            if (applicationComponent == null) {
                throw new IllegalStateException("applicationComponent must be set");
            }
            if (activityModule == null) {
                throw new IllegalStateException("activityModule must be set");
            }
            return new ActivityComponentImpl(this).asAppComponent();
        }
    }
}
