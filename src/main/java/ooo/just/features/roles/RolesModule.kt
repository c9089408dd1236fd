/*
 * Wires Koin dependencies for the roles screen, scoped to a RolesFragment so each fragment scope
 * gets its own RolesView and bindings.
 */
package ooo.just.features.roles

import androidx.lifecycle.LifecycleOwner

import com.badoo.mvicore.android.AndroidBindings

import ooo.just.domain.common.DisciplineType

import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val rolesModule =
    module {
        scope<RolesFragment> {
            // Callers must pass three parameters in this order; discipline type and permissions
            // are passed on to the second dependency, while the owner goes straight to
            // RolesBindings.
            scoped<AndroidBindings<RolesView>> { (owner: LifecycleOwner, disciplineType: DisciplineType, permissions: Boolean) ->
                RolesBindings(
                    owner,
                    get { parametersOf(disciplineType, permissions) },
                    get())
            }
            scoped { RolesView() }
        }
    }
