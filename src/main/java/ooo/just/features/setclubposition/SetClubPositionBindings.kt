/*
 * Wires the set-club-position feature to its view and to navigation. Feature news becomes
 * navigation events for the coordinator, feature states become view models, and view UI events
 * become wishes. The news binding is made at construction. The view bindings are made only when
 * setup receives a view.
 */
package ooo.just.features.setclubposition

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

class SetClubPositionBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: SetClubPositionFeature,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<SetClubPositionView, SetClubPositionFeature>(
    lifecycleOwner,
    feature
) {

    init {
        // Both news kinds map to a navigation event; ClubPositionSet passes its discipline
        // through, which may be null.
        binder.bind(feature.news to coordinator using { news ->
            when (news) {
                SetClubPositionFeature.News.BackClicked ->
                    SetClubPositionNavigationEvent.NavigateBack

                is SetClubPositionFeature.News.ClubPositionSet ->
                    SetClubPositionNavigationEvent.ClubPositionSet(news.discipline)
            }
        })
    }

    override fun setup(view: SetClubPositionView) {
        // The view gets an offline flag rather than an online one, so isConnectToInternet false is
        // shown as true.
        binder.bind(feature to view using { state ->
            SetClubPositionView.ViewModel(
                state.isLoading,
                state.customError,
                !state.isConnectToInternet
            )
        })

        binder.bind(view to feature using { uiEvent ->
            when (uiEvent) {
                is SetClubPositionView.UiEvent.YourPositionChanged ->
                    SetClubPositionFeature.Wish.YourPositionChanged(uiEvent.position)

                SetClubPositionView.UiEvent.BackClicked ->
                    SetClubPositionFeature.Wish.BackClicked

                SetClubPositionView.UiEvent.NextClicked ->
                    SetClubPositionFeature.Wish.NextClicked
            }
        })
    }
}
