/*
 * Registers, under the EditIceHockeyCareerFragment scope, the screen's view and its bindings for
 * Koin. The view needs a FragmentManager. The bindings take five positional parameters and resolve
 * the feature, SharedFeature and Coordinator from Koin, so those must be defined elsewhere.
 */
package ooo.just.features.icehockeycareeredit

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

import com.badoo.mvicore.android.AndroidBindings

import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.career.IceHockeyCareerEntity

import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val editIceHockeyCareerModule = module {

    scope<EditIceHockeyCareerFragment> {
        // Scoped definitions are created once per fragment scope, so parameters passed on later
        // lookups in the same scope are not used.
        scoped { (manager: FragmentManager) ->
            EditIceHockeyCareerView(
                fragmentManager = manager
            )
        }

        // Parameters: lifecycle owner, profile, career, result listener id, request key
        scoped<AndroidBindings<*>> { (lifecycleOwner: LifecycleOwner,
                                      interestingProfile: SportsmanProfileEntity,
                                      interestingCareer: IceHockeyCareerEntity?,
                                      resultListenerId: String,
                                      requestKey: String) ->
            val feature = get<EditIceHockeyCareerFeature> {
                // The profile and the career, which may be null, are handed on positionally to the
                // feature's own definition.
                parametersOf(interestingProfile, interestingCareer)
            }
            val sharedFeature = get<SharedFeature>()
            val coordinator = get<Coordinator>()
            // resultListenerId becomes inEventId and requestKey becomes outEventId.
            EditIceHockeyCareerBindings(
                lifecycleOwner = lifecycleOwner,
                feature = feature,
                sharedFeature = sharedFeature,
                inEventId = resultListenerId,
                outEventId = requestKey,
                coordinator = coordinator
            )
        }
    }
}
