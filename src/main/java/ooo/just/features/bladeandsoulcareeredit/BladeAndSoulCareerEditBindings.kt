/*
 * Connects the career edit feature to its view, the navigation coordinator and the shared event
 * channel. The bindings made at construction route feature news outward: a back press always
 * closes the screen, and it also notifies the shared feature when data needs refreshing. Once
 * setup receives a view, its UI events become wishes and each state is flattened into a view
 * model.
 */
package ooo.just.features.bladeandsoulcareeredit

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.profile.CareerUpdateSharedEvent
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings
import ooo.just.features.bladeandsoulcareeredit.BladeAndSoulCareerEditFeature.News
import ooo.just.features.bladeandsoulcareeredit.BladeAndSoulCareerEditFeature.State
import ooo.just.features.bladeandsoulcareeredit.BladeAndSoulCareerEditFeature.ValidationError
import ooo.just.features.bladeandsoulcareeredit.BladeAndSoulCareerEditFeature.Wish

/**
 * outEventId is used only as the id of the CareerUpdateSharedEvent sent on back navigation.
 */
internal class BladeAndSoulCareerEditBindings(
		lifecycleOwner: LifecycleOwner,
		private val feature: BladeAndSoulCareerEditFeature,
		coordinator: Coordinator,
		sharedFeature: SharedFeature,
		outEventId: String
) : FeatureDisposeAndroidBindings<BladeAndSoulCareerEditView, BladeAndSoulCareerEditFeature>(lifecycleOwner, feature) {

	init {
		// Every BackClicked news becomes the close-career navigation event, whether or not data
		// changed.
		binder.bind(
			feature.news to coordinator using { news ->
				when (news) {
					is News.BackClicked -> BladeAndSoulCareerEditCloseCareer
				}
			}
		)
		// This second consumer of the same news sends an update event only when isNeedToUpdateData
		// is true; otherwise the mapper returns null and nothing reaches the shared feature.
		binder.bind(
			feature.news to sharedFeature using { news ->
				when (news) {
					is News.BackClicked -> if (news.isNeedToUpdateData) CareerUpdateSharedEvent(outEventId) else null
				}
			}
		)
	}

	/**
	 * These two bindings need the view, while the ones made in init need only the feature.
	 */
	override fun setup(view: BladeAndSoulCareerEditView) {
		binder.bind(
			view to feature using { uiEvent: BladeAndSoulCareerEditView.UiEvent ->
				when (uiEvent) {
					// Events without data map to parameterless wishes, and data events pass their
					// payload through unchanged.
					BladeAndSoulCareerEditView.UiEvent.BackClicked -> Wish.NavigateBack
					is BladeAndSoulCareerEditView.UiEvent.NicknameChanged -> Wish.ChangeNickname(uiEvent.nickname)
					is BladeAndSoulCareerEditView.UiEvent.SpecializationsChanged -> Wish.ChangeSpecializations(uiEvent.specializations)
					is BladeAndSoulCareerEditView.UiEvent.FactionChanged -> Wish.ChangeFaction(uiEvent.faction)
					// The Clicked and Hidden pairs open and close the pickers.
					BladeAndSoulCareerEditView.UiEvent.SpecializationClicked -> Wish.ChooseSpecializations
					BladeAndSoulCareerEditView.UiEvent.SpecializationHidden -> Wish.HideSpecializations
					BladeAndSoulCareerEditView.UiEvent.FactionClicked -> Wish.ChooseFaction
					BladeAndSoulCareerEditView.UiEvent.FactionHidden -> Wish.HideFactions
					is BladeAndSoulCareerEditView.UiEvent.ServerChanged -> Wish.ChangeServer(uiEvent.server)
					BladeAndSoulCareerEditView.UiEvent.CareerStartedAtClicked -> Wish.ChooseCareerStartedAt
					BladeAndSoulCareerEditView.UiEvent.CareerStartedAtCanceled -> Wish.HideCareerStartedAt
					is BladeAndSoulCareerEditView.UiEvent.CareerStartedAtChanged -> Wish.ChangeCareerStartedAt(uiEvent.careerStartedAt)
				}
			}
		)
		binder.bind(
			feature to view using { state: State ->
				val careerStartedAt = state.careerStartedAt ?: ""
				val nickname = state.nickname ?: ""
				val server = state.server ?: ""
				// The nickname error flag is set by either MissingNickname or NicknameTooShort,
				// and the connection banner shows when isConnectToInternet is false.
				BladeAndSoulCareerEditView.ViewModel(
						careerStartedAt = careerStartedAt,
						isCareerCreated = state.isCareerCreated,
						nickname = nickname,
						specializations = state.specializations,
						faction = state.faction,
						server = server,
						specializationsVisible = state.specializationVisible,
						factionsVisible = state.factionsVisible,
						careerStartedAtSelectionVisible = state.careerStartedAtSelectionVisible,
						isNicknameError = state.errors.contains(ValidationError.MissingNickname) || state.errors.contains(ValidationError.NicknameTooShort),
						isServerError = state.errors.contains(ValidationError.ServerTooShort),
						isMissingSpecialization = state.errors.contains(ValidationError.MissingSpecialization),
						isMissingFaction = state.errors.contains(ValidationError.MissingFaction),
						isCareerStartedAtError = state.errors.contains(ValidationError.MissingCareerStartedAt),
						error = state.error,
						showInternetConnectionLoss = !state.isConnectToInternet
				)
			}
		)
	}

}
