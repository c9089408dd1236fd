/*
 * Koin module scoped to MiningListFragment. Inside that scope it provides one MiningListView and
 * one MiningListBindings per fragment scope.
 */
@file:JvmName("MiningListModuleKt")

package ooo.just.features.mininglist

import androidx.fragment.app.Fragment

import com.badoo.mvicore.android.AndroidBindings

import ooo.just.common.navigation.Coordinator
import ooo.just.features.wallet.toWalletEventId

import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val miningListModule = module {

    scope<MiningListFragment> {
        scoped { MiningListView() }

        // The fragment is taken from the injection parameters. It is only read when this scoped
        // instance is first created.
        scoped<AndroidBindings<MiningListView>> { (fragment: Fragment) ->
            MiningListBindings(
                lifecycleOwner = fragment,
                feature = get { parametersOf(fragment) },
                coordinator = get<Coordinator>(),
                toWalletEventId = toWalletEventId()
            )
        }
    }


}
