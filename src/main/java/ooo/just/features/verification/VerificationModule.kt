/*
 * Koin definitions scoped to VerificationFragment. The view is built from the activity parameter.
 * The bindings take the lifecycle owner and the user entity, and the entity is forwarded to the
 * feature's resolution.
 */
package ooo.just.features.verification

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.navigation.Coordinator
import ooo.just.domain.entities.UserEntity
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

internal val verificationModule = module {

    scope<VerificationFragment> {
        scoped { (activity: AppCompatActivity) -> VerificationView(activity) }

        // The cast makes the definition's type AndroidBindings<VerificationView>, matching the
        // fragment's injected type.
        scoped { (owner: LifecycleOwner, entity: UserEntity) ->
            VerificationBindings(
                lifecycleOwner = owner,
                feature = get { parametersOf(entity) },
                coordinator = get<Coordinator>()
            ) as AndroidBindings<VerificationView>
        }
    }
}
