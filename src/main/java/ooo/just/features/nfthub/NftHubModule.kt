/*
 * Koin module that gives each NftHubFragment scope one NftHubView and one bindings instance.
 */
package ooo.just.features.nfthub

import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.navigation.Coordinator
import org.koin.dsl.module

val nftHubModule = module {

    scope<NftHubFragment> {

        scoped { NftHubView() }

        // The LifecycleOwner must be passed when injecting, while the feature and coordinator
        // resolve from other definitions.
        scoped<AndroidBindings<NftHubView>> { (viewLifecycle: LifecycleOwner) ->
            NftHubBindings(
                lifecycleOwner = viewLifecycle,
                feature = get<NftHubFeature>(),
                coordinator = get<Coordinator>()
            )
        }
    }
}
