/*
 * Gives the course store's screens their dependencies. viewModels registers Providers for two
 * store view models in a map keyed by class. inject tests the target against fifteen host types.
 * Most matches construct a presenter from dataManager(), schedulerProvider() and
 * compositeDisposable(). RecommendBundleCourseActivity goes through a factory and injector, and
 * two hosts get the component's viewModelFactory(). Every presenter has its view type written out.
 * Three classes share the simple name CourseOverviewPresenter, so one is imported under an alias,
 * one plainly, and one is written fully qualified.
 */
package app.di.component

import androidx.lifecycle.ViewModel
import app.course.content.list.ContentListFragment
import app.course.content.list.ContentListPresenterImpl
import app.course.content.list.ContentListView
import app.course.overview.presenter.OnlineOverviewPresenterImpl
import app.course.overview.presenter.ResellPresenterImpl
import app.course.overview.presenter.ResellView
import app.course.overview.presenter2.CourseOverviewFragment
import app.course.overview.presenter2.OverviewView
import app.course.overview.presenter2.CourseOverviewPresenter as CourseOverviewPresenter2
import app.ui.category.CategoryListPresenterImpl
import app.ui.category.CategoryListView
import app.ui.common.liveClasses.courseList.CourseListLiveActivity
import app.ui.common.videostore.coursedetail.CourseDetailActivity
import app.ui.common.videostore.batchdetail.faculties.StoreFacultiesActivity
import app.ui.common.videostore.browse.BrowseStoreActivity
import app.ui.common.videostore.categoryListing.CategoryListingActivity
import app.ui.common.videostore.editCourse.EditCourseActivity
import app.ui.common.videostore.editCourse.subcategorySelection.MultiItemSelectActivity
import app.course.overview.presenter.OnlineOverviewView
import app.course.purchase.CoursePurchaseView
import app.course.purchase.RecommendBundleCourseActivityInjector
import app.course.purchase.RecommendPresenterFactory
import app.filters.generic.mvp.GenericFiltersPresenterImpl
import app.filters.generic.mvp.GenericFiltersView
import app.ui.common.videostore.batchdetail.OnlineBatchDetailActivity
import app.ui.common.recommendcourse.RecommendBundleCourseActivity
import app.ui.common.videostore.recommendCourse.RecommendCourseActivity
import app.ui.common.videostore.genericfilters.allfilters.AllFiltersActivity
import app.ui.courselist.CourseListViewModel
import app.ui.store.coursetab.CourseListMvpView
import app.ui.store.coursetab.CourseListPresenter
import app.ui.store.coursetab.CourseTabFragment
import app.ui.videostore.category.SubCategoryPresenterImpl
import app.ui.videostore.category.SubCategoryView
import app.ui.videostore.faculty.FacultyViewModel
import app.videostore.StoreTabsPresenter
import app.videostore.StoreTabsView
import app.videostore.browse.BrowsePresenterImpl
import app.videostore.categories.CourseOverviewPresenter
import app.videostore.categories.CourseOverviewView
import app.videostore.browse.BrowseView
import app.videostore.VideoStoreFragment
import app.videostore.recommend.RecommendCoursePresenterImpl
import app.videostore.recommend.RecommendCourseView
import javax.inject.Provider

/**
 * The course store's screens: each host's presenter, built with the component's data manager,
 * schedulers and the screen's disposables.
 */
internal object StoreInjections {

    @JvmStatic
    fun viewModels(c: ActivityComponentImpl, creators: MutableMap<Class<out ViewModel>, Provider<ViewModel>>) {
        // The lambda becomes a Provider<ViewModel> through SAM conversion. Construction and the
        // accessor calls happen on each get(), not at registration. Arguments follow the
        // view-model order: dataManager, disposables, schedulers, baseViewModel.
        creators[CourseListViewModel::class.java] = Provider<ViewModel> {
            CourseListViewModel(c.dataManager(), c.activityModule.compositeDisposable(), c.schedulerProvider(), c.baseViewModel())
        }
        // FacultyViewModel takes only two arguments, baseViewModel first and dataManager second,
        // unlike CourseListViewModel. Assigning through the map's set operator replaces any
        // earlier entry for the class.
        creators[FacultyViewModel::class.java] = Provider<ViewModel> { FacultyViewModel(c.baseViewModel(), c.dataManager()) }
    }

