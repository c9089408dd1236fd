/*
 * Connects the discipline feature to its screen and to navigation. The feature's news is turned
 * into navigation events for the coordinator as soon as the bindings are built. setup, which needs
 * a view, wires state into the view's model and the view's UI events back into wishes.
 */
package ooo.just.features.unknowndiscipline

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

class UnknownDisciplineBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: UnknownDisciplineFeature,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<
        UnknownDisciplineView,
        UnknownDisciplineFeature>(lifecycleOwner, feature) {

    init {
        binder.bind(feature.news to coordinator using { news ->
            when (news) {
                UnknownDisciplineFeature.News.BackClicked -> UnknownDisciplineNavigationEvent.NavigateBack
                    is UnknownDisciplineFeature.News.DisciplineCreated -> UnknownDisciplineNavigationEvent.DisciplineCreated(news.discipline, news.role, news.experience)
            }
        })
    }

    override fun setup(view: UnknownDisciplineView) {
        // showInternetConnectionLoss is the negation of isConnectToInternet, so the loss warning
        // shows only while the last reported status was not connected.
        binder.bind(feature to view using { state: UnknownDisciplineFeature.State ->
            UnknownDisciplineView.ViewModel(
                disciplineName = state.disciplineName,
                isLoading = state.isLoading,
                error = state.customError,
                showInternetConnectionLoss = state.isConnectToInternet.not()
            )
        })
        // NextClicked becomes SupportDiscipline, which makes the feature check the entered name's
        // length and then request creation of the discipline.
        binder.bind(view to feature using { uiEvent: UnknownDisciplineView.UiEvent ->
            when (uiEvent) {
                is UnknownDisciplineView.UiEvent.DisciplineNameChanged -> UnknownDisciplineFeature.Wish.ChangeDisciplineName(uiEvent.disciplineName)
                UnknownDisciplineView.UiEvent.BackClicked -> UnknownDisciplineFeature.Wish.NavigateBack
                UnknownDisciplineView.UiEvent.NextClicked -> UnknownDisciplineFeature.Wish.SupportDiscipline
            }
        })
    }

}
