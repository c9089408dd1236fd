/*
 * Defines the MVI view and its Android bindings inside the EditRugbyCareerFragment scope, so each
 * fragment scope gets its own instances. The bindings definition maps the positional parameters
 * the fragment supplies onto the EditRugbyCareerBindings constructor. It forwards the profile and
 * career entities as parameters when resolving the feature, and resolves the shared feature and
 * coordinator without parameters.
 */
package ooo.just.features.rugbycareeredit

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.career.RugbyCareerEntity
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

val editRugbyCareerModule = module {
    scope(named<EditRugbyCareerFragment>()) {
        // Parameter 0 must be a FragmentManager; the fragment passes its childFragmentManager.
        scoped {
                params ->
            EditRugbyCareerView(params.get<FragmentManager>(0))
        }

        scoped<AndroidBindings<EditRugbyCareerView>> {
                params: ParametersHolder ->

            EditRugbyCareerBindings(
                lifecycleOwner = params.get<LifecycleOwner>(0),
                feature = get {
                    // Builds the feature's own parameter list from indices 1 and 2. Index 2 may be
                    // null when no career is being edited.
                    parametersOf(
                        params.get<SportsmanProfileEntity>(1),
                        params.get<RugbyCareerEntity?>(2)
                    )
                },
                sharedFeature = get(),
                inEventId = params.get<String>(3),
                outEventId = params.get<String>(4),
                coordinator = get()
            )
        }
    }
}
