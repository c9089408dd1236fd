/*
 * Wires the career edit feature to navigation, to the shared event bus and to its view. Feature
 * news is bound at construction, so back navigation and update events flow even before a view
 * exists. Later, setup adds the two view links, turning UI events into wishes and each feature
 * state into a view model. Both directions run through the inherited binder.
 */
package ooo.just.features.lineage2careeredit

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.profile.CareerUpdateSharedEvent
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings
import ooo.just.features.lineage2careeredit.Lineage2CareerEditFeature.News
import ooo.just.features.lineage2careeredit.Lineage2CareerEditFeature.ValidationError
import ooo.just.features.lineage2careeredit.Lineage2CareerEditFeature.Wish

internal class Lineage2CareerEditBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: Lineage2CareerEditFeature,
    coordinator: Coordinator,
    sharedFeature: SharedFeature,
    outEventId: String
) : FeatureDisposeAndroidBindings<Lineage2CareerEditView, Lineage2CareerEditFeature>(lifecycleOwner, feature) {

    init {
        // Every back news closes the screen, whether or not data changed.
        binder.bind(
            feature.news to coordinator using { news ->
                when (news) {
                    is News.BackClicked -> Lineage2CareerEditCloseCareer
                }
            }
        )

        // The binder's not-null connector drops a null result from this mapper, so the shared
        // event is posted only when the back news says data changed. It is tagged with the
        // outEventId the caller passed in.
        binder.bind(
            feature.news to sharedFeature using { news ->
                when (news) {
                    is News.BackClicked -> {
                        if (news.isNeedToUpdateData) CareerUpdateSharedEvent(outEventId)
                        else null
                    }
                }
            }
        )
    }

    /**
     * The fragment calls this once the view is injected, and these links are added on top of the
     * news links made in init.
     */
    override fun setup(view: Lineage2CareerEditView) {

        // Each view event maps to exactly one wish, and events without data map to argument-free
        // wishes.
        binder.bind(
            view to feature using { uiEvent ->
                when (uiEvent) {
                    Lineage2CareerEditView.UiEvent.BackClicked -> Wish.NavigateBack
                    is Lineage2CareerEditView.UiEvent.NicknameChanged -> Wish.ChangeNickname(uiEvent.nickname)
                    is Lineage2CareerEditView.UiEvent.SpecializationsChanged -> Wish.ChangesSpecialization(uiEvent.specializations)
                    Lineage2CareerEditView.UiEvent.SpecializationClicked -> Wish.ChooseSpecialization
                    Lineage2CareerEditView.UiEvent.SpecializationHidden -> Wish.HideSpecializations
                    is Lineage2CareerEditView.UiEvent.ServerChanged -> Wish.ChangeServer(uiEvent.server)
                    Lineage2CareerEditView.UiEvent.CareerStartedAtClicked -> Wish.ChooseCareerStartedAt
                    Lineage2CareerEditView.UiEvent.CareerStartedAtCanceled -> Wish.HideCareerStartedAt
                    is Lineage2CareerEditView.UiEvent.CareerStartedAtChanged -> Wish.ChangeCareerStartedAt(uiEvent.careerStartedAt)
                }
            }
        )

        // Nullable text fields become empty strings, and several validation errors collapse into
        // per-field flags. For example, with errors {NicknameTooShort, ServerTooShort},
        // isNicknameError and isServerError are true while the specialization and start-date flags
        // stay false.
        binder.bind(
            feature to view using { state ->
                Lineage2CareerEditView.ViewModel(
                    careerStartedAt = state.careerStartedAt.orEmpty(),
                    isCareerCreated = state.isCareerCreated,
                    nickname = state.nickname.orEmpty(),
                    specializations = state.specializations,
                    server = state.server.orEmpty(),
                    specializationsVisible = state.specializationsVisible,
                    careerStartedAtSelectionVisible = state.careerStartedAtSelectionVisible,
                    isNicknameError = state.errors.contains(ValidationError.MissingNickname)
                            || state.errors.contains(ValidationError.NicknameTooShort),
                    isServerError = state.errors.contains(ValidationError.ServerTooShort),
                    isMissingSpecialization = state.errors.contains(ValidationError.MissingSpecialization),
                    isCareerStartedAtError = state.errors.contains(ValidationError.MissingCareerStartedAt),
                    error = state.error,
                    showInternetConnectionLoss = !state.isConnectToInternet
                )
            }
        )
    }
}
