/*
 * Declares the choose-club view and bindings inside ChooseClubFragment's Koin scope, so each
 * fragment scope holds one instance of each. The fragment resolves both with parametersOf. The
 * bindings receive a ChooseClubFeature built from the same discipline entity, experience and role,
 * plus a shared feature and a coordinator taken from the container.
 */
package ooo.just.features.chooseclub

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.domain.common.Experience
import ooo.just.domain.common.Role
import ooo.just.domain.entities.JustDisciplineEntity
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val chooseClubModule: Module = module {
    // Fixed id handed to the bindings as inEventId.
    fun inEventId(): String = "event_id:to_choose_club"

    scope<ChooseClubFragment> {
        // The parameters are destructured by position in the order the fragment passes them:
        // activity, fragment manager, experience.
        scoped { (activity: AppCompatActivity, fragmentManager: FragmentManager, experience: Experience?) ->
            ChooseClubView(
                activity = activity,
                fragmentManager = fragmentManager,
                experience = experience
            )
        }
        // The fragment passes itself first as the lifecycleOwner, and reordering either side
        // breaks the destructuring.
        scoped<AndroidBindings<ChooseClubView>> { (lifecycleOwner: LifecycleOwner, entity: JustDisciplineEntity, experience: Experience?, role: Role) ->
            ChooseClubBindings(
                lifecycleOwner = lifecycleOwner,
                feature = get<ChooseClubFeature> { parametersOf(entity, experience, role) },
                sharedFeature = get(),
                inEventId = inEventId(),
                coordinator = get()
            )
        }
    }
}
