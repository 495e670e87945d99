package app.navigation.routes.di

import app.data.source.remote.FeedbackRepository
import app.data.source.remote.MainRepository
import app.data.source.remote.SplashRepository
import app.data.source.remote.OnItemClickListener.FeedbackRemoteDataSource
import com.dalvobex.afm.viewmodel.FeedbackViewModel
import com.dalvobex.afm.viewmodel.MainViewModel
import com.dalvobex.afm.viewmodel.SplashViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * In Koin, get resolves when an instance is built and throws if no definition matches.
 */
object AppModules {

    // View models, each built from its repository
    val viewModelModule = module {
        // viewModel gives each screen an instance scoped to its lifecycle, so state survives
        // configuration changes.
        viewModel {
            // get resolves only when the view model is first asked for, so the module order in
            // allModules doesn't matter.
            MainViewModel(get<MainRepository>())
        }
        viewModel {
            FeedbackViewModel(get<FeedbackRepository>())
        }
        viewModel {
            SplashViewModel(get<SplashRepository>())
        }
    }

    // Repositories as singletons, all sharing one FeedbackRemoteDataSource instance
    val repositoryModule = module {
        // Declared once so all three repositories below receive the same FeedbackRemoteDataSource.
        single {
            FeedbackRemoteDataSource()
        }
        single {
            // single keeps one instance per Koin application, made on the first get.
            MainRepository(get<FeedbackRemoteDataSource>())
        }
        single {
            FeedbackRepository(get<FeedbackRemoteDataSource>())
        }
        single {
            SplashRepository(get<FeedbackRemoteDataSource>())
        }
    }

    /**
     * Both modules must be loaded together, since every view model in viewModelModule resolves a
     * repository that only repositoryModule declares.
     */
    val allModules = listOf(
        viewModelModule,
        repositoryModule
    )
}
