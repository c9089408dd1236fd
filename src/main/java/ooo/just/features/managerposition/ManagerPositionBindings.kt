/*
 * Wires the manager position feature to its view and to the coordinator through the binder. The
 * init block binds feature news to navigation at construction time. setup, called with a view,
 * binds view UI events to feature wishes and feature state to the view model.
 */
package ooo.just.features.managerposition

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

class ManagerPositionBindings(lifecycleOwner: LifecycleOwner, private val feature : ManagerPositionFeature ,coordinator : Coordinator)
    :FeatureDisposeAndroidBindings<ManagerPositionView,ManagerPositionFeature>(lifecycleOwner,feature){
    init {
        // Both a back click and a finished position update navigate back with the same event.
        binder.bind(feature.news to coordinator using {news : ManagerPositionFeature.News ->
            when(news){
                ManagerPositionFeature.News.BackClicked  -> ManagerPositionBackClicked
                ManagerPositionFeature.News.PositionUpdated -> ManagerPositionBackClicked
            }
        })
    }

    override fun setup(view: ManagerPositionView) {
        // Each UI event maps to one wish, and only PositionChanged carries data, the new position.
        binder.bind(view to feature using {uiEvent : ManagerPositionView.UiEvent ->
            when(uiEvent){
                is ManagerPositionView.UiEvent.PositionChanged -> ManagerPositionFeature.Wish.ChangePosition(uiEvent.position)
                ManagerPositionView.UiEvent.BackClicked -> ManagerPositionFeature.Wish.NavigateBack
                ManagerPositionView.UiEvent.SavePositionClicked -> ManagerPositionFeature.Wish.UpdatePosition
            }
        })

        // The fourth view model argument is the negation of isConnectToInternet.
        binder.bind(feature to view using {state : ManagerPositionFeature.State ->
            ManagerPositionView.ViewModel(state.position,state.isLoading,state.error,!state.isConnectToInternet)
        })
    }
}
