/*
 * Wires the career edit feature to navigation, shared events and its view. At construction,
 * feature news is routed two ways: a back news becomes a close-career navigation event for the
 * coordinator and, when that news says data needs updating, a shared update event tagged with
 * outEventId. setup then connects the view both ways, turning UI events into wishes and feature
 * state into view models.
 */
package ooo.just.features.revelationcareeredit

import androidx.lifecycle.LifecycleOwner

import com.badoo.binder.using

import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.profile.CareerUpdateSharedEvent
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings
import ooo.just.features.revelationcareeredit.RevelationCareerEditFeature.ValidationError.MissingCareerStartedAt
import ooo.just.features.revelationcareeredit.RevelationCareerEditFeature.ValidationError.MissingNickname
import ooo.just.features.revelationcareeredit.RevelationCareerEditFeature.ValidationError.MissingSpecialization
import ooo.just.features.revelationcareeredit.RevelationCareerEditFeature.ValidationError.NicknameTooShort
import ooo.just.features.revelationcareeredit.RevelationCareerEditFeature.ValidationError.ServerTooShort
import ooo.just.features.revelationcareeredit.RevelationCareerEditFeature.Wish
import ooo.just.features.revelationcareeredit.RevelationCareerEditView.UiEvent
import ooo.just.features.revelationcareeredit.RevelationCareerEditView.ViewModel

internal class RevelationCareerEditBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: RevelationCareerEditFeature,
    coordinator: Coordinator,
    sharedFeature: SharedFeature,
    outEventId: String
) : FeatureDisposeAndroidBindings<RevelationCareerEditView, RevelationCareerEditFeature>(
    lifecycleOwner,
    feature
) {
    init {
        // Each back news closes the screen whatever isNeedToUpdateData holds; whether others must
        // refresh is decided separately by the sharedFeature binding below.
        binder.bind(feature.news to coordinator using {
            when (it) {
                is RevelationCareerEditFeature.News.BackClicked -> RevelationCareerEditCloseCareer
            }
        })

        binder.bind(feature.news to sharedFeature using {
            when (it) {
                is RevelationCareerEditFeature.News.BackClicked -> if (it.isNeedToUpdateData) {
                    CareerUpdateSharedEvent(outEventId)
                } else {
                    null
                }
            }
        })
    }

    /**
     * The news bindings already exist from construction, so this only adds the two view-facing
     * connections.
     */
    override fun setup(view: RevelationCareerEditView) {
        binder.bind(view to feature using {
            when (it) {
                UiEvent.BackClicked -> Wish.NavigateBack
                is UiEvent.NicknameChanged -> Wish.ChangeNickname(it.nickname)
                is UiEvent.SpecializationsChanged -> Wish.ChangeSpecializations(it.specializations)
                // Payload-free events map to payload-free wishes; each clicked and hidden or
                // canceled pair opens and closes the specialization or career start picker.
                UiEvent.SpecializationClicked -> Wish.ChooseSpecializations
                UiEvent.SpecializationHidden -> Wish.HideSpecializations
                is UiEvent.ServerChanged -> Wish.ChangeServer(it.server)
                is UiEvent.CareerStartedAtChanged -> Wish.ChangeCareerStartedAt(it.careerStartedAt)
                UiEvent.CareerStartedAtClicked -> Wish.ChooseCareerStartedAt
                UiEvent.CareerStartedAtCanceled -> Wish.HideCareerStartedAt
            }
        })
        // Flattens state into the view model: nullable text fields become empty strings via
        // orEmpty, and the error set becomes per-field flags. For example, errors holding only
        // NicknameTooShort give isNicknameError true and every other flag false, while
        // MissingNickname plus ServerTooShort set both isNicknameError and isServerError.
        binder.bind(feature to view using { state ->
            ViewModel(
                careerStartedAt = state.careerStartedAt.orEmpty(),
                isCareerCreated = state.isCareerCreated,
                nickname = state.nickname.orEmpty(),
                specializations = state.specializations,
                server = state.server.orEmpty(),
                specializationsVisible = state.specializationVisible,
                careerStartedAtSelectionVisible = state.careerStartedAtSelectionVisible,
                isCareerStartedAtError = state.errors.contains(MissingCareerStartedAt),
                isNicknameError = state.errors.contains(MissingNickname) ||
                    state.errors.contains(NicknameTooShort),
                isServerError = state.errors.contains(ServerTooShort),
                isMissingSpecialization = state.errors.contains(MissingSpecialization),
                error = state.error,
                showInternetConnectionLoss = !state.isConnectToInternet
            )
        })
    }
}
