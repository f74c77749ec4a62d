/*
 * Dagger module that maps each listed ViewModel subclass, and the shared factory, to the supertype
 * callers request. Each @Binds method is abstract with no body: Dagger reads the parameter type
 * and supplies it wherever the return type is needed, so every parameter class must itself be
 * injectable, for example through an @Inject constructor. Adding a screen means adding one more
 * method of the same shape.
 */
package app.di.module

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.batchdetail.viewmodel.BatchDetailViewModel
import app.batch.list.BatchListViewModel
import app.ui.base.BaseViewModel
import app.ui.base.BottomSheetViewModel
import app.login.flow.OtpLoginViewModel
import app.ui.courselist.CourseListViewModel
import app.login.flow.LoginViewModel
import app.login.signup.SignupLoginViewModel
import app.ui.videostore.faculty.FacultyViewModel
import app.ui.base.viewmodel.RefreshViewModel
import app.ui.base.ViewModelFactory
import app.grow.videos.viewmodel.GrowVideoBaseViewModel
import app.grow.videos.viewmodel.VideoTemplateViewModel
import app.grow.videos.viewmodel.VideoTemplatesViewModel
import app.grow.videos.viewmodel.VideoTemplatesListViewModel
import app.grow.download.PosterListViewModel
import app.tutor.createtest.assigntest.module.PracticeTestViewModel
import app.grow.videos.viewmodel.CreateVideoTemplateViewModel
import dagger.Binds
import dagger.Module

@Module
abstract class ViewModelModule {

    /**
     * Binds the concrete class as ViewModel; the parameter name is only a label, and Dagger goes
     * by its type.
     */
    @Binds
    abstract fun bindBatchDetailViewModel(batchDetailViewModel: BatchDetailViewModel): ViewModel

    @Binds
    abstract fun bindBatchListViewModel(batchListViewModel: BatchListViewModel): ViewModel

    @Binds
    abstract fun bindBaseViewModel(baseViewModel: BaseViewModel): ViewModel

    @Binds
    abstract fun bindBottomSheetViewModel(bottomSheetViewModel: BottomSheetViewModel): ViewModel

    @Binds
    abstract fun bindOtpLoginViewModel(loginOtpViewModel: OtpLoginViewModel): ViewModel

    @Binds
    abstract fun bindCourseListViewModel(courseListViewModel: CourseListViewModel): ViewModel

    /**
     * The parameter name differs from the class name, which has no effect since Dagger matches on
     * types.
     */
    @Binds
    abstract fun bindLoginViewModel(loginOptionsViewModel: LoginViewModel): ViewModel

    @Binds
    abstract fun bindSignupLoginViewModel(signupLoginViewModel: SignupLoginViewModel): ViewModel

    @Binds
    abstract fun bindFacultyViewModel(facultyViewModel: FacultyViewModel): ViewModel

    @Binds
    abstract fun bindRefreshViewModel(refreshViewModel: RefreshViewModel): ViewModel

    /**
     * Lets callers inject ViewModelProvider.Factory and receive ViewModelFactory, which needs a
     * map from ViewModel class to Provider in its constructor to build anything.
     */
    @Binds
    abstract fun bindViewModelFactory(viewModelFactory: ViewModelFactory): ViewModelProvider.Factory

    @Binds
    abstract fun bindGrowVideoBaseViewModel(growVideoBaseViewModel: GrowVideoBaseViewModel): ViewModel

    @Binds
    abstract fun bindVideoTemplateViewModel(videoTemplateViewModel: VideoTemplateViewModel): ViewModel

    @Binds
    abstract fun bindVideoTemplatesViewModel(videoTemplatesViewModel: VideoTemplatesViewModel): ViewModel

    @Binds
    abstract fun bindVideoTemplatesListViewModel(videoTemplatesListViewModel: VideoTemplatesListViewModel): ViewModel

    @Binds
    abstract fun bindPosterListViewModel(posterListViewModel: PosterListViewModel): ViewModel

    @Binds
    abstract fun bindPracticeTestViewModel(practiceTestViewModel: PracticeTestViewModel): ViewModel

    @Binds
    abstract fun bindCreateVideoTemplateViewModel(createVideoTemplateViewModel: CreateVideoTemplateViewModel): ViewModel
}
