/*
 * Connects the career-creation feature to its view and to the navigation coordinator through the
 * binder of the base class. The init block maps feature news to navigation events for the
 * coordinator and does not depend on a view. setup(view) adds two more bindings: UI events become
 * feature wishes, and feature states become view models. Each mapping is a when expression with no
 * else branch, so it compiles only while its cases cover every subtype.
 */
package ooo.just.features.lineage2careercreate

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings
import ooo.just.features.lineage2careercreate.Lineage2CareerCreateFeature.ValidationError.MissingNickname
import ooo.just.features.lineage2careercreate.Lineage2CareerCreateFeature.ValidationError.MissingSpecialization
import ooo.just.features.lineage2careercreate.Lineage2CareerCreateFeature.ValidationError.NicknameTooShort
import ooo.just.features.lineage2careercreate.Lineage2CareerCreateFeature.ValidationError.ServerTooShort
import ooo.just.features.lineage2careercreate.Lineage2CareerCreateFeature.Wish
import ooo.just.features.lineage2careercreate.Lineage2CareerCreateView.UiEvent
import ooo.just.features.lineage2careercreate.Lineage2CareerCreateView.UiEvent.BackClicked
import ooo.just.features.lineage2careercreate.Lineage2CareerCreateView.UiEvent.CompleteClicked
import ooo.just.features.lineage2careercreate.Lineage2CareerCreateView.UiEvent.SpecializationClicked
import ooo.just.features.lineage2careercreate.Lineage2CareerCreateView.UiEvent.SpecializationHidden

class Lineage2CareerCreateBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: Lineage2CareerCreateFeature,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings
    <Lineage2CareerCreateView, Lineage2CareerCreateFeature>(lifecycleOwner, feature) {

    init {
        // Two news cases map one to one onto navigation events: a created career leads to
        // CareerCreated, and a back navigation leads to NavigatedBack.
        binder.bind(
            (feature.news to coordinator).using { news ->

                when (news) {

                    Lineage2CareerCreateFeature.News.SportsmanCareerCreated ->
                        Lineage2CareerCreateNavigationEvent.CareerCreated

                    Lineage2CareerCreateFeature.News.NavigatedBack ->
                        Lineage2CareerCreateNavigationEvent.NavigatedBack
                }
            }
        )
    }

    // Called with the view, after the news binding from init already exists.
    override fun setup(view: Lineage2CareerCreateView) {

        // Events that carry data (nickname, specializations, server) pass their value into the
        // matching wish. Events with no data are matched by equality and map to fixed wishes.
        binder.bind(
            (view to feature).using { uiEvent ->

                when (uiEvent) {

                    is UiEvent.NicknameChanged ->
                        Wish.ChangeNickname(uiEvent.nickname)

                    is UiEvent.SpecializationsChanged ->
                        Wish.ChangeSpecializations(uiEvent.specializations)

                    // A click on the specialization field asks the feature to open the choice of
                    // specialization, and SpecializationHidden asks it to hide that choice.
                    SpecializationClicked ->
                        Wish.ChooseSpecialization

                    SpecializationHidden ->
                        Wish.HideSpecializations

                    is UiEvent.ServerChanged ->
                        Wish.ChangeServer(uiEvent.server)

                    // Completion asks the feature to create the career; the feature then reports
                    // success through News.SportsmanCareerCreated, which the init binding turns
                    // into navigation.
                    CompleteClicked ->
                        Wish.CreateCareer

                    // Back goes through the feature as a wish rather than straight to the
                    // coordinator, so navigation happens only when the feature emits
                    // NavigatedBack.
                    BackClicked ->
                        Wish.NavigateBack
                }
            }
        )

        // Null nickname and server become empty strings. An empty errors collection leaves every
        // field error false. isNicknameError is true for either MissingNickname or NicknameTooShort.
        // showInternetConnectionLoss is the negation of isConnectToInternet, so true there gives false here.
        binder.bind(
            (feature to view).using { state ->

                Lineage2CareerCreateView.ViewModel(
                    nickname = state.nickname.orEmpty(),
                    specializations = state.specializations,
                    server = state.server.orEmpty(),
                    isLoading = state.isLoading,
                    specializationsVisible = state.specializationsVisible,
                    isNicknameError = state.errors
                        .contains(MissingNickname)
                        || state.errors
                        .contains(NicknameTooShort),
                    isServerError = state.errors
                        .contains(ServerTooShort),
                    isMissingSpecialization = state.errors
                        .contains(MissingSpecialization),
                    error = state.error,
                    showInternetConnectionLoss = state.isConnectToInternet.not()
                )
            }
        )
    }
}
