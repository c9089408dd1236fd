/*
 * Koin module whose DeleteAccountFragment scope holds a single DeleteAccountView and the bindings
 * that connect it to the feature and coordinator.
 */
package ooo.just.features.deleteaccount

import androidx.lifecycle.LifecycleOwner

import com.badoo.mvicore.android.AndroidBindings

import ooo.just.common.navigation.Coordinator

import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.module

val deleteAccountModule = module {
    scope(TypeQualifier(DeleteAccountFragment::class)) {
        scoped { DeleteAccountView() }
        // The lifecycle owner must be passed as a parameter when these bindings are fetched; the
        // feature and coordinator come from the graph.
        scoped<AndroidBindings<DeleteAccountView>> { (lifeCycleOwner: LifecycleOwner) ->
            DeleteAccountBindings(
                lifeCycleOwner,
                get<DeleteAccountFeature>(),
                get<Coordinator>()
            )
        }
    }
}
