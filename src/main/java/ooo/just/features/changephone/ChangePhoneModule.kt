/*
 * Koin module that scopes the change-phone view and bindings to ChangePhoneFragment. The bindings
 * get the fragment and the out-event id as parameters and pull the feature, shared feature and
 * coordinator from the container.
 */
package ooo.just.features.changephone

import androidx.lifecycle.LifecycleOwner

import com.badoo.mvicore.android.AndroidBindings

import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature

import org.koin.dsl.module

private fun inEventId() = "event_id:to_change_phone"

val changePhoneModule = module {
    scope<ChangePhoneFragment> {
        scoped { ChangePhoneView() }

        // The order of these parameters must match parametersOf(this, outEventId) in the fragment.
        scoped<AndroidBindings<ChangePhoneView>> { (owner: LifecycleOwner, outEventId: String) ->
            ChangePhoneBindings(
                lifecycleOwner = owner,
                feature = get(),
                sharedFeature = get(),
                outEventId = outEventId,
                inEventId = inEventId(),
                coordinator = get()
            )
        }
    }
}
