/*
 * Koin definitions for the phone screen, scoped to PhoneFragment, so each fragment scope gets one
 * view and one bindings instance. The feature, shared feature and coordinator come from
 * definitions elsewhere.
 */
package ooo.just.features.phone

import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import org.koin.dsl.module

val phoneModule = module {
    // Id of the shared event this screen listens to
    fun inEventId() = "event_id:to_phone"

    scope<PhoneFragment> {
        scoped { PhoneView() }

        // The LifecycleOwner must be supplied as a parameter at injection time, as PhoneFragment
        // does with parametersOf(this).
        scoped<AndroidBindings<PhoneView>> { (lifecycleOwner: LifecycleOwner) ->
            PhoneBindings(
                lifecycleOwner = lifecycleOwner,
                feature = get(),
                sharedFeature = get(),
                inEventId = inEventId(),
                coordinator = get<Coordinator>()
            )
        }
    }
}
