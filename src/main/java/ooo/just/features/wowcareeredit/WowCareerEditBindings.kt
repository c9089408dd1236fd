/*
 * Connects the WoW career edit feature to its screen, to navigation and to the shared event bus,
 * all through one MVICore binder that follows the given lifecycle owner. The feature's news stream
 * has two consumers, both bound in the constructor. A back click closes the screen through the
 * coordinator and, when data changed, also sends a career update event tagged with outEventId. The
 * view is connected later, in setup, once the view exists. There, UI events become wishes, and
 * each new state is flattened into a view model.
 */
package ooo.just.features.wowcareeredit

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.profile.CareerUpdateSharedEvent
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

internal class WowCareerEditBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: WowCareerEditFeature,
    coordinator: Coordinator,
    sharedFeature: SharedFeature,
    outEventId: String
) : FeatureDisposeAndroidBindings<WowCareerEditView, WowCareerEditFeature>(lifecycleOwner, feature) {

    init {
        // The coordinator and the shared feature both listen to the same news stream, so one
        // BackClicked can cause both a close and an update event.
        binder.bind(
            feature.news to coordinator using { news: WowCareerEditFeature.News ->
                when (news) {
                    is WowCareerEditFeature.News.BackClicked -> WowCareerEditCloseCareer
                }
            }
        )
        binder.bind(
            feature.news to sharedFeature using { news: WowCareerEditFeature.News ->
                when (news) {
                    is WowCareerEditFeature.News.BackClicked -> {
                        // A null result means the binder sends nothing, so the shared feature only
                        // hears about the career when the feature marks the data as changed.
                        if (news.isNeedToUpdateData) {
                            CareerUpdateSharedEvent(outEventId)
                        } else {
                            null
                        }
                    }
                }
            }
        )
    }

    /**
     * The host calls this once the view is created; these bindings use the same lifecycle-bound
     * binder as the news bindings.
     */
    override fun setup(view: WowCareerEditView) {
        // Each UI event maps to exactly one wish. Click and Hidden or Canceled pairs become Choose
        // and Hide wishes for the specialization, faction and start-date pickers.
        binder.bind(view to feature using { uiEvent: WowCareerEditView.UiEvent ->
            when (uiEvent) {
                WowCareerEditView.UiEvent.BackClicked -> WowCareerEditFeature.Wish.NavigateBack
                is WowCareerEditView.UiEvent.NicknameChanged -> WowCareerEditFeature.Wish.ChangeNickname(uiEvent.nickname)
                is WowCareerEditView.UiEvent.SpecializationsChanged -> WowCareerEditFeature.Wish.ChangeSpecializations(uiEvent.specializations)
                is WowCareerEditView.UiEvent.FactionChanged -> WowCareerEditFeature.Wish.ChangeFaction(uiEvent.faction)
                WowCareerEditView.UiEvent.SpecializationClicked -> WowCareerEditFeature.Wish.ChooseSpecialization
                WowCareerEditView.UiEvent.SpecializationHidden -> WowCareerEditFeature.Wish.HideSpecializations
                WowCareerEditView.UiEvent.FactionClicked -> WowCareerEditFeature.Wish.ChooseFaction
                WowCareerEditView.UiEvent.FactionHidden -> WowCareerEditFeature.Wish.HideFactions
                is WowCareerEditView.UiEvent.ServerChanged -> WowCareerEditFeature.Wish.ChangeServer(uiEvent.server)
                is WowCareerEditView.UiEvent.StatsLinkChanged -> WowCareerEditFeature.Wish.ChangeStatsLink(uiEvent.statsLink)
                WowCareerEditView.UiEvent.CareerStartedAtClicked -> WowCareerEditFeature.Wish.ChooseCareerStartedAt
                WowCareerEditView.UiEvent.CareerStartedAtCanceled -> WowCareerEditFeature.Wish.HideCareerStartedAt
                is WowCareerEditView.UiEvent.CareerStartedAtChanged -> WowCareerEditFeature.Wish.ChangeCareerStartedAt(
                    uiEvent.careerStartedAt
                )
            }
        })
        // Null text fields become empty strings, so the view always gets strings. The error set
        // becomes one flag per field. For example, errors {NicknameTooShort, MissingFaction} give
        // isNicknameError = true and isMissingFaction = true, and every other flag is false. The
        // nickname flag covers two errors, MissingNickname and NicknameTooShort.
        // showInternetConnectionLoss is the inverse of isConnectToInternet.
        binder.bind(feature to view using { state: WowCareerEditFeature.State ->
            WowCareerEditView.ViewModel(
                careerStartedAt = state.careerStartedAt ?: "",
                isCareerCreated = state.isCareerCreated,
                nickname = state.nickname ?: "",
                specializations = state.specializations,
                faction = state.faction,
                server = state.server ?: "",
                statsLink = state.statsLink ?: "",
                specializationsVisible = state.specializationVisible,
                factionsVisible = state.factionsVisible,
                careerStartedAtSelectionVisible = state.careerStartedAtSelectionVisible,
                isNicknameError = state.errors.contains(WowCareerEditFeature.ValidationError.MissingNickname)
                        || state.errors.contains(WowCareerEditFeature.ValidationError.NicknameTooShort),
                isServerError = state.errors.contains(WowCareerEditFeature.ValidationError.ServerTooShort),
                isStatsLinkError = state.errors.contains(WowCareerEditFeature.ValidationError.StatsLinkTooShort),
                isMissingSpecialization = state.errors.contains(WowCareerEditFeature.ValidationError.MissingSpecialization),
                isMissingFaction = state.errors.contains(WowCareerEditFeature.ValidationError.MissingFaction),
                isCareerStartedAtError = state.errors.contains(WowCareerEditFeature.ValidationError.MissingCareerStartedAt),
                error = state.error,
                showInternetConnectionLoss = !state.isConnectToInternet
            )
        })
    }
}
