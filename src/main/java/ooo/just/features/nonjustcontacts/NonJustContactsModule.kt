/*
 * Koin scope for NonJustContactsFragment that builds its view from an activity and its bindings
 * from a lifecycle owner, both passed in at injection time, with the feature and coordinator
 * resolved from the graph.
 */
package ooo.just.features.nonjustcontacts

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import org.koin.dsl.module

val nonJustContactsModule = module {
    scope<NonJustContactsFragment> {
        scoped {
                (activity: AppCompatActivity) ->
            NonJustContactsView(activity = activity)
        }

        // Registered under AndroidBindings<*>, so lookups must ask for that type.
        scoped<AndroidBindings<*>> {
                (lifecycleOwner: LifecycleOwner) ->
            NonJustContactsBindings(
                    lifecycleOwner = lifecycleOwner,
                    feature = get(),
                    coordinator = get()
            )
        }
    }
}
