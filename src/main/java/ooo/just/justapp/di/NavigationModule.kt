package ooo.just.justapp.di

import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.Navigator
import com.github.terrakok.cicerone.NavigatorHolder
import com.github.terrakok.cicerone.Router
import ooo.just.common.navigation.Coordinator
import ooo.just.data.JustUser
import ooo.just.justapp.navigation.JustAppNavigator
import ooo.just.justapp.navigation.RootCoordinator
import ooo.just.justapp.ui.main.MainActivity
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
    // As a single, the navigator passed on first resolution is kept for the app's lifetime; later
    // parameters are ignored.
    single { (navigator: JustAppNavigator) ->
        RootCoordinator(router = get(), user = get<JustUser>(), navigator = navigator)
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
