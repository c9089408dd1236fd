/*
 * Registers the screen's view and bindings per OutgoingRequestsFragment scope, and each takes its
 * Android owner as a runtime parameter.
 */
package ooo.just.features.outgoingrequests

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.navigation.Coordinator
import org.koin.dsl.module

val outgoingRequestsModule = module {
    // Event id passed to the bindings for navigation from this screen
    fun inEventId(): String = "event_id:to_outgoing_requests"

    scope<OutgoingRequestsFragment> {
        // Because the view is scoped, there is one instance per fragment scope, and the activity
        // parameter is used only when that instance is first created.
        scoped { (activity: AppCompatActivity) ->
            OutgoingRequestsView(activity = activity)
        }

        // The feature and coordinator are resolved with get rather than passed in as parameters.
        scoped<AndroidBindings<OutgoingRequestsView>> { (lifecycleOwner: LifecycleOwner) ->
            OutgoingRequestsBindings(
                lifecycleOwner = lifecycleOwner,
                feature = get<OutgoingRequestsFeature>(),
                coordinator = get<Coordinator>(),
                inEventId = inEventId(),
            )
        }
    }
}
