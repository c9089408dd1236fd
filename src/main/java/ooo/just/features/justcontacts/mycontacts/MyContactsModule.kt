/*
 * Declares the contacts screen's dependencies inside the MyContactsFragment scope, so each
 * fragment scope gets its own view and bindings.
 */
package ooo.just.features.justcontacts.mycontacts

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val myContactsModule = module {
    scope<MyContactsFragment> {
        scoped<MyContactsView> {
            MyContactsView()
        }

        // The parameter order must match parametersOf(this, this, inEventId) in the fragment. The
        // feature is resolved with the fragment as its parameter, while the shared feature and
        // coordinator come from other definitions.
        scoped<AndroidBindings<MyContactsView>> { (
                                                       lifecycleOwner: LifecycleOwner,
                                                       fragment: Fragment,
                                                       inEventId: String
                                                   ) ->
            MyContactsBindings(
                lifecycleOwner,
                get<MyContactsFeature> { parametersOf(fragment) },
                get(),
                inEventId,
                get()
            )
        }
    }
}
