/*
 * Declares Koin definitions scoped to Dota2CareerCreateFragment. One builds the view from a
 * fragment manager and a professional flag. The other builds bindings that join the feature,
 * shared feature, coordinator and view.
 */
package ooo.just.features.dota2careercreate

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

import com.badoo.mvicore.android.AndroidBindings

import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.domain.entities.SportsmanProfileEntity

import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val dota2CareerCreateModule =
    module {
        scope<Dota2CareerCreateFragment> {
            scoped { (fragmentManager: FragmentManager, isProfessional: Boolean) ->
                Dota2CareerCreateView(
                    fragmentManager = fragmentManager,
                    isProfessional = isProfessional
                )
            }
            // The owner and profile arrive from the fragment's parametersOf call in this order,
            // and the profile is passed on to resolve the feature.
            scoped<AndroidBindings<Dota2CareerCreateView>> { (owner: LifecycleOwner, sportsmanProfileEntity: SportsmanProfileEntity) ->
                Dota2CareerCreateBindings(
                    lifecycleOwner = owner,
                    feature = get { parametersOf(sportsmanProfileEntity) },
                    sharedFeature = get(),
                    inEventId = inEventId(),
                    coordinator = get()
                )
            }
        }
    }

private fun inEventId(): String = "event_id:to_dota2_career_create"
