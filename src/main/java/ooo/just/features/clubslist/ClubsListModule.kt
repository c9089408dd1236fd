/*
 * Declares Koin definitions for the clubs-list screen: a view built from an activity, and bindings
 * built from three parameters, with the coordinator taken from the container.
 */
package ooo.just.features.clubslist

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import com.just.features.clublist.ClubsListFragment
import com.just.features.clublist.ClubsListView
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val clubsListModule = module {
    // Both definitions are scoped to the fragment, so each fragment scope reuses one view and one
    // bindings instance.
    scope<ClubsListFragment> {
        // The activity must be supplied as a parameter when the view is resolved.
        scoped { (activity: AppCompatActivity) ->
            ClubsListView(activity = activity)
        }
        // Parameters: lifecycle owner, feature id, out event id
        scoped<AndroidBindings<ClubsListView>> { (lifecycleOwner: LifecycleOwner, featureId: String, outEventId: String) ->
            ClubsListBindings(
                lifecycleOwner = lifecycleOwner,
                feature = get { parametersOf(featureId) },
                coordinator = get(),
                outEventId = outEventId
            )
        }
    }
}
