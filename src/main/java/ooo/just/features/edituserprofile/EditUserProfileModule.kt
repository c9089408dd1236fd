/*
 * Registers Koin definitions scoped to EditUserProfileFragment, so each object is created once per
 * scope instance from the parameters given at first lookup. The view is built from a
 * FragmentManager. The bindings are built from a lifecycle owner, an event id and the edited user,
 * and the user is forwarded when the feature is resolved.
 */
package ooo.just.features.edituserprofile

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.domain.entities.UserEntity
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.core.parameter.parametersOf

val editUserProfileModule = module {
    scope(named<EditUserProfileFragment>()) {
        scoped { (fragmentManager: FragmentManager) ->
            EditUserProfileView(fragmentManager)
        }
        // The caller's event id becomes outEventId, while the fixed id from inEventId() is passed
        // as inEventId. The shared feature and the coordinator are resolved without parameters.
        scoped<AndroidBindings<EditUserProfileView>> { (lifecycleOwner: LifecycleOwner,
                                                        inEventId: String,
                                                        user: UserEntity) ->
            EditUserProfileBindings(
                lifecycleOwner = lifecycleOwner,
                feature = get { parametersOf(user) },
                sharedFeature = get(),
                outEventId = inEventId,
                inEventId = inEventId(),
                coordinator = get()
            )
        }
    }
}

private fun inEventId() = "event_id:to_edit_user_profile"
