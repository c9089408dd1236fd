/*
 * Koin module whose definitions live per MainActivity scope.
 */
package ooo.just.justapp.ui.main

import ooo.just.justapp.navigation.RootCoordinator
import org.koin.core.annotation.KoinInternalApi
import org.koin.dsl.module

@OptIn(KoinInternalApi::class)
val mainActivityModule =
    module(createdAtStart = false) {
        scope<MainActivity> {
            scoped { MainView(get()) }
            // Taken from the root scope, so MainFeature outlives each activity scope.
            scoped { getKoin().scopeRegistry.rootScope.get<MainFeature>() }
            // The coordinator is supplied at resolution; the seven other arguments come from the
            // graph.
            scoped { (coordinator: RootCoordinator) ->
                MainBindings(get(), get(), get(), get(), get(), get(), get(), coordinator)
            }
        }
    }
