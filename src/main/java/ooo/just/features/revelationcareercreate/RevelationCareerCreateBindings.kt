/*
 * Connects the career-creation feature to its screen and to navigation. At construction, the
 * feature's news is mapped to navigation events and sent to the coordinator. Setup, called once a
 * view exists, maps each UI event to a wish for the feature and each feature state to a view
 * model. Data thus flows view to feature to view, while one-off outcomes go from feature to
 * coordinator. Every binding goes through the binder inherited from the base class.
 */
package ooo.just.features.revelationcareercreate

import androidx.lifecycle.LifecycleOwner

import com.badoo.binder.using

import ooo.just.common.navigation.Coordinator
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

internal class RevelationCareerCreateBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: RevelationCareerCreateFeature,
    coordinator: Coordinator,
) : FeatureDisposeAndroidBindings<RevelationCareerCreateView, RevelationCareerCreateFeature>(
    lifecycleOwner, feature
) {
    /**
     * Binding news here rather than in setup wires navigation as soon as the bindings are
     * constructed, before any view is attached.
     */
    init {
        binder.bind(
            feature.news to coordinator using { news ->
                when (news) {
                    RevelationCareerCreateFeature.News.SportsmanCareerCreated -> RevelationCareerCreateNavigationEvent.CareerCreated
                    RevelationCareerCreateFeature.News.NavigatedBack -> RevelationCareerCreateNavigationEvent.NavigatedBack
                }
            }
        )
    }

    override fun setup(view: RevelationCareerCreateView) {
        binder.bind(
            view to feature using { uiEvent ->
                when (uiEvent) {
                    is RevelationCareerCreateView.UiEvent.NicknameChanged -> RevelationCareerCreateFeature.Wish.ChangeNickname(uiEvent.nickname)
                    is RevelationCareerCreateView.UiEvent.SpecializationsChanged -> RevelationCareerCreateFeature.Wish.ChangeSpecializations(uiEvent.specializations)
                    RevelationCareerCreateView.UiEvent.SpecializationClicked -> RevelationCareerCreateFeature.Wish.ChooseSpecializations
                    RevelationCareerCreateView.UiEvent.SpecializationHidden -> RevelationCareerCreateFeature.Wish.HideSpecializations
                    is RevelationCareerCreateView.UiEvent.ServerChanged -> RevelationCareerCreateFeature.Wish.ChangeServer(uiEvent.server)
                    RevelationCareerCreateView.UiEvent.CompleteClicked -> RevelationCareerCreateFeature.Wish.CreateCareer
                    RevelationCareerCreateView.UiEvent.BackClicked -> RevelationCareerCreateFeature.Wish.NavigateBack
                }
            }
        )

        // Null nickname and server become empty strings, and the nickname field is flagged when
        // either MissingNickname or NicknameTooShort is present. For example, errors
        // {NicknameTooShort, ServerTooShort} flag both the nickname and the server fields. The
        // connection-loss flag is the inverse of isConnectToInternet.
        binder.bind(
            feature to view using { state ->
                RevelationCareerCreateView.ViewModel(
                    nickname = state.nickname.orEmpty(),
                    specializations = state.specializations,
                    server = state.server.orEmpty(),
                    isLoading = state.isLoading,
                    specializationsVisible = state.specializationVisible,
                    factionsVisible = state.factionsVisible,
                    isNicknameError = state.errors.contains(RevelationCareerCreateFeature.ValidationError.MissingNickname) || state.errors.contains(
                        RevelationCareerCreateFeature.ValidationError.NicknameTooShort
                    ),
                    isServerError = state.errors.contains(RevelationCareerCreateFeature.ValidationError.ServerTooShort),
                    isMissingSpecialization = state.errors.contains(
                        RevelationCareerCreateFeature.ValidationError.MissingSpecialization
                    ),
                    error = state.error,
                    showInternetConnectionLoss = !state.isConnectToInternet
                )
            }
        )
    }
}
