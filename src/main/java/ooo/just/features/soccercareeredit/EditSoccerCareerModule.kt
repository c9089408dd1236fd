/*
 * Koin definitions scoped to EditSoccerCareerFragment, so each fragment scope gets one view and
 * one bindings instance. Both are built from parameters the fragment supplies at injection time.
 */
package ooo.just.features.soccercareeredit

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import org.koin.dsl.module
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.career.SoccerCareerEntity
import org.koin.core.parameter.parametersOf

val editSoccerCareerModule = module {
    scope<EditSoccerCareerFragment> {
        scoped { (fragmentManager: FragmentManager) ->
            EditSoccerCareerView(fragmentManager)
        }
        // The destructured parameters must come in the same order as the fragment's parametersOf
        // call. The feature gets only the sportsman and career, while the shared feature and
        // coordinator are resolved from the wider graph.
        scoped<AndroidBindings<EditSoccerCareerView>> {
            (owner: LifecycleOwner,
             sportsman: SportsmanProfileEntity,
             career: SoccerCareerEntity?,
             inEventId: String,
             outEventId: String) ->
            val feature: EditSoccerCareerFeature = get { parametersOf(sportsman, career) }
            val sharedFeature: SharedFeature = get()
            val coordinator: Coordinator = get()
            EditSoccerCareerBindings(owner, feature,
                sharedFeature,
                inEventId,
                outEventId,
                coordinator)
        }
    }
}
