/*
 * Connects a career-creation feature to its view and to the navigation coordinator. Feature news
 * is mapped to navigation events at construction, before any view exists. View and feature are
 * connected to each other only when setup receives a view. Each UI event becomes one wish. Each
 * state is flattened into a view model with plain strings and per-field error flags.
 */
package ooo.just.features.bladeandsoulcareercreate

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

internal class BladeAndSoulCareerCreateBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: BladeAndSoulCareerCreateFeature,
    coordinator: Coordinator
) :
    FeatureDisposeAndroidBindings<BladeAndSoulCareerCreateView, BladeAndSoulCareerCreateFeature>(
        lifecycleOwner,
        feature
    ) {

    init {
        // Bound in init, not in setup, so news reaches the coordinator without a view. The when is
        // the lambda's result, so it must cover every news value, and a new news type has to be
        // mapped here before the code compiles.
        binder.bind(feature.news to coordinator using { news ->
            when (news) {
                BladeAndSoulCareerCreateFeature.News.SportsmanCareerCreated -> BladeAndSoulCareerCreateNavigationEvent.CareerCreated
                BladeAndSoulCareerCreateFeature.News.NavigatedBack -> BladeAndSoulCareerCreateNavigationEvent.NavigatedBack
            }
        })
    }

    override fun setup(view: BladeAndSoulCareerCreateView) {
        // The mapping is one to one: each UI event yields exactly one wish, and no event is
        // filtered. The click and hidden events carry no data and map to wishes that presumably
        // toggle the pickers.
        binder.bind(view to feature using { uiEvents ->
            when (uiEvents) {
                is BladeAndSoulCareerCreateView.UiEvent.NicknameChanged -> BladeAndSoulCareerCreateFeature.Wish.ChangeNickname(uiEvents.nickname)
                is BladeAndSoulCareerCreateView.UiEvent.SpecializationsChanged -> BladeAndSoulCareerCreateFeature.Wish.ChangeSpecializations(uiEvents.specializations)
                BladeAndSoulCareerCreateView.UiEvent.SpecializationClicked -> BladeAndSoulCareerCreateFeature.Wish.ChooseSpecializations
                BladeAndSoulCareerCreateView.UiEvent.SpecializationHidden -> BladeAndSoulCareerCreateFeature.Wish.HideSpecializations
                is BladeAndSoulCareerCreateView.UiEvent.ServerChanged -> BladeAndSoulCareerCreateFeature.Wish.ChangeServer(uiEvents.server)
                BladeAndSoulCareerCreateView.UiEvent.CompleteClicked -> BladeAndSoulCareerCreateFeature.Wish.CreateCareer
                BladeAndSoulCareerCreateView.UiEvent.BackClicked -> BladeAndSoulCareerCreateFeature.Wish.NavigateBack
                is BladeAndSoulCareerCreateView.UiEvent.FactionChanged -> BladeAndSoulCareerCreateFeature.Wish.ChangeFaction(uiEvents.faction)
                BladeAndSoulCareerCreateView.UiEvent.FactionClicked -> BladeAndSoulCareerCreateFeature.Wish.ChooseFaction
                BladeAndSoulCareerCreateView.UiEvent.FactionHidden -> BladeAndSoulCareerCreateFeature.Wish.HideFactions
            }
        })
        // Null nickname and server become empty strings, so the view never sees null text. The
        // error set is split into flags, and two nickname errors share one flag. For example,
        // errors {NicknameTooShort, MissingFaction} give isNicknameError and isMissingFaction true
        // and the other flags false. The connection flag is inverted, so a connected state hides
        // the connection-loss notice.
        binder.bind(feature to view using { state ->
            BladeAndSoulCareerCreateView.ViewModel(
                nickname = state.nickname.orEmpty(),
                specializations = state.specializations,
                faction = state.faction,
                server = state.server.orEmpty(),
                isLoading = state.isLoading,
                specializationsVisible = state.specializationVisible,
                factionsVisible = state.factionsVisible,
                isNicknameError = BladeAndSoulCareerCreateFeature.ValidationError.MissingNickname in state.errors || BladeAndSoulCareerCreateFeature.ValidationError.NicknameTooShort in state.errors,
                isServerError = BladeAndSoulCareerCreateFeature.ValidationError.ServerTooShort in state.errors,
                isMissingSpecialization = BladeAndSoulCareerCreateFeature.ValidationError.MissingSpecialization in state.errors,
                isMissingFaction = BladeAndSoulCareerCreateFeature.ValidationError.MissingFaction in state.errors,
                error = state.error,
                showInternetConnectionLoss = !state.isConnectToInternet
            )
        })
    }

}
