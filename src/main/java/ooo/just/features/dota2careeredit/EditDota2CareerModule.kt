/*
 * Declares the Koin definitions for the scope of EditDota2CareerFragment. The view is built from a
 * fragment manager passed in as a parameter. The bindings take five positional parameters plus
 * three dependencies resolved from the container, and the first of those dependencies receives the
 * profile and career as its own parameters.
 */
package ooo.just.features.dota2careeredit

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.career.Dota2CareerEntity
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val editDota2CareerModule = module {

    // Both definitions are scoped, so each fragment instance gets its own view and bindings for as
    // long as its scope lives.
    scope<EditDota2CareerFragment> {

        scoped { (fragmentManager: FragmentManager) ->
            EditDota2CareerView(fragmentManager)
        }
        // Parameters are positional: owner, profile, nullable career, inEventId, outEventId.
        scoped<AndroidBindings<EditDota2CareerView>> {
            (owner: LifecycleOwner, sportsmanProfile: SportsmanProfileEntity, career: Dota2CareerEntity?, inEventId: String, outEventId: String) ->
                EditDota2CareerBindings(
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
