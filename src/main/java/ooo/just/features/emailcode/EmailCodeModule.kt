/*
 * Supplies the scope of EmailCodeFragment with its view and its bindings. The bindings take owner,
 * email and resendIn by position and pass the last two on to the EmailCodeFeature they resolve.
 * They are always given the same fixed outEventId string.
 */
package ooo.just.features.emailcode

import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val emailCodeModule = module {
    scope<EmailCodeFragment> {
        scoped { EmailCodeView() }
        scoped<AndroidBindings<EmailCodeView>> { (lifecycleOwner: LifecycleOwner, email: String, resendIn: Int) ->
            EmailCodeBindings(
                lifecycleOwner,
                get<EmailCodeFeature> { parametersOf(email, resendIn) },
                get(),
                get(),
                outEventId = "event_id:main_activity_module_to_xmpp"
            )
        }
    }
}
