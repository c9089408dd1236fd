/*
 * Declares the Koin objects for one SportsmenFragment scope. The view and the bindings are each
 * built once per fragment scope from runtime parameters the fragment supplies. The feature,
 * Coordinator and SharedFeature are resolved through get rather than from those parameters.
 */
package ooo.just.features.sportsmen

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

import com.badoo.mvicore.android.AndroidBindings

import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature

import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val sportsmenModule = module {
    scope<SportsmenFragment> {
        // Parameters take effect only on first creation; later lookups in the same scope return
        // that instance.
        scoped { (context: AppCompatActivity, childFragmentManager: FragmentManager, isSelf: Boolean) ->
            SportsmenView(context, childFragmentManager, isSelf)
        }
        scoped<AndroidBindings<SportsmenView>> { (lifecycleOwner: LifecycleOwner, alias: String, outEventId: String) ->
            SportsmenBindings(
                lifecycleOwner,
                get<SportsmenFeature> { parametersOf(alias) },
                get<Coordinator>(),
                get<SharedFeature>(),
                outEventId
            )
        }
    }
}
