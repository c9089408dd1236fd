/*
 * Koin module that declares one bindings object and one view for each UnknownDisciplineFragment
 * scope. The bindings factory takes five parameters from the fragment and forwards the last four
 * to the UnknownDisciplineFeature lookup. Its final constructor argument is resolved from the
 * container.
 */
package ooo.just.features.unknowndiscipline

import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.domain.common.DisciplineType
import ooo.just.domain.common.Experience
import ooo.just.domain.common.Role
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val unknownDisciplineModule = module {

    scope<UnknownDisciplineFragment> {

        // Parameters are destructured by position, so they must arrive in the order the fragment
        // passes them to parametersOf.
        scoped<AndroidBindings<UnknownDisciplineView>> { (owner: LifecycleOwner, disciplineName: String, disciplineType: DisciplineType, role: Role, experience: Experience?) ->
            UnknownDisciplineBindings(
                owner,
                get<UnknownDisciplineFeature> { parametersOf(disciplineName, disciplineType, role, experience) },
                get()
            )
        }

        scoped {
            UnknownDisciplineView()
        }
    }

}
