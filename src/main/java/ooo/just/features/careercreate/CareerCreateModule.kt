/*
 * Declares the Koin definitions for the career creation screen, scoped to CareerCreateFragment, so
 * each fragment scope gets its own view and bindings.
 */
package ooo.just.features.careercreate

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.SportsmanProfileEntity
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val careerCreateModule = module {

    scope<CareerCreateFragment> {

        // Scoped, so the parameters only matter on the first resolution within a fragment scope.
        // Later lookups return the cached view.
        scoped { (fragmentManager: FragmentManager, discipline: JustDisciplineEntity) ->
            CareerCreateView(
                fragmentManager,
                discipline
            )
        }

        // The feature is resolved with the profile as its parameter. The coordinator is resolved
        // without any parameters.
        scoped<AndroidBindings<CareerCreateView>> { (lifecycleOwner: LifecycleOwner, sportsmanProfile: SportsmanProfileEntity) ->
            CareerCreateBindings(
                lifecycleOwner,
                feature = get { parametersOf(sportsmanProfile) },
                coordinator = get()
            )
        }
    }
}
