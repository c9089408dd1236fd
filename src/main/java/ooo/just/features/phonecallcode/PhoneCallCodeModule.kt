/*
 * Defines Koin objects scoped to PhoneCallCodeFragment: one view for each scope, and bindings
 * built from four parameters in the order the fragment passes them. Phone, callFrom and resendIn
 * are passed on to create the feature, and the coordinator and shared feature are resolved from
 * the container.
 */
package ooo.just.features.phonecallcode

import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val phoneCallCodeModule = module {
    scope<PhoneCallCodeFragment> {
        scoped { PhoneCallCodeView() }
        scoped<AndroidBindings<PhoneCallCodeView>> { (
                androidLifecycle: LifecycleOwner, phone: String,
                callFrom: String, resendIn: Int) ->
            val feature = get<PhoneCallCodeFeature> { parametersOf(phone, callFrom, resendIn) }
            PhoneCallCodeBindings(
                androidLifecycle, feature, get(), get(),
                outEventId = "event_id:main_activity_module_to_xmpp"
            )
        }
    }
}
