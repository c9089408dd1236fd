/*
 * Registers a Koin module whose definitions live in the CreateUserFragment scope, so each fragment
 * scope holds its own view and bindings instances.
 */
package ooo.just.features.createuser

import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.navigation.Coordinator
import ooo.just.domain.common.SignInMethod
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val createUserModule = module {

    scope<CreateUserFragment> {

        scoped { CreateUserView() }

        // Callers must supply the lifecycle owner and sign-in method as parameters in this order;
        // the sign-in method is forwarded to the feature's own definition.
        scoped<AndroidBindings<CreateUserView>> { (lifecycleOwner: LifecycleOwner, signInMethod: SignInMethod) ->
            val feature: CreateUserFeature = get { parametersOf(signInMethod) }
            val coordinator: Coordinator = get()
            CreateUserBindings(lifecycleOwner, feature, coordinator)
        }
    }
}
