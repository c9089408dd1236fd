/*
 * Registers the contracts screen's view and bindings in Koin, scoped to ContractsFragment,
 * building each from a parameter supplied at resolution.
 */
package ooo.just.features.contracts

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import org.koin.dsl.module

val contractsModule = module {
    scope<ContractsFragment> {
        scoped<ContractsView> { (activity: AppCompatActivity) -> ContractsView(activity, false) }
        // The lifecycle owner is passed when resolved; the other two constructor arguments come
        // from the Koin graph.
        scoped<AndroidBindings<ContractsView>> { (lifecycleOwner: LifecycleOwner) -> ContractsBindings(lifecycleOwner, get(), get()) }
    }
}
