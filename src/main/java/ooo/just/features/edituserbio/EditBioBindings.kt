/*
 * Connects the edit bio feature to shared events, navigation and its view. News bindings are made
 * at construction. Setup later binds state to view models and UI events to wishes.
 */
package ooo.just.features.edituserbio

import androidx.lifecycle.LifecycleOwner

import com.badoo.binder.using

import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.profile.UserBioUpdatedSharedEvent
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings
import ooo.just.features.edituserbio.EditBioFeature.News
import ooo.just.features.edituserbio.EditBioFeature.Wish
import ooo.just.features.edituserbio.EditBioView.UiEvent
import ooo.just.features.edituserbio.EditBioView.UiEvent.BioChanged
import ooo.just.features.edituserbio.EditBioView.UiEvent.BioLengthChanged
import ooo.just.features.edituserbio.EditBioView.ViewModel

class EditBioBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: EditBioFeature,
    sharedFeature: SharedFeature,
    outEventId: String,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<EditBioView, EditBioFeature>(lifecycleOwner, feature) {

    /**
     * These bindings are made at construction and do not depend on any view passed to setup.
     */
    init {
        // Only BioUpdated news becomes a shared event tagged with outEventId. Other news maps to
        // null and is not delivered.
        binder.bind(
            feature.news to sharedFeature using { news ->
                if (news is News.BioUpdated) UserBioUpdatedSharedEvent(outEventId, news.bio) else null
            }
        )

        // BackClicked news navigates back. BioUpdated yields null, which keeps the when exhaustive
        // and causes no navigation.
        binder.bind(
            feature.news to coordinator using { news ->
                when (news) {
                    News.BackClicked -> EditBioNavigateBack
                    is News.BioUpdated -> null
                }
            }
        )
    }

    override fun setup(view: EditBioView) {
        // showInternetConnectionLoss inverts isConnectToInternet, so a connected state hides the
        // warning. The other fields copy across unchanged.
        binder.bind(
            feature to view using { state ->
                ViewModel(
                    bio = state.bio,
                    bioLength = state.bioLength,
                    isLoading = state.isLoading,
                    error = state.error,
                    showInternetConnectionLoss = !state.isConnectToInternet
                )
            }
        )

        // Each UI event maps to exactly one wish. For example, a BioLengthChanged with length 42
        // becomes ChangeBioLength(42).
        binder.bind(view to feature using { uiEvent ->
            when (uiEvent) {
                is BioChanged -> Wish.ChangeBio(uiEvent.text)
                is BioLengthChanged -> Wish.ChangeBioLength(uiEvent.length)
                UiEvent.BackClicked -> Wish.BackClicked
            }
        })
    }
}
