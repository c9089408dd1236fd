/*
 * Connects the experience feature to the navigation coordinator and to its view. The feature's
 * news is turned into navigation events as soon as the bindings are built. The setup method takes
 * the view and binds in both directions: UI events become wishes, and states become view models.
 */
package ooo.just.features.experience

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

class ExperienceBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: ExperienceFeature,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<ExperienceView, ExperienceFeature>(
    lifecycleOwner, feature
) {
    init {
        // This binding is made in init rather than in setup, so navigation news reaches the
        // coordinator without waiting for a view to be set up.
        binder.bind((feature.news to coordinator) using { news ->
            when (news) {
                is ExperienceFeature.News.ExperienceChosen -> ExperienceNavigationEvent.ExperienceChosen(
                    news.disciplineType,
                    news.role,
                    news.experience
                )
                ExperienceFeature.News.NavigateBack -> ExperienceNavigationEvent.NavigateBack
            }
        })
    }

    override fun setup(view: ExperienceView) {
        binder.bind((view to feature) using { uiEvent ->
            when(uiEvent) {
                ExperienceView.UiEvent.BackClicked -> ExperienceFeature.Wish.BackClicked
                // NextClicked carries no experience, so this wish carries none either.
                ExperienceView.UiEvent.NextClicked -> ExperienceFeature.Wish.ExperienceSelected
                is ExperienceView.UiEvent.ExperienceClicked -> ExperienceFeature.Wish.ChangeSelectedExperience(uiEvent.experience)
            }
        })

        // Each experience becomes an item that is checked only if it equals chosenExperience. For
        // example, with three experiences and the second chosen, the checked flags are false,
        // true, false.
        binder.bind((feature to view) using { state ->
            ExperienceView.ViewModel(
                state.experiences.map { ExperienceItem(it, it == state.chosenExperience) },
                state.chosenExperience
            )
        })
    }
}
