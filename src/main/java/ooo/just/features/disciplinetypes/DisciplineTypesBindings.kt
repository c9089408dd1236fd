/*
 * Connects DisciplineTypesFeature to its view and to the navigation coordinator.
 * News-to-navigation is bound once at construction. Setup binds state-to-view and events-to-wishes
 * for the view it receives.
 */
package ooo.just.features.disciplinetypes

import androidx.lifecycle.LifecycleOwner

import com.badoo.binder.using

import ooo.just.common.navigation.Coordinator
import ooo.just.common.platform.recyclerview.items.HintItem
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

class DisciplineTypesBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: DisciplineTypesFeature,
    coordinator: Coordinator,
) : FeatureDisposeAndroidBindings<DisciplineTypesView, DisciplineTypesFeature>(
    lifecycleOwner,
    feature,
) {
    init {
        binder.bind(
            feature.news to coordinator using {
                // Role and isOnlyClubAndAgency pass through to the navigation event unchanged.
                when (it) {
                    is DisciplineTypesFeature.News.DisciplineTypeChosen -> DisciplineTypesNavigationEvent.DisciplineTypeChosen(
                        it.disciplineType, it.role, it.isOnlyClubAndAgency
                    )
                    DisciplineTypesFeature.News.Closed -> DisciplineTypesNavigationEvent.Closed
                }
            },
        )
    }

    override fun setup(view: DisciplineTypesView) {
        binder.bind(
            feature to view using {
                // The hint row always comes first, followed by one tile per type in state order. A
                // tile is checked only when it equals chosenDisciplineType. For example, types
                // [ClassicSport, Esports] with Esports chosen give [HintItem, ClassicSport
                // unchecked, Esports checked].
                DisciplineTypesView.ViewModel(
                    listOf(HintItem) + it.disciplineTypes.map { disciplineType ->
                        DisciplineTypeItem(
                            disciplineType,
                            disciplineType == it.chosenDisciplineType
                        )
                    }
                )
            }
        )
        binder.bind(
            view to feature using {
                // Each UI event maps to exactly one wish; the when covers all three events.
                when (it) {
                    DisciplineTypesView.UiEvent.NextClicked -> DisciplineTypesFeature.Wish.NavigateNext
                    is DisciplineTypesView.UiEvent.DisciplineTypeItemClicked -> DisciplineTypesFeature.Wish.ChooseDisciplineType(
                        it.disciplineType
                    )
                    DisciplineTypesView.UiEvent.CloseClicked -> DisciplineTypesFeature.Wish.Close
                }
            },
        )
    }
}
