/*
 * Registers the wallet dependencies in a scope tied to WalletFragment, so each fragment scope
 * holds one WalletView and one bindings instance. The bindings need a LifecycleOwner parameter
 * supplied at injection.
 */
package ooo.just.features.wallet

import androidx.lifecycle.LifecycleOwner

import com.badoo.mvicore.android.AndroidBindings

import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature

import org.koin.dsl.module

val walletModule = module {

    scope<WalletFragment> {
        scoped { WalletView() }

        scoped<AndroidBindings<WalletView>> { (lifecycleOwner: LifecycleOwner) ->
            WalletBindings(
                lifecycleOwner = lifecycleOwner,
                feature = get<WalletFeature>(),
                sharedFeature = get<SharedFeature>(),
                coordinator = get<Coordinator>(),
                inEventId = toWalletEventId()
            )
        }
    }
}

/**
 * Fixed id handed to the bindings as inEventId.
 */
fun toWalletEventId(): String = "event_id:to_wallet_event"
