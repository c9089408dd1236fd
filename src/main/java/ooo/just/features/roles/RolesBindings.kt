/*
 * Connects the roles screen to its MVI feature. View UI events become feature wishes, and feature
 * state becomes a view model of role tiles plus a loading flag. Feature news becomes navigation
 * events for the coordinator. The news binding is made once in init, while the view bindings are
 * made in setup, which receives the view.
 */
package ooo.just.features.roles

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

internal class RolesBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: RolesFeature,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<RolesView, RolesFeature>(
    lifecycleOwner,
    feature
) {

    init {
        // The when covers both news types, so every news item reaches the coordinator as a
        // navigation event.
        binder.bind(feature.news to coordinator using { news ->
            when (news) {
                is RolesFeature.News.RoleChosen -> RolesNavigationEvent.RoleChosen(news.role,news.disciplineType)
                RolesFeature.News.NavigateBack -> RolesNavigationEvent.BackClicked
            }
        })
    }

    override fun setup(view: RolesView) {
        binder.bind(view to feature using { uiEvent: RolesView.UiEvent ->
            when (uiEvent) {
                RolesView.UiEvent.BackClicked -> RolesFeature.Wish.BackClicked
                // Next maps to a wish with no argument, and only a role click carries a role into
                // the feature.
                RolesView.UiEvent.NextClicked -> RolesFeature.Wish.RoleSelected
                is RolesView.UiEvent.RoleClicked -> RolesFeature.Wish.ChangeSelectedRole(uiEvent.role)
            }
        })

        binder.bind(feature to view using { state ->
            RolesView.ViewModel(
                state.roles.map {
                    // A tile is checked when its role equals chosenRole. If chosenRole matches
                    // none of the roles, no tile shows the checkmark.
                    RoleItem(
                        it,
                        state.disciplineType,
                        it == state.chosenRole
                    )
                },
                state.isLoading
            )
        })
    }

}
