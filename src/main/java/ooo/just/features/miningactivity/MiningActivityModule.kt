/*
 * Registers Koin definitions tied to the MiningActivityFragment scope. Within one fragment scope,
 * a single view instance and a single bindings instance are shared, and the bindings connect the
 * feature to the coordinator.
 */
package ooo.just.features.miningactivity

import androidx.fragment.app.Fragment
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.navigation.Coordinator
import ooo.just.domain.common.mining.MiningActivity
import org.koin.dsl.module
import org.koin.core.parameter.parametersOf

val miningActivityModule = module {

    scope<MiningActivityFragment> {
        scoped {
            MiningActivityView()
        }
        // Callers must supply five parameters in this exact order. The pair is split into its two
        // elements, so the feature's factory receives five separate arguments rather than the
        // pair.
        scoped<AndroidBindings<MiningActivityView>> { (fragment: Fragment, miningActivity: MiningActivity, outEventId: String, pair: Pair<*, *>, uniqueId: String) ->
            MiningActivityBindings(
                lifecycleOwner = fragment,
                feature = get<MiningActivityFeature> { parametersOf(fragment, miningActivity, outEventId, pair.first, pair.second) },
                coordinator = get<Coordinator>(),
                toWalletEventId = uniqueId
            )
        }
    }

}
