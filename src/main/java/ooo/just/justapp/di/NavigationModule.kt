package ooo.just.justapp.di

import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.Navigator
import com.github.terrakok.cicerone.NavigatorHolder
import com.github.terrakok.cicerone.Router
import ooo.just.common.navigation.Coordinator
import ooo.just.data.JustUser
import ooo.just.justapp.R
import ooo.just.justapp.navigation.JustAppNavigator
import ooo.just.justapp.navigation.RootCoordinator
import ooo.just.justapp.ui.main.MainActivity
import org.koin.core.parameter.parametersOf
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * Router and NavigatorHolder come from this one Cicerone, so router commands reach whichever
 * navigator is set.
 */
val navigationModule = module {
    single { Cicerone.create() }
    single<Router> { get<Cicerone<Router>>().router }
    single<NavigatorHolder> { get<Cicerone<Router>>().getNavigatorHolder() }
    // As a factory, each resolution builds a coordinator around the navigator passed in or, for
    // the screens that pass none, around the navigator of the MainActivity declared last, taken
    // only when its screens are observed.
    factory { params ->
        val navigator = params.getOrNull<JustAppNavigator>()
        RootCoordinator(router = get(), user = get<JustUser>(), navigator = {
            navigator ?: get<MainActivity>().scope.get { parametersOf(R.id.framelayout_container) }
        })
    } bind Coordinator::class
    scope<MainActivity> {
        scoped { (containerId: Int) ->
            JustAppNavigator(
                mainActivity = get(),
                mainContainerId = containerId,
            )
        } binds arrayOf(
            Navigator::class,
            JustAppNavigator::class
        )
    }
}
