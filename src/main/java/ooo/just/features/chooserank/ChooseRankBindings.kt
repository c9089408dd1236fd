/*
 * Connects the rank-choosing feature to its view, to a shared event feature and to the navigation
 * coordinator through an MVICore binder. The news bindings are made in init, before any view
 * exists. The view bindings are made in setup, once a view is attached. UI events become wishes,
 * and each state becomes a view model whose list holds shimmer placeholders, rank rows or a single
 * error row.
 */
package ooo.just.features.chooserank

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.platform.recyclerview.items.ErrorLoadingItem
import ooo.just.common.platform.recyclerview.items.RankItem
import ooo.just.common.platform.recyclerview.items.ShimmerItem
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.RanksShareEvent
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings
import ooo.just.features.chooserank.ChooseRankFeature.News
import ooo.just.features.chooserank.ChooseRankFeature.State
import ooo.just.features.chooserank.ChooseRankFeature.Wish
import ooo.just.features.chooserank.ChooseRankView.UiEvent
import ooo.just.features.chooserank.ChooseRankView.ViewModel

class ChooseRankBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: ChooseRankFeature,
    sharedFeature: SharedFeature,
    outEventId: String,
    coordinator: Coordinator,
) : FeatureDisposeAndroidBindings<ChooseRankView, ChooseRankFeature>(
    lifecycleOwner = lifecycleOwner,
    feature = feature
) {
    /**
     * Both news bindings react to the same RankSelected news: one shares the rank with other
     * features under outEventId, and the other navigates. The sharing mapping gives null for
     * BackClicked, and the binder drops that value.
     */
    init {
        // Отправляем event в SharedFeature
        binder.bind(feature.news to sharedFeature using { news: News ->
            when (news) {
                is News.RankSelected -> RanksShareEvent(outEventId, news.rank)
                else -> null
            }
        })

        // Навигация
        binder.bind(feature.news to coordinator using { news: News ->
            when (news) {
                is News.RankSelected -> ChooseRankNavigationEvent.RankSelected(news.rank)
                // This mapping is exhaustive over News, so adding a News subtype requires a
                // navigation mapping here.
                News.BackClicked -> ChooseRankNavigationEvent.BackClicked
            }
        })
    }

    override fun setup(view: ChooseRankView) {
        // View -> Feature
        binder.bind(view to feature using { uiEvent: UiEvent ->
            when (uiEvent) {
                is UiEvent.RankSelected -> Wish.SelectRank(uiEvent.rank)
                // Back only becomes news in the feature, and the coordinator binding in init then
                // turns that news into navigation.
                UiEvent.BackClicked -> Wish.NavigateBack
                // Retry reuses the initial load, which emits LoadingStarted first, so the error is
                // cleared and shimmer rows show again.
                UiEvent.RetryLoading -> Wish.LoadRanks
            }
        })

        // Feature -> View
        binder.bind(feature to view using { state: State ->
            val list = when {
                // Loading takes precedence over ranks and error: 0..13 is inclusive, so fourteen
                // placeholder rows are shown.
                state.isLoading -> (0..13).map { ShimmerItem }
                // With no error, the list holds one row per rank, and an empty rank list shows an
                // empty list.
                state.error == null -> state.ranks.map { RankItem(it) }
                else -> listOf(ErrorLoadingItem)
            }
            // The view receives an offline flag, so the connectivity field is inverted here.
            ViewModel(
                list,
                state.error,
                !state.isConnectToInternet,
            )
        })
    }
}