    /**
     * target is Any? so Java can pass null; every is check is false for null, and the method then
     * does nothing. Each is check smart-casts target to the host type, which lets the property
     * assignment inside compile without a cast.
     */
    @JvmStatic
    fun inject(c: ActivityComponentImpl, target: Any?) {
        if (target is VideoStoreFragment) {
            target.presenter = StoreTabsPresenter<StoreTabsView>(c.dataManager(), c.schedulerProvider(),
                c.activityModule.compositeDisposable())
        }
        if (target is CourseTabFragment) {
            target.presenter = CourseListPresenter<CourseListMvpView>(c.dataManager(), c.schedulerProvider(),
                c.activityModule.compositeDisposable())
        }
        if (target is ContentListFragment) {
            target.presenter = ContentListPresenterImpl<ContentListView>(c.dataManager(), c.schedulerProvider(),
                c.activityModule.compositeDisposable())
        }
        // CourseOverviewPresenter2 is the alias for
        // app.course.overview.presenter2.CourseOverviewPresenter. Without it, that class would
        // clash with the plainly imported app.videostore.categories.CourseOverviewPresenter used
        // for EditCourseActivity.
        if (target is CourseOverviewFragment) {
            target.presenter = CourseOverviewPresenter2<OverviewView>(c.dataManager(), c.schedulerProvider(),
                c.activityModule.compositeDisposable())
        }
        // OnlineBatchDetailActivity is the one host given two presenters, overview and resell.
        // Each is built with its own set of accessor calls.
        if (target is OnlineBatchDetailActivity) {
            target.overviewPresenter = OnlineOverviewPresenterImpl<OnlineOverviewView>(c.dataManager(),
                c.schedulerProvider(), c.activityModule.compositeDisposable())
            target.resellPresenter = ResellPresenterImpl<ResellView>(c.dataManager(), c.schedulerProvider(),
                c.activityModule.compositeDisposable())
        }
        if (target is RecommendBundleCourseActivity) {
            // RecommendBundleCourseActivity is the only store host set through an injector helper,
            // injectActivity. The explicit type argument pins the factory's view type to
            // CoursePurchaseView.
            RecommendBundleCourseActivityInjector.injectActivity(target, RecommendPresenterFactory.newInstance<CoursePurchaseView>(
                c.dataManager(), c.schedulerProvider(), c.activityModule.compositeDisposable()))
        }
        if (target is RecommendCourseActivity) {
            target.recommendPresenter = RecommendCoursePresenterImpl<RecommendCourseView>(c.dataManager(),
                c.schedulerProvider(), c.activityModule.compositeDisposable())
        }
        if (target is CategoryListingActivity) {
            target.categoryPresenter = CategoryListPresenterImpl<CategoryListView>(c.dataManager(), c.schedulerProvider(),
                c.activityModule.compositeDisposable())
        }
        // CourseListLiveActivity and StoreFacultiesActivity below take the component's view-model
        // factory instead of a presenter.
        if (target is CourseListLiveActivity) {
            target.vmFactory = c.viewModelFactory()
        }
        if (target is CourseDetailActivity) {
            // A third CourseOverviewPresenter, from app.videocourse.overview, is written fully
            // qualified together with its view type, since both simple names are already taken by
            // imports.
            target.coursePresenter = app.videocourse.overview.CourseOverviewPresenter<app.videocourse.overview.CourseOverviewView>(
                c.dataManager(), c.schedulerProvider(), c.activityModule.compositeDisposable())
        }
        if (target is StoreFacultiesActivity) {
            target.vmFactory = c.viewModelFactory()
        }
        if (target is MultiItemSelectActivity) {
            target.subCategoryPresenter = SubCategoryPresenterImpl<SubCategoryView>(c.dataManager(), c.schedulerProvider(),
                c.activityModule.compositeDisposable())
        }
        if (target is BrowseStoreActivity) {
            target.browsePresenter = BrowsePresenterImpl<BrowseView>(c.dataManager(), c.schedulerProvider(),
                c.activityModule.compositeDisposable())
        }
        if (target is EditCourseActivity) {
            // This CourseOverviewPresenter is the plainly imported app.videostore.categories one,
            // paired with its CourseOverviewView.
            target.coursePresenter = CourseOverviewPresenter<CourseOverviewView>(c.dataManager(), c.schedulerProvider(),
                c.activityModule.compositeDisposable())
        }
        // AllFiltersActivity's presenter goes into filtersPresenter; like every field here, it
        // must be a settable property visible from this module.
        if (target is AllFiltersActivity) {
            target.filtersPresenter = GenericFiltersPresenterImpl<GenericFiltersView>(c.dataManager(),
                c.schedulerProvider(), c.activityModule.compositeDisposable())
        }
    }
}
