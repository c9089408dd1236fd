/*
 * Registers the view and the bindings for the scope of a RevelationCareerEditFragment, built from
 * parameters the fragment passes in. The sportsman profile and optional career are passed on to
 * resolve the feature, and the coordinator and shared feature come from the container.
 */
package ooo.just.features.revelationcareeredit

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.career.RevelationCareerEntity
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val revelationCareerEditModule = module {
    scope<RevelationCareerEditFragment> {
        scoped { (fragmentManager: FragmentManager) -> RevelationCareerEditView(fragmentManager) }
        // The four parameters must be supplied in this order, and the incoming event id becomes
        // the bindings' outgoing event id.
        scoped<AndroidBindings<*>> { (
             lifecycleOwner: LifecycleOwner,
             sportsmanInfo: SportsmanProfileEntity,
             career: RevelationCareerEntity?,
             inEventId: String
        ) ->
            RevelationCareerEditBindings(
                lifecycleOwner = lifecycleOwner,
                feature = get { parametersOf(sportsmanInfo, career) },
                coordinator = get(),
                sharedFeature = get(),
                outEventId = inEventId
            )
        }
    }
}
