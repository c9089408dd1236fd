/*
 * Declares the Koin definitions for the scope of EditFitnessCareerFragment. The view is built from
 * the child fragment manager given as a parameter. The bindings combine five positional parameters
 * with three dependencies from the container, and the first of those dependencies is resolved with
 * the profile and career forwarded to it.
 */
package ooo.just.features.fitnesscareeredit

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.career.FitnessCareerEntity
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val editFitnessCareerModule = module {

    // Scoped definitions give each fragment instance its own view and bindings, which live as long
    // as that fragment's scope.
    scope<EditFitnessCareerFragment> {

        scoped { (childFragmentManager: FragmentManager) ->
            EditFitnessCareerView(childFragmentManager)
        }
        // Parameters are positional: owner, profile, nullable career, inEventId, outEventId.
        scoped<AndroidBindings<EditFitnessCareerView>> {
            (owner: LifecycleOwner, sportsmanProfile: SportsmanProfileEntity, career: FitnessCareerEntity?, inEventId: String, outEventId: String) ->
                EditFitnessCareerBindings(
                    owner,
                    get { parametersOf(sportsmanProfile, career) },
                    get(),
                    inEventId,
                    outEventId,
                    get()
                )
        }
    }
}
