/*
 * Connects the volleyball career creation feature to the rest of the app. In init, a
 * LeaguesSharedEvent that arrives on the shared channel under inEventId becomes a ChangeLeague
 * wish, and feature news becomes navigation events for the coordinator. setup later binds the
 * view's UI events to wishes and the feature's state to the view model. The view gets no state and
 * sends no input until setup runs.
 */
package ooo.just.features.volleyballcareercreate

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.LeaguesSharedEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

class VolleyballCareerCreateBindings(
	lifecycleOwner: LifecycleOwner,
	private val feature: VolleyballCareerCreateFeature,
	sharedFeature: SharedFeature,
	inEventId: String,
	coordinator: Coordinator
) :
	FeatureDisposeAndroidBindings<VolleyballCareerCreateView, VolleyballCareerCreateFeature>(lifecycleOwner, feature) {

	init {
		// Only LeaguesSharedEvent is handled. Any other event type delivered under this id falls
		// through the when and is dropped.
		sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _, event ->
			when (event) {
				is LeaguesSharedEvent -> {
					feature.accept(VolleyballCareerCreateFeature.Wish.ChangeLeague(event.league))
				}
			}
		}
		// This binding is made at construction, separate from setup. ChooseLeaguesClicked passes
		// on inEventId, the same id the listener above subscribes to, along with the country and
		// professional flag.
		binder.bind(feature.news to coordinator using { news ->
			when (news) {
				is VolleyballCareerCreateFeature.News.ChooseLeaguesClicked -> {
					VolleyballCareerCreateNavigationEvent.ChooseLeague(inEventId, news.country, news.isProfessional)
				}
				VolleyballCareerCreateFeature.News.SportsmanCareerCreated -> {
					VolleyballCareerCreateNavigationEvent.CareerCreated
				}
				VolleyballCareerCreateFeature.News.NavigatedBack -> {
					VolleyballCareerCreateNavigationEvent.NavigatedBack
				}
			}
		})

	}

	override fun setup(view: VolleyballCareerCreateView) {
		// Each UI event maps to exactly one wish. Field change events carry their value, while
		// click and hide events map to wishes with no payload.
		binder.bind(view to feature using { event ->
			when (event) {
				is VolleyballCareerCreateView.UiEvent.HeightChanged -> {
					VolleyballCareerCreateFeature.Wish.ChangeHeight(event.height)
				}
				is VolleyballCareerCreateView.UiEvent.WeightChanged -> {
					VolleyballCareerCreateFeature.Wish.ChangeWeight(event.weight)
				}
				is VolleyballCareerCreateView.UiEvent.MatchesPlayedChanged -> {
					VolleyballCareerCreateFeature.Wish.ChangeMatchesPlayed(event.matchesPlayed)
				}
				is VolleyballCareerCreateView.UiEvent.TeamRoleChanged -> {
					VolleyballCareerCreateFeature.Wish.ChangeTeamRole(event.teamRole)
				}
				VolleyballCareerCreateView.UiEvent.BackClicked -> {
					VolleyballCareerCreateFeature.Wish.NavigateBack
				}
				VolleyballCareerCreateView.UiEvent.CompleteClicked -> {
					VolleyballCareerCreateFeature.Wish.CreateCareer
				}
				VolleyballCareerCreateView.UiEvent.LeaguesClicked -> {
					VolleyballCareerCreateFeature.Wish.ChooseLeague
				}
				VolleyballCareerCreateView.UiEvent.TeamRolesHided -> {
					VolleyballCareerCreateFeature.Wish.HideTeamRoles
				}
				VolleyballCareerCreateView.UiEvent.TeamRoleClicked -> {
					VolleyballCareerCreateFeature.Wish.ChooseTeamRole
				}
			}
		})

		// The missing and invalid errors for a field collapse into one flag, so errors of
		// {InvalidWeight} make only isWeightError true. Team role checks only MissingTeamRole. A
		// null number shows as empty text: height 190 shows "190", and null shows "".
		binder.bind(feature to view using { state ->
			VolleyballCareerCreateView.ViewModel(
				isHeightError = state.errors.contains(VolleyballCareerCreateFeature.ValidationError.MissingHeight) || state.errors.contains(
					VolleyballCareerCreateFeature.ValidationError.InvalidHeight
				),
				isWeightError = state.errors.contains(VolleyballCareerCreateFeature.ValidationError.MissingWeight) || state.errors.contains(
					VolleyballCareerCreateFeature.ValidationError.InvalidWeight
				),
				isMatchesPlayedError = state.errors.contains(VolleyballCareerCreateFeature.ValidationError.MissingMatchesPlayed) || state.errors.contains(
					VolleyballCareerCreateFeature.ValidationError.InvalidMatchesPlayed
				),
				isTeamRoleError = state.errors.contains(VolleyballCareerCreateFeature.ValidationError.MissingTeamRole),
				height = state.height?.toString().orEmpty(),
				weight = state.weight?.toString().orEmpty(),
				league = state.league?.name.orEmpty(),
				teamRole = state.teamRole,
				matchesPlayed = state.matchesPlayed?.toString().orEmpty(),
				isLoading = state.isLoading,
				teamRolesVisible = state.teamRolesVisible,
				error = state.error,
				showInternetConnectionLoss = state.isConnectToInternet.not()
			)
		})

	}
}
