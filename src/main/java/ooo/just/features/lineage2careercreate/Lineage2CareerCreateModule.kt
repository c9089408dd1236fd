/*
 * Declares the Koin definitions for the career-creation fragment's scope, so each fragment scope
 * holds one view and one set of bindings. Both take runtime parameters that the fragment passes in
 * with parametersOf.
 */
package ooo.just.features.lineage2careercreate

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

import com.badoo.mvicore.android.AndroidBindings

import ooo.just.domain.entities.SportsmanProfileEntity

import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

val lineage2CareerCreateModule = module {

    scope(named<Lineage2CareerCreateFragment>()) {
        // The fragment manager comes from the fragment's parametersOf(childFragmentManager).
        scoped<Lineage2CareerCreateView> { (fragmentManager: FragmentManager) ->
            Lineage2CareerCreateView(fragmentManager)
        }
        // The lifecycle owner and profile come from parametersOf. The profile is passed on to
        // resolve the second dependency, and the third is resolved without parameters.
        scoped<AndroidBindings<out Lineage2CareerCreateView>> { (androidLifecycleOwner: LifecycleOwner, sportsmanProfile: SportsmanProfileEntity) ->
            Lineage2CareerCreateBindings(
                androidLifecycleOwner,
                get { parametersOf(sportsmanProfile) },
                get()
            )
        }
    }
}
