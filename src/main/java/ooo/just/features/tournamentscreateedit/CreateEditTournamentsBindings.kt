/*
 * Connects the tournament create and edit feature to the rest of the app and to its screen.
 * Country and city picks that arrive as shared events under inEventId become feature wishes, and
 * the feature's news is turned into shared list messages tagged with outEventId and into
 * navigation events for the coordinator. These connections are made in init, when the object is
 * built. The state-to-view and view-to-feature connections are made only in setup, once a view is
 * passed in.
 */
package ooo.just.features.tournamentscreateedit

import androidx.lifecycle.LifecycleOwner

import com.badoo.binder.using

import ooo.just.common.navigation.Coordinator
import ooo.just.common.platform.form.FormError
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.AdsEditItem
import ooo.just.common.platform.recyclerview.items.BlackButtonItem
import ooo.just.common.platform.recyclerview.items.WhiteButtonItem
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.sharedfeature.events.CitiesSharedEvent
import ooo.just.common.sharedfeature.events.CountriesSharedEvent
import ooo.just.common.sharedfeature.events.ads.AdsListShowMessageSharedEvent
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings
import ooo.just.domain.entities.ads.AdsNotification

/**
 * The feature is kept as a property because setup binds it again later. The shared feature,
 * coordinator and event ids are used only while init runs. inEventId labels events coming back
 * from the pickers, and outEventId labels the messages sent to the list.
 */
