/*
 * Registers one view and one bindings object per WithdrawalSapFragment scope; the bindings get the
 * lifecycle owner, event id and amounts passed by the fragment, plus a feature built from those
 * amounts.
 */
package ooo.just.features.withdrawalsap

import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import org.koin.dsl.module

val withdrawalSapModule = module {
    scope<WithdrawalSapFragment> {
        scoped<WithdrawalSapView> { WithdrawalSapView() }
        scoped<AndroidBindings<WithdrawalSapView>> { (lifecycleOwner: LifecycleOwner, toWalletEventId: String, sapAndPercent: Pair<Float, Float>, sapToTwg: Float) ->
            WithdrawalSapBindings(
                lifecycleOwner,
                createFeature(sapAndPercent, sapToTwg),
                get(),
                get(),
                toWalletEventId
            )
        }
    }
}

private fun Scope.createFeature(
    sapAndPercent: Pair<Float, Float>,
    sapToTwg: Float
): WithdrawalSapFeature = get<WithdrawalSapFeature> {
    // Unpacks the Pair so the feature receives sap, withdrawal percent, then sapToTwg as three
    // separate parameters.
    parametersOf(sapAndPercent.first, sapAndPercent.second, sapToTwg)
}
