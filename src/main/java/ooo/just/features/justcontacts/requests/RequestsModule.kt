/*
 * Koin definitions for the requests screen, scoped to each RequestsFragment so the view and its
 * bindings share that fragment's scope.
 */
package ooo.just.features.justcontacts.requests

import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import org.koin.core.module.Module
import org.koin.dsl.module

val requestsModule: Module = module {

    scope<RequestsFragment> {
        scoped<RequestsView> {
            RequestsView()
        }

        // Owner and event id come from the fragment's parametersOf call, in that order.
        scoped<AndroidBindings<RequestsView>> { (owner: LifecycleOwner, eventId: String) ->
            RequestsBindings(
                owner,
                get(),
                get(),
                eventId,
                get()
            )
        }
    }
}
