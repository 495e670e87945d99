package app.navigation.routes.di

import app.data.source.remote.FeedbackRepository
import app.data.source.remote.MainRepository
import app.data.source.remote.SplashRepository
import app.data.source.remote.OnItemClickListener.FeedbackRemoteDataSource as DetailRepository
import com.dalvobex.afm.viewmodel.FeedbackViewModel
import com.dalvobex.afm.viewmodel.MainViewModel
import com.dalvobex.afm.viewmodel.SplashViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object OnItemClickListener {

    // View models, each built from its repository
    val indexRoute = module {
        // viewModel gives each screen an instance scoped to its lifecycle, so state survives
        // configuration changes.
        viewModel {
            MainViewModel(get<MainRepository>())
        }
        viewModel {
            FeedbackViewModel(get<FeedbackRepository>())
        }
        viewModel {
            SplashViewModel(get<SplashRepository>())
        }
    }

    // Repositories as singletons, all sharing one DetailRepository instance
    val detailRoute = module {
        // Declared once so all three repositories below receive the same DetailRepository.
        single {
            DetailRepository()
        }
        single {
            MainRepository(get<DetailRepository>())
        }
        single {
            FeedbackRepository(get<DetailRepository>())
        }
        single {
            SplashRepository(get<DetailRepository>())
        }
    }

    /**
     * Both modules must be loaded together, since every view model in indexRoute resolves a
     * repository that only detailRoute declares.
     */
    val pages = listOf(
        indexRoute,
        detailRoute
    )
}
