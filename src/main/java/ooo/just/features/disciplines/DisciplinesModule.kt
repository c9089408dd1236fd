/*
 * Defines the Koin definitions scoped to `DisciplinesFragment`, so each fragment instance shares
 * one view and one bindings object. Parameters are destructured positionally and must match the
 * `parametersOf` order used by the fragment.
 */
package ooo.just.features.disciplines

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.domain.common.DisciplineType
import ooo.just.domain.common.Experience
import ooo.just.domain.common.Role
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

internal val disciplinesModule =
    module {

        scope<DisciplinesFragment> {

            scoped { (type: DisciplineType, activity: AppCompatActivity) ->
                DisciplinesView(
                    disciplineType = type,
                    activity = activity
                )
            }

            // The feature is resolved with (type, role, experience), and the coordinator is
            // resolved without parameters. Because the definition is scoped, later requests in the
            // same scope return the first instance.
            scoped<AndroidBindings<DisciplinesView>> { (owner: LifecycleOwner, type: DisciplineType, role: Role, experience: Experience?) ->
                DisciplinesBindings(
                    lifecycleOwner = owner,
                    feature = get {
                        parametersOf(type, role, experience)
                    },
                    coordinator = get()
                )
            }

        }

    }
