/*
 * Declares Koin definitions scoped to the career-creation fragment. The scope holds one view,
 * built from a fragment manager, and one bindings object, built from a lifecycle owner and a
 * profile entity. The feature is resolved with the profile as its parameter, and the coordinator
 * is resolved with none.
 */
package ooo.just.features.bladeandsoulcareercreate

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.navigation.Coordinator
import ooo.just.domain.entities.SportsmanProfileEntity
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val bladeAndSoulCareerCreateModule = module {
    scope<BladeAndSoulCareerCreateFragment> {
        scoped { (fragmentManager: FragmentManager) -> BladeAndSoulCareerCreateView(fragmentManager) }
        // The cast registers this definition under the AndroidBindings type the fragment injects.
        // Being scoped, it is created once per fragment scope.
        scoped {
            (lifecycleOwner: LifecycleOwner, sportsmanProfile: SportsmanProfileEntity) ->
            BladeAndSoulCareerCreateBindings(
                lifecycleOwner = lifecycleOwner,
                feature = get { parametersOf(sportsmanProfile) },
                coordinator = get<Coordinator>()
            ) as AndroidBindings<BladeAndSoulCareerCreateView>
        }
    }
}
