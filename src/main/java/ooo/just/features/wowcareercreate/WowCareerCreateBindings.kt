/*
 * Connects the career-creation feature to its view and to the navigation coordinator, using the
 * binder inherited from the base class. At construction, feature news is turned into navigation
 * events for the coordinator. When setup receives a view, UI events become wishes for the feature,
 * and each feature state becomes a view model pushed back to the view. The lifecycle owner and
 * feature are handed to the base class, which governs how long these bindings live.
 */
package ooo.just.features.wowcareercreate

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

class WowCareerCreateBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: WowCareerCreateFeature,
    coordinator: Coordinator
) :
    FeatureDisposeAndroidBindings<WowCareerCreateView, WowCareerCreateFeature>(
        lifecycleOwner,
        feature
    ) {
    init {
        // Bound at construction rather than in setup, so it does not need a view. The when is used
        // as a value and so must be exhaustive: a new News case will not compile until it gets a
        // branch here.
        binder.bind(feature.news to coordinator using { news ->
            when (news) {
                WowCareerCreateFeature.News.SportsmanCareerCreated -> WowCareerCreateNavigationEvent.CareerCreated
                WowCareerCreateFeature.News.NavigatedBack -> WowCareerCreateNavigationEvent.NavigatedBack
            }
        })
    }

    override fun setup(view: WowCareerCreateView) {
        // Each UI event maps to exactly one wish, and events that carry data pass their value
        // through unchanged. As above, a new UiEvent case needs its own branch.
        binder.bind(view to feature using { uiEvent ->
            when (uiEvent) {
                is WowCareerCreateView.UiEvent.NicknameChanged -> WowCareerCreateFeature.Wish.ChangeNickname(
                    uiEvent.nickname
                )
                is WowCareerCreateView.UiEvent.ServerChanged -> WowCareerCreateFeature.Wish.ChangeServer(
                    uiEvent.server
                )
                is WowCareerCreateView.UiEvent.StatsLinkChanged -> WowCareerCreateFeature.Wish.ChangeStatsLink(
                    uiEvent.statsLink
                )
                is WowCareerCreateView.UiEvent.SpecializationsChanged -> WowCareerCreateFeature.Wish.ChangeSpecializations(
                    uiEvent.specializations
                )
                is WowCareerCreateView.UiEvent.FactionChanged -> WowCareerCreateFeature.Wish.ChangeFaction(
                    uiEvent.faction
                )
                // Events without data map one-to-one onto wishes without data; the Clicked/Hidden
                // pairs for specialization and faction drive the two visibility flags read back in
                // the state mapping below.
                WowCareerCreateView.UiEvent.SpecializationClicked -> WowCareerCreateFeature.Wish.ChooseSpecialization
                WowCareerCreateView.UiEvent.SpecializationHidden -> WowCareerCreateFeature.Wish.HideSpecializations
                WowCareerCreateView.UiEvent.FactionClicked -> WowCareerCreateFeature.Wish.ChooseFaction
                WowCareerCreateView.UiEvent.FactionHidden -> WowCareerCreateFeature.Wish.HideFactions
                WowCareerCreateView.UiEvent.CompleteClicked -> WowCareerCreateFeature.Wish.CreateCareer
                WowCareerCreateView.UiEvent.BackClicked -> WowCareerCreateFeature.Wish.NavigateBack
            }
        })
        // Null nickname, server and stats link become empty text, so the view model never holds
        // null for these fields. Validation errors are reduced to per-field flags. For example,
        // errors {NicknameTooShort, MissingFaction} give isNicknameError and isMissingFaction true
        // and every other flag false. The connection flag is inverted from the state.
        binder.bind(feature to view using { state ->
            WowCareerCreateView.ViewModel(
                nickname = state.nickname ?: "",
                specializations = state.specializations,
                faction = state.faction,
                server = state.server ?: "",
                statsLink = state.statsLink ?: "",
                isLoading = state.isLoading,
                specializationsVisible = state.specializationVisible,
                factionsVisible = state.factionsVisible,
                isNicknameError = state.errors.contains(WowCareerCreateFeature.ValidationError.MissingNickname) ||
                        state.errors.contains(WowCareerCreateFeature.ValidationError.NicknameTooShort),
                isServerError = state.errors.contains(WowCareerCreateFeature.ValidationError.ServerTooShort),
                isStatsLinkError = state.errors.contains(WowCareerCreateFeature.ValidationError.StatsLinkTooShort),
                isMissingSpecialization = state.errors.contains(WowCareerCreateFeature.ValidationError.MissingSpecialization),
                isMissingFaction = state.errors.contains(WowCareerCreateFeature.ValidationError.MissingFaction),
                error = state.error,
                showInternetConnectionLoss = !state.isConnectToInternet
            )
        })
    }
}
