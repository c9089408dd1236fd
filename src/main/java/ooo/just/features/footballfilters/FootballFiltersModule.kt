/*
 * Declares a Koin module with two definitions scoped to FootballFiltersFragment. Both take their
 * values as runtime parameters when they are resolved. The bindings definition passes
 * featureEventId and footballFilterEntity on as parameters to a second scoped lookup. It also gets
 * the fixed incoming event id from inEventId().
 */
package ooo.just.features.footballfilters

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.domain.entities.search.FootballFilterEntity
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val footballFiltersModule = module {
    // Fixed string handed to the bindings as their incoming event id, the same on every call.
    fun inEventId() = "event_id:to_football_filters"

    scope<FootballFiltersFragment> {
        scoped { (activity: AppCompatActivity, fragmentManager: FragmentManager, isDialog: Boolean) ->
            FootballFiltersView(activity, fragmentManager, isDialog)
        }
        scoped<AndroidBindings<FootballFiltersView>> {
            (lifecycleOwner: LifecycleOwner, featureEventId: String,
             footballFilterEntity: FootballFilterEntity, outEventId: String) ->
            FootballFiltersBindings(
                lifecycleOwner,
                get { parametersOf(featureEventId, footballFilterEntity) },
                get(), outEventId, inEventId(), get()
            )
        }
    }
}
