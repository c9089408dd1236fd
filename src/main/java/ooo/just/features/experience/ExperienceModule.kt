/*
 * Registers Koin definitions scoped to ExperienceFragment's scope, so each fragment scope gets its
 * own bindings and view.
 */
package ooo.just.features.experience

import androidx.lifecycle.LifecycleOwner

import com.badoo.mvicore.android.AndroidBindings

import ooo.just.domain.common.DisciplineType
import ooo.just.domain.common.Role

import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val experienceModule = module {

    scope<ExperienceFragment> {

        // The callers must pass the parameters in this order: owner, discipline type, role. The
        // type and role are forwarded to the resolved dependency.
        scoped<AndroidBindings<ExperienceView>> { (owner: LifecycleOwner, type: DisciplineType, role: Role) ->
            ExperienceBindings(owner, get { parametersOf(type, role) }, get())
        }

        // isSportClub is true only for Role.Manager. For example, any other role gives false.
        scoped { (role: Role) ->
            ExperienceView(isSportClub = role == Role.Manager)
        }
    }
}
