/*
 * Connects the disciplines feature to navigation and to the view through MVICore binders.
 * Construction binds feature news to coordinator navigation events, while setup maps each state to
 * a view model and each UI event to a wish. The state mapping builds the adapter's list: a hint
 * header followed by sixteen shimmer placeholders while loading, or by one entry per loaded
 * discipline.
 */
package ooo.just.features.disciplines

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.platform.recyclerview.items.ShimmerItem
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings
import ooo.just.domain.entities.career.JustDiscipline

internal class DisciplinesBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: DisciplinesFeature,
    coordinator: Coordinator,
): FeatureDisposeAndroidBindings<DisciplinesView, DisciplinesFeature>(
    lifecycleOwner, feature,
) {

    init {
        // This binding is made at construction and so does not depend on setup or on any view.
        binder.bind(feature.news to coordinator using { news ->
            when (news) {
                DisciplinesFeature.News.BackClicked -> DisciplinesNavigationEvent.BackClicked
                is DisciplinesFeature.News.DisciplineChosen -> DisciplinesNavigationEvent.DisciplineChosen(
                    news.role, news.discipline, news.experience,
                )
            }
        })
    }

    override fun setup(view: DisciplinesView) {
        binder.bind(feature to view using { state ->
            DisciplinesView.ViewModel(
                when {
                    // The range 0..15 is inclusive, which gives sixteen shimmer rows under the
                    // hint.
                    state.isLoading -> listOf(HintItem(state.disciplineType)) +
                        (0..15).map { ShimmerItem }
                    // Loading is checked first, so any disciplines already in state stay hidden
                    // until loading ends.
                    state.disciplines.isNotEmpty() -> listOf(HintItem(state.disciplineType)) +
                        state.disciplines.map {
                            // A slug that maps to a known discipline gets an icon tile, and an
                            // unsupported slug falls back to a plain bordered row.
                            if (JustDiscipline.fromSlug(it.slug) !is JustDiscipline.UnsupportedDiscipline) {
                                IconedDisciplineItem(it)
                            } else {
                                DisciplineItem(it)
                            }
                        }
                    else -> emptyList()
                },
                state.isLoading,
                state.error != null,
                state.isSearching,
                state.searchQuery,
                state.error,
                !state.isConnectToInternet,
            )
        })
        // Each UI event maps to exactly one wish, and retry simply asks for the disciplines to be
        // loaded again.
        binder.bind(view to feature using { uiEvent ->
            when (uiEvent) {
                DisciplinesView.UiEvent.BackClicked -> DisciplinesFeature.Wish.NavigateBack
                is DisciplinesView.UiEvent.DisciplineItemClicked -> DisciplinesFeature.Wish.ChooseDiscipline(uiEvent.discipline)
                DisciplinesView.UiEvent.RetryClicked -> DisciplinesFeature.Wish.LoadDisciplines
                DisciplinesView.UiEvent.SearchClicked -> DisciplinesFeature.Wish.WantToSearch
                DisciplinesView.UiEvent.ClearSearchClicked -> DisciplinesFeature.Wish.ClearSearch
                is DisciplinesView.UiEvent.SearchQueryChanged -> DisciplinesFeature.Wish.SearchDisciplines(uiEvent.newText)
            }
        })
    }

}
