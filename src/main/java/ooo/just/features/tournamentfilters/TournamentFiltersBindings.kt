/*
 * Connects TournamentFiltersFeature to the shared event bus, the navigation coordinator and the
 * view. Shared events arriving under inEventId become country and city wishes. Feature news is
 * turned into outgoing shared search events and navigation events. Once setup receives a view, its
 * UiEvents become wishes and each feature state is flattened into a ViewModel.
 */
package ooo.just.features.tournamentfilters

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.CitiesSharedEvent
import ooo.just.common.sharedfeature.events.CountriesSharedEvent
import ooo.just.common.sharedfeature.events.search.SearchTournamentsSharedEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings
import ooo.just.features.tournamentfilters.TournamentFiltersFeature.News
import ooo.just.features.tournamentfilters.TournamentFiltersFeature.Wish

class TournamentFiltersBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: TournamentFiltersFeature,
    sharedFeature: SharedFeature,
    outEventId: String,
    inEventId: String,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<TournamentFiltersView, TournamentFiltersFeature>(lifecycleOwner, feature) {
    init {
        // Only country and city results become wishes. Any other event maps to null and is dropped
        // by the safe-call let.
        sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _, event ->
            when (event) {
                is CountriesSharedEvent -> Wish.ChangeCountry(event.country)
                is CitiesSharedEvent -> Wish.ChangeCity(event.city)
                else -> null
            }?.let {
                feature.accept(it)
            }
        }
        // Only FindTournamentClicked produces a SearchTournamentsSharedEvent, tagged with
        // outEventId and carrying the news filter. Other news map to null.
        binder.bind(
            feature.news to sharedFeature using { news ->
                when (news) {
                    is News.FindTournamentClicked -> SearchTournamentsSharedEvent(outEventId, news.filter)
                    else -> null
                }
            }
        )
        // This when has no else branch, so it must cover every News subtype; adding one breaks
        // compilation here. FindTournamentClicked reaches both this binding and the shared feature
        // binding above.
        binder.bind(
            feature.news to coordinator using { news ->
                when (news) {
                    News.ExitClicked -> TournamentFiltersNavigationEvent.ExitClicked
                    is News.FindTournamentClicked -> TournamentFiltersNavigationEvent.FindTournamentClicked
                    // Passes the same inEventId the listener in init is registered under.
                    News.ChooseCountryClicked -> TournamentFiltersNavigationEvent.ChooseCountryClicked(inEventId)
                    is News.ChooseCityClicked -> TournamentFiltersNavigationEvent.ChooseCityClicked(inEventId, news.country)
                }
            }
        )
    }

    override fun setup(view: TournamentFiltersView) {
        binder.bind(
            view to feature using { event ->
                event.toWish()
            }
        )

        binder.bind(
            feature to view using { state ->
                with(state) {
                    // Null country, city, minAge and minCountInTeam become empty strings. For
                    // example, with no country chosen, the country field shows "".
                    TournamentFiltersView.ViewModel(
                        tournamentStatus,
                        country?.name ?: "",
                        city?.name ?: "",
                        minAge ?: "",
                        minCountInTeam ?: "",
                        experienceLevel,
                        salaryQuery,
                        onlyForAmateurs,
                        onlyForDisabilities,
                        optionsMenuVisible,
                        isSelectCountryFirstError,
                        sportsmenLevelSelectionVisible,
                        tournamentStatusSelectionVisible
                    )
                }
            }
        )
    }

    /**
     * Maps each view event to exactly one wish, carrying over any payload. Because the when covers
     * every UiEvent without an else branch, a new event type must be added here before the code
     * compiles.
     */
    private fun TournamentFiltersView.UiEvent.toWish() = when (this) {
        TournamentFiltersView.UiEvent.BackClicked -> Wish.NavigateBack
        is TournamentFiltersView.UiEvent.TournamentStatusSelected -> Wish.SelectTournamentStatus(this.tournamentStatus)
        TournamentFiltersView.UiEvent.TournamentStatusClicked -> Wish.ChooseTournamentStatus
        TournamentFiltersView.UiEvent.TournamentStatusCanceled -> Wish.HideTournamentStatus
        TournamentFiltersView.UiEvent.CountryClicked -> Wish.ChooseCountry
        TournamentFiltersView.UiEvent.CityClicked -> Wish.ChooseCity
        is TournamentFiltersView.UiEvent.MinAgeChanged -> Wish.ChangeMinAge(this.minAge)
        is TournamentFiltersView.UiEvent.MinCountInTeamChanged -> Wish.ChangeMinCountInTeam(this.minCountInTeam)
        TournamentFiltersView.UiEvent.FindTournamentsClicked -> Wish.FindTournament
        is TournamentFiltersView.UiEvent.SportsmenLevelSelected -> Wish.SelectSportsmenLevel(this.experienceLevel)
        TournamentFiltersView.UiEvent.SportsmenLevelClicked -> Wish.ChooseSportsmenLevel
        TournamentFiltersView.UiEvent.SportsmenLevelCanceled -> Wish.HideSportsmenLevel
        is TournamentFiltersView.UiEvent.IncludeAmateursChanged -> Wish.ChangeIncludeAmateurs(this.onlyForAmateurs)
        is TournamentFiltersView.UiEvent.WageFromChanged -> Wish.ChangeWageFrom(this.wageFrom)
        is TournamentFiltersView.UiEvent.DisabilityChanged -> Wish.ChangeDisability(this.isDisability)
        TournamentFiltersView.UiEvent.OptionsMenuClicked -> Wish.ShowOptionsMenu
        TournamentFiltersView.UiEvent.OptionsMenuCanceled -> Wish.CancelOptionsMenu
        // Clearing is handled as a single wish, so the feature decides which fields reset.
        TournamentFiltersView.UiEvent.ClearFiltersClicked -> Wish.ClearFilters
    }
}
