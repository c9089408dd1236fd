/*
 * Declares the Koin scope for ContractFragment. The view is built from the activity parameter, and
 * the bindings are built from the owner and the contract id, which selects the ContractFeature.
 */
package ooo.just.features.contract

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.navigation.Coordinator
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

/**
 * Feature dependencies
 */
val contractModule = module {
    scope<ContractFragment> {
        scoped { (activity: AppCompatActivity) -> ContractView(activity) }

        // The parameter order must match parametersOf(this, contractId) in the fragment.
        scoped<AndroidBindings<ContractView>> { (owner: LifecycleOwner, contractId: String) ->
            ContractBindings(
                lifecycleOwner = owner,
                feature = get<ContractFeature> { parametersOf(contractId) },
                coordinator = get<Coordinator>()
            )
        }
    }
}
