/*
 * Connects the basketball filters feature to its screen, to a shared event bus and to the
 * navigation coordinator. Shared events arriving on inEventId become wishes that set the league,
 * country or city. The feature's news is turned two ways: into outgoing search events tagged with
 * outEventId, and into navigation events for the coordinator. The bus listener and both news
 * bindings are made once in init, while setup links a given view both ways, UI events to wishes
 * and each state to a view model.
 */
package ooo.just.features.basketballfilters

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.CitiesSharedEvent
import ooo.just.common.sharedfeature.events.CountriesSharedEvent
import ooo.just.common.sharedfeature.events.LeaguesSharedEvent
import ooo.just.common.sharedfeature.events.search.SearchSportsmenSharedEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

/**
 * inEventId serves two roles: it is the channel this class listens on, and it is handed to every
 * picker navigation event, so a picker's reply comes back to the listener in init. outEventId only
 * tags the outgoing search event.
 */
class BasketballFiltersBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: BasketballFiltersFeature,
    sharedFeature: SharedFeature,
    outEventId: String,
    inEventId: String,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<BasketballFiltersView, BasketballFiltersFeature>(
    lifecycleOwner = lifecycleOwner,
    feature = feature
) {
    init {
        // Only league, country and city results are acted on; any other event type reaching this
        // channel falls into the empty else branch and changes nothing.
        sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _, event ->
            when (event) {
                is LeaguesSharedEvent -> {
                    // Each picker result becomes a single Change wish, so the feature reducer
                    // decides how the new value affects the rest of the state.
                    val wish = BasketballFiltersFeature.Wish.ChangeLeague(event.league)
                    feature.accept(wish)
                }
                is CountriesSharedEvent -> {
                    val wish = BasketballFiltersFeature.Wish.ChangeCountry(event.country)
                    feature.accept(wish)
                }
                is CitiesSharedEvent -> {
                    val wish = BasketballFiltersFeature.Wish.ChangeCity(event.city)
                    feature.accept(wish)
                }
                else -> {
                }
            }
        }

        // Only FindSportsmenClicked produces a shared event, carrying the feature's current
        // filter; the lambda returns null for every other news, so those produce no
        // SearchSportsmenSharedEvent.
        binder.bind(feature.news to sharedFeature using { news: BasketballFiltersFeature.News ->
            when (news) {
                is BasketballFiltersFeature.News.FindSportsmenClicked -> {
                    SearchSportsmenSharedEvent(
                        eventId = outEventId,
                        filter = news.filter
                    )
                }
                else -> null
            }
        })

        // The same FindSportsmenClicked news is handled here as well, so one click both publishes
        // the search request and triggers navigation. Because this when is the lambda's result and
        // has no else, it must cover every News type, and a new News type will not compile until
        // it is mapped here.
        binder.bind(feature.news to coordinator using { news: BasketballFiltersFeature.News ->
            when (news) {
                // ExitClicked and ChooseCountryClicked are matched by equality rather than with
                // is, because they carry no data.
                BasketballFiltersFeature.News.ExitClicked -> BasketballFiltersNavigationEvent.ExitClicked
                is BasketballFiltersFeature.News.ChooseLeagueClicked ->
                    BasketballFiltersNavigationEvent.ChooseLeagueClicked(inEventId, news.country, news.isProfessional)
                is BasketballFiltersFeature.News.FindSportsmenClicked -> BasketballFiltersNavigationEvent.FindSportsmenClicked
                // The country picker is given only inEventId, while the league and city pickers
                // also receive news.country from the feature.
                BasketballFiltersFeature.News.ChooseCountryClicked ->
                    BasketballFiltersNavigationEvent.ChooseCountryClicked(inEventId)
                is BasketballFiltersFeature.News.ChooseCityClicked ->
                    BasketballFiltersNavigationEvent.ChooseCityClicked(inEventId, news.country)
            }
        })
    }

    /**
     * Called with a concrete view; the bindings made here are separate from those in init, which
     * need no view.
     */
    override fun setup(view: BasketballFiltersView) {
        // The when is the lambda's result with no else, so every UiEvent must map to exactly one
        // wish; adding a UiEvent requires a branch here.
        binder.bind(view to feature using { uiEvent: BasketballFiltersView.UiEvent ->
            when (uiEvent) {
                BasketballFiltersView.UiEvent.BackClicked -> BasketballFiltersFeature.Wish.NavigateBack
                is BasketballFiltersView.UiEvent.LeagueClicked -> BasketballFiltersFeature.Wish.ChooseLeague(uiEvent.isProfessional)
                is BasketballFiltersView.UiEvent.AgeRangeChanged -> BasketballFiltersFeature.Wish.ChangeAgeRanges(uiEvent.ageRange)
                is BasketballFiltersView.UiEvent.HeightRangeChanged -> BasketballFiltersFeature.Wish.ChangeHeightRanges(uiEvent.heightRange)
                is BasketballFiltersView.UiEvent.WeightRangeChanged -> BasketballFiltersFeature.Wish.ChangeWeightRanges(uiEvent.weightRange)
                is BasketballFiltersView.UiEvent.JobStatusesChanged -> BasketballFiltersFeature.Wish.ChangeJobStatus(uiEvent.jobStatuses)
                // FindSportsmen is a plain wish; the filter sent onward comes from the feature's
                // FindSportsmenClicked news, not from the view.
                BasketballFiltersView.UiEvent.FindSportsmenClicked -> BasketballFiltersFeature.Wish.FindSportsmen
                // Each selector has a Clicked/Hidden pair mapping to a Choose/Hide wish. The
                // state's visibility flags for job statuses, strong arms and team roles are read
                // back into the view model below.
                BasketballFiltersView.UiEvent.JobStatusesClicked -> BasketballFiltersFeature.Wish.ChooseJobStatuses
                BasketballFiltersView.UiEvent.JobStatusesHidden -> BasketballFiltersFeature.Wish.HideJobStatuses
                BasketballFiltersView.UiEvent.StrongArmsClicked -> BasketballFiltersFeature.Wish.ChooseStrongArms
                BasketballFiltersView.UiEvent.StrongArmsHidden -> BasketballFiltersFeature.Wish.HideStrongArms
                BasketballFiltersView.UiEvent.TeamRolesClicked -> BasketballFiltersFeature.Wish.ChooseTeamRole
                BasketballFiltersView.UiEvent.TeamRolesHidden -> BasketballFiltersFeature.Wish.HideTeamRoles
                is BasketballFiltersView.UiEvent.WageChanged -> BasketballFiltersFeature.Wish.ChangeWage(uiEvent.wage)
                is BasketballFiltersView.UiEvent.YearsOfExperienceChanged -> BasketballFiltersFeature.Wish.ChangeYearsOfExperience(uiEvent.years)
                is BasketballFiltersView.UiEvent.IncludeAmateursChanged -> BasketballFiltersFeature.Wish.ChangeIncludeAmateurs(uiEvent.includeAmateurs)
                is BasketballFiltersView.UiEvent.StrongArmsChanged -> BasketballFiltersFeature.Wish.ChangeStrongArms(uiEvent.strongArms)
                is BasketballFiltersView.UiEvent.MatchesPlayedChanged -> BasketballFiltersFeature.Wish.ChangeMatchesPlayed(uiEvent.matchesPlayed)
                is BasketballFiltersView.UiEvent.PointsChanged -> BasketballFiltersFeature.Wish.ChangePoints(uiEvent.points)
                is BasketballFiltersView.UiEvent.MinutesOnFieldChanged -> BasketballFiltersFeature.Wish.ChangeMinutesOnField(uiEvent.minutesOnField)
                is BasketballFiltersView.UiEvent.PassesChanged -> BasketballFiltersFeature.Wish.ChangePasses(uiEvent.passes)
                is BasketballFiltersView.UiEvent.ReboundsChanged -> BasketballFiltersFeature.Wish.ChangeRebounds(uiEvent.rebounds)
                is BasketballFiltersView.UiEvent.StealsChanged -> BasketballFiltersFeature.Wish.ChangeSteal(uiEvent.steals)
                is BasketballFiltersView.UiEvent.TeamRolesChanged -> BasketballFiltersFeature.Wish.ChangeTeamRoles(uiEvent.teamRoles)
                // The options menu follows the same show and cancel pattern; ClearFilters is a
                // separate wish sent from inside that menu's event set.
                BasketballFiltersView.UiEvent.OptionsMenuClicked -> BasketballFiltersFeature.Wish.ShowOptionsMenu
                BasketballFiltersView.UiEvent.OptionsMenuCanceled -> BasketballFiltersFeature.Wish.CancelOptionsMenu
                BasketballFiltersView.UiEvent.ClearFiltersClicked -> BasketballFiltersFeature.Wish.ClearFilters
                // Country and city clicks carry no data; the feature decides what news to emit,
                // and the view model exposes isSelectCountryFirstError.
                BasketballFiltersView.UiEvent.CountryClicked -> BasketballFiltersFeature.Wish.ChooseCountry
                BasketballFiltersView.UiEvent.CityClicked -> BasketballFiltersFeature.Wish.ChooseCity
                is BasketballFiltersView.UiEvent.GenderSelected -> BasketballFiltersFeature.Wish.SelectGender(uiEvent.gender)
				// Gender and disability use Clicked to open the choice, Canceled to hide it and
				// Selected to carry the picked value.
				BasketballFiltersView.UiEvent.GenderClicked -> BasketballFiltersFeature.Wish.ChooseGenders
				BasketballFiltersView.UiEvent.GenderCanceled -> BasketballFiltersFeature.Wish.HideGenders
                is BasketballFiltersView.UiEvent.DisabilitySelected -> BasketballFiltersFeature.Wish.SelectDisability(uiEvent.disabilitySearch)
                BasketballFiltersView.UiEvent.DisabilityClicked -> BasketballFiltersFeature.Wish.ChooseDisability
                BasketballFiltersView.UiEvent.DisabilityCanceled -> BasketballFiltersFeature.Wish.HideDisability
            }
        })

        // Every emitted state is mapped into a complete ViewModel, so the view always receives all
        // fields together. Null league, country or city are shown as an empty string. For example,
        // a state with no league but country set shows league as "" and the country's name.
        binder.bind(feature to view using { state: BasketballFiltersFeature.State ->
            BasketballFiltersView.ViewModel(
                league = state.league?.name ?: "",
                teamRoles = state.teamRoles,
                ageRange = state.ageRange,
                heightRange = state.heightRange,
                weightRange = state.weightRange,
                jobStatuses = state.jobStatuses,
                wage = state.wage,
                yearsOfExperience = state.yearsOfExperience,
                matchesPlayed = state.matchesPlayed,
                points = state.points,
                minutesOnField = state.minutesOnField,
                passes = state.passes,
                rebounds = state.rebounds,
                steals = state.steals,
                includeAmateurs = state.includeAmateurs,
                strongArms = state.strongArms,
                teamRolesVisible = state.teamRolesVisible,
                jobStatusesVisible = state.jobStatusesVisible,
                strongArmsVisible = state.strongArmsVisible,
                optionsMenuVisible = state.optionsMenuVisible,
                country = state.country?.name ?: "",
                city = state.city?.name ?: "",
                isSelectCountryFirstError = state.isSelectCountryFirstError,
                gender = state.gender,
                genderSelectionVisible = state.genderSelectionVisible,
                disabilitySearch = state.disabilitySearch,
                disabilitySelectionVisible = state.disabilitySelectionVisible
            )
        })
    }
}
