/*
 * Koin module that registers the screen's view and its bindings inside the
 * SoccerCareerCreateFragment scope, so each instance lives as long as that scope. Both are built
 * from parameters passed in at lookup time.
 */
package ooo.just.features.soccercareercreate

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.domain.entities.SportsmanProfileEntity
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val soccerCareerCreateModule = module {
    scope<SoccerCareerCreateFragment> {
        scoped {
            (fragmentManager: FragmentManager) ->
            SoccerCareerCreateView(fragmentManager)
        }
        scoped {
            (lifecycleOwner: LifecycleOwner, profile: SportsmanProfileEntity?) ->
            val feature = get<SoccerCareerCreateFeature> { parametersOf(profile) }
            val sharedFeature = get<SharedFeature>()
            val inEventId = "event_id:to_soccer_career_create"
            // The cast sets the registered type, so callers must request
            // AndroidBindings<SoccerCareerCreateView>. The profile, which may be null, is handed
            // on to the feature lookup.
            SoccerCareerCreateBindings(
                lifecycleOwner,
                feature,
                sharedFeature,
                inEventId,
                get()
            ) as AndroidBindings<SoccerCareerCreateView>
        }
    }
}
