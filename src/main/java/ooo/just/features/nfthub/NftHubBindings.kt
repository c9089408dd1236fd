/*
 * Connects NftHubFeature to navigation and to NftHubView through the binder. Feature news is bound
 * to the coordinator in init, where each news item becomes a navigation event. setup then maps
 * feature state into the view's ViewModel and turns view UI events into feature wishes.
 */
package ooo.just.features.nfthub

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

class NftHubBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: NftHubFeature,
    coordinator: Coordinator,
) : FeatureDisposeAndroidBindings<NftHubView, NftHubFeature>(lifecycleOwner, feature) {
    init {
        // This binding is made at construction, before any view is passed to setup, so navigation
        // does not depend on a view being attached.
        binder.bind(feature.news to coordinator using {
            when (it) {
                NftHubFeature.News.NavigateBack -> NftHubNavigationEvent.NavigateBack
                NftHubFeature.News.OpenHowToPlay -> {
                    NftHubNavigationEvent.OpenHowToPlay(URL)
                }
            }
        })
    }

    override fun setup(view: NftHubView) {
        binder.bind(feature to view using {
            // Arguments are positional and must follow ViewModel's parameter order. The
            // connectivity flag is inverted, so isConnectToInternet = false arrives as true in the
            // last slot.
            NftHubView.ViewModel(
                it.sap,
                it.userLevelItems,
                it.collectionStatusItems,
                it.isShowDialog,
                it.isFirstShow,
                it.error,
                !it.isConnectToInternet
            )
        })

        binder.bind(view to feature using {
            // Every event except IsShowDialog maps to a wish with the same name, and IsShowDialog
            // passes its isShow value through unchanged.
            when (it) {
                NftHubView.UiEvent.BackClicked -> NftHubFeature.Wish.BackClicked
                NftHubView.UiEvent.OpenDescription -> NftHubFeature.Wish.OpenDescription
                is NftHubView.UiEvent.IsShowDialog -> NftHubFeature.Wish.IsShowDialog(it.isShow)
                NftHubView.UiEvent.OnPause -> NftHubFeature.Wish.OnPause
                NftHubView.UiEvent.OnResume -> NftHubFeature.Wish.OnResume
            }
        })
    }

    private companion object {
        const val URL = "https://channel.example/howtoplay"
    }
}
