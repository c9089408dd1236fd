/*
 * Wires the description-editing feature to its view, to shared events and to navigation through
 * binder connections. The news links are made in the constructor, so they exist before any view
 * attaches. Once setup receives a view, feature state flows to it as a view model and its UI
 * events flow back as wishes.
 */
package ooo.just.features.editclubdescription

import androidx.lifecycle.LifecycleOwner

import com.badoo.binder.using

import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.ClubDescriptionUpdatedSharedEvent
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

class EditClubDescriptionBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: EditClubDescriptionFeature,
    sharedFeature: SharedFeature,
    outEventId: String,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<EditClubDescriptionView, EditClubDescriptionFeature>(
    lifecycleOwner,
    feature
) {

    init {
        // The transformer returns null for other news, which the binder drops, so only
        // DescriptionUpdated reaches the shared feature, tagged with outEventId.
        binder.bind(feature.news to sharedFeature using { news: EditClubDescriptionFeature.News ->
            when (news) {
                is EditClubDescriptionFeature.News.DescriptionUpdated -> {
                    ClubDescriptionUpdatedSharedEvent(
                        outEventId,
                        news.description
                    )
                }
                else -> null
            }
        })

        binder.bind(feature.news to coordinator using { news: EditClubDescriptionFeature.News ->
            when (news) {
                // BackClicked is a singleton, so it is matched by equality instead of an is check.
                EditClubDescriptionFeature.News.BackClicked ->
                    EditClubDescriptionNavigateBack
                else -> null
            }
        })
    }

    override fun setup(view: EditClubDescriptionView) {
        binder.bind(feature to view using { state: EditClubDescriptionFeature.State ->
            EditClubDescriptionView.ViewModel(
                description = state.description,
                descriptionLength = state.descriptionLength,
                isLoading = state.isLoading,
                error = state.error,
                showInternetConnectionLoss = !state.isConnectToInternet
            )
        })

        binder.bind(view to feature using { uiEvent: EditClubDescriptionView.UiEvent ->
            when (uiEvent) {
                is EditClubDescriptionView.UiEvent.DescriptionChanged ->
                    EditClubDescriptionFeature.Wish.ChangeDescription(uiEvent.text)
                is EditClubDescriptionView.UiEvent.DescriptionLengthChanged ->
                    EditClubDescriptionFeature.Wish.ChangeDescriptionLength(uiEvent.length)
                EditClubDescriptionView.UiEvent.BackClicked ->
                    EditClubDescriptionFeature.Wish.NavigateBack
            }
        })
    }
}