internal class CreateEditTournamentsBindings(
	lifecycleOwner: LifecycleOwner,
	private val feature: CreateEditTournamentsFeature,
	sharedFeature: SharedFeature,
	coordinator: Coordinator,
	inEventId: String,
	outEventId: String,
) : FeatureDisposeAndroidBindings<CreateEditTournamentsView, CreateEditTournamentsFeature>(lifecycleOwner, feature) {

	/**
	 * These bindings do not need a view, so the feature can send news and receive picker results
	 * before setup runs.
	 */
	init {
		// Only country and city events are handled. Any other event maps to null, and the ?.let
		// skips it, so nothing reaches the feature.
		sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _, event ->
			when (event) {
				is CountriesSharedEvent -> CreateEditTournamentsFeature.Wish.ChangeCountry(event.country)
				is CitiesSharedEvent -> CreateEditTournamentsFeature.Wish.ChangeCity(event.city)
				else -> null
			}?.let { feature.accept(it) }
		}

		// Created, updated and published news each become a list message with the matching
		// AdsNotification and the tournament id. Other news maps to null, which the binder does
		// not pass on.
		binder.bind(
			feature.news to sharedFeature using { news ->
				when (news) {
					is CreateEditTournamentsFeature.News.TournamentCreated -> AdsListShowMessageSharedEvent(
						outEventId,
						AdsNotification.Created,
						news.tournamentId
					)
					is CreateEditTournamentsFeature.News.TournamentUpdate -> AdsListShowMessageSharedEvent(
						outEventId,
						AdsNotification.Updated,
						news.tournamentId
					)
					is CreateEditTournamentsFeature.News.TournamentPublished -> AdsListShowMessageSharedEvent(
						outEventId,
						AdsNotification.Published,
						news.tournamentId
					)
					else -> null
				}
			}
		)

		// This when has no else, so every News subtype must have a case here; adding a subtype
		// without one stops the code from compiling. Created, updated and published news also go
		// to this binding, so a successful save both sends a list message and leaves the screen.
		binder.bind(
			feature.news to coordinator using { news ->
				when (news) {
					// All four cases lead back; the three result cases reuse the same navigation
					// event as a plain back press.
					CreateEditTournamentsFeature.News.BackClicked -> CreateEditTournamentsNavigationEvent.BackClicked
					is CreateEditTournamentsFeature.News.TournamentCreated -> CreateEditTournamentsNavigationEvent.BackClicked
					is CreateEditTournamentsFeature.News.TournamentUpdate -> CreateEditTournamentsNavigationEvent.BackClicked
					is CreateEditTournamentsFeature.News.TournamentPublished -> CreateEditTournamentsNavigationEvent.BackClicked
					// The picker gets inEventId so its choice comes back through the listener in
					// init. The city picker also gets the chosen country.
					CreateEditTournamentsFeature.News.ChooseCountryClicked -> CreateEditTournamentsNavigationEvent.ChooseCountryClicked(inEventId)
					is CreateEditTournamentsFeature.News.ChooseCityClicked -> CreateEditTournamentsNavigationEvent.ChooseCityClicked(inEventId, news.country)
				}
			}
		)
	}

	/**
	 * Field error flags are read only from a FormError. Each flag is true when its ValidationError
	 * is in that error's list. For example, a FormError holding MissingName and MissingCity sets
	 * isTournamentNameError and isCityError, while isError stays false. Any other non-null error
	 * sets isError and no field flag. The prize flag checks InvalidWage, and
	 * showInternetConnectionLoss is the inverse of isConnectToInternet.
	 */
	override fun setup(view: CreateEditTournamentsView) {
		// A null tournament means creating, so the two buttons are added. Editing shows only the
		// edit item and sets isShowBottomButton. A missing country or city is shown as an empty string.
		binder.bind(
			feature to view using { state ->
				CreateEditTournamentsView.ViewModel(
					items = if (state.tournament == null)
						listOf<HeterogeneousAdapter.Item>(AdsEditItem, WhiteButtonItem, BlackButtonItem)
					else
						listOf(AdsEditItem),
					tournamentName = state.tournamentName,
					tournamentStatus = state.tournamentStatus,
					country = state.country?.name ?: "",
					city = state.city?.name ?: "",
					minAge = state.minAge,
					minCountInTeam = state.minCountInTeam,
					isSelectCountryFirstError = state.isSelectCountryFirstError,
					experienceLevel = state.experienceLevel,
					isDisability = state.isForDisabledPeople,
					dates = state.datesTimes,
					timeStart = state.timeStart,
					tournamentDescription = state.tournamentDescription,
					prize = state.prize,
					isShowBottomButton = state.tournament != null,
					isLoading = state.isLoading,
					tournamentStatusSelectionVisible = state.tournamentStatusSelectionVisible,
					sportsmenLevelSelectionVisible = state.sportsmenLevelSelectionVisible,
					dateStartSelectionVisible = state.dateStartSelectionVisible,
					dateEndSelectionVisible = state.dateEndSelectionVisible,
					timeStartSelectionVisible = state.timeStartSelectionVisible,
					showInternetConnectionLoss = !state.isConnectToInternet,
					isTournamentNameError = (state.error as? FormError)?.errors?.contains(ValidationError.MissingName) ?: false,
					isCountryError = (state.error as? FormError)?.errors?.contains(ValidationError.MissingCountry) ?: false,
					isCityError = (state.error as? FormError)?.errors?.contains(ValidationError.MissingCity) ?: false,
					isMinAgeError = (state.error as? FormError)?.errors?.contains(ValidationError.MissingMinAge) ?: false,
					isMinCountInTeamError = (state.error as? FormError)?.errors?.contains(ValidationError.MissingMinCountInTeam) ?: false,
					isPrizeError = (state.error as? FormError)?.errors?.contains(ValidationError.InvalidWage) ?: false,
					isTournamentDescriptionError = (state.error as? FormError)?.errors?.contains(ValidationError.MissingDescription) ?: false,
					isStartDateError = (state.error as? FormError)?.errors?.contains(ValidationError.MissingDateStart) ?: false,
					isEndDateError = (state.error as? FormError)?.errors?.contains(ValidationError.MissingDateEnd) ?: false,
					isError = state.error != null && state.error !is FormError,
					error = state.error,
				)
			}
		)

		// This when has no else, so each UiEvent must map to exactly one wish.
		binder.bind(
			view to feature using { event ->
				when (event) {
					// Back is not handled in the view. It goes through the feature, which answers
					// with BackClicked news that the coordinator binding turns into navigation.
					CreateEditTournamentsView.UiEvent.BackClicked -> CreateEditTournamentsFeature.Wish.NavigateBack
					// Save is sent as TournamentCreateClicked in both create and edit mode,
					// because this mapping does not look at the state.
					CreateEditTournamentsView.UiEvent.SaveClicked -> CreateEditTournamentsFeature.Wish.TournamentCreateClicked
					// Publish has its own wish, separate from save.
					CreateEditTournamentsView.UiEvent.PublishClicked -> CreateEditTournamentsFeature.Wish.TournamentPublishClicked
					is CreateEditTournamentsView.UiEvent.TournamentNameChange -> CreateEditTournamentsFeature.Wish.TournamentNameChanged(event.name)
					is CreateEditTournamentsView.UiEvent.TournamentStatusSelected -> CreateEditTournamentsFeature.Wish.SelectTournamentStatus(event.tournamentStatus)
					// The status picker is opened with a Choose wish, and a chosen value arrives
					// separately as TournamentStatusSelected.
					CreateEditTournamentsView.UiEvent.TournamentStatusClicked -> CreateEditTournamentsFeature.Wish.ChooseTournamentStatus
					// Cancelling the status picker sends a Hide wish and no value.
					CreateEditTournamentsView.UiEvent.TournamentStatusCanceled -> CreateEditTournamentsFeature.Wish.HideTournamentStatus
					// Country and city clicks carry no data. The feature decides which picker to
					// request through its news.
					CreateEditTournamentsView.UiEvent.CountryClicked -> CreateEditTournamentsFeature.Wish.ChooseCountry
					// The city click carries no country; the feature supplies one in the
					// ChooseCityClicked news.
					CreateEditTournamentsView.UiEvent.CityClicked -> CreateEditTournamentsFeature.Wish.ChooseCity
					is CreateEditTournamentsView.UiEvent.MinAgeChanged -> CreateEditTournamentsFeature.Wish.ChangeMinAge(event.minAge)
					is CreateEditTournamentsView.UiEvent.MinCountInTeamChanged -> CreateEditTournamentsFeature.Wish.ChangeMinCountInTeam(event.minCountInTeam)
					is CreateEditTournamentsView.UiEvent.SportsmenLevelSelected -> CreateEditTournamentsFeature.Wish.SelectSportsmenLevel(event.experienceLevel)
					// The sportsmen level picker follows the same open, select and hide pattern as
					// the status picker.
					CreateEditTournamentsView.UiEvent.SportsmenLevelClicked -> CreateEditTournamentsFeature.Wish.ChooseSportsmenLevel
					// Cancelling sends only HideSportsmenLevel.
					CreateEditTournamentsView.UiEvent.SportsmenLevelCanceled -> CreateEditTournamentsFeature.Wish.HideSportsmenLevel
					is CreateEditTournamentsView.UiEvent.DatesClicked -> CreateEditTournamentsFeature.Wish.ChooseDates(event.rangeDate)
					// Cancelling the date picker sends HideDates, while DatesClicked passes the
					// current range along with it.
					CreateEditTournamentsView.UiEvent.DatesCanceled -> CreateEditTournamentsFeature.Wish.HideDates
					is CreateEditTournamentsView.UiEvent.DatesChanged -> CreateEditTournamentsFeature.Wish.SelectDates(event.dates)
					// The start time picker opens with no argument, and TimeStartChanged carries
					// the chosen time.
					CreateEditTournamentsView.UiEvent.TimeStartClicked -> CreateEditTournamentsFeature.Wish.ChooseTimeStart
					// Cancelling the time picker sends HideTimeStart and leaves the time
					// unchanged.
					CreateEditTournamentsView.UiEvent.TimeStartCanceled -> CreateEditTournamentsFeature.Wish.HideTimeStart
					is CreateEditTournamentsView.UiEvent.TimeStartChanged -> CreateEditTournamentsFeature.Wish.SelectTimeStart(event.timeStart)
					is CreateEditTournamentsView.UiEvent.DisabilityChanged -> CreateEditTournamentsFeature.Wish.ChangeDisability(event.isDisability)
					is CreateEditTournamentsView.UiEvent.WageFromChanged -> CreateEditTournamentsFeature.Wish.WageFromChanged(event.wageFrom)
					is CreateEditTournamentsView.UiEvent.TournamentDescriptionChange -> CreateEditTournamentsFeature.Wish.TournamentDescriptionChanged(event.description)
				}
			}
		)
	}

}
