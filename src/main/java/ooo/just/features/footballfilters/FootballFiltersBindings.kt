/*
 * Connects the football filters feature to the shared event bus, the coordinator and a view.
 * Shared events arriving under inEventId become league, country or city change wishes. Feature
 * news goes two ways: only FindSportsmenClicked reaches the shared bus, as a search event tagged
 * with outEventId, while every news type reaches the coordinator as a navigation event. The
 * constructor wires these bindings once, and setup wires a given view both ways. The same
 * inEventId the listener watches is also handed to the choose-league, choose-country and
 * choose-city navigation events.
 */
package ooo.just.features.footballfilters

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedEvent
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.CitiesSharedEvent
import ooo.just.common.sharedfeature.events.CountriesSharedEvent
import ooo.just.common.sharedfeature.events.LeaguesSharedEvent
import ooo.just.common.sharedfeature.events.search.SearchSportsmenSharedEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings
import ooo.just.features.footballfilters.FootballFiltersView.UiEvent.*

class FootballFiltersBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: FootballFiltersFeature,
    sharedFeature: SharedFeature,
    outEventId: String,
    inEventId: String,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<FootballFiltersView, FootballFiltersFeature>(
    lifecycleOwner,
    feature
) {

    init {
        // The listener is tied to lifecycleOwner and keyed by inEventId. League, country and city
        // events each map to their matching change wish; any other SharedEvent type gives null.
        sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _: String, event: SharedEvent ->
            val wish = when (event) {
                is LeaguesSharedEvent -> FootballFiltersFeature.Wish.ChangeLeague(event.league)
                is CountriesSharedEvent -> FootballFiltersFeature.Wish.ChangeCountry(event.country)
                is CitiesSharedEvent -> FootballFiltersFeature.Wish.ChangeCity(event.city)
                else -> null
            }
            // Null means the event was not one of the three handled types, so nothing is sent to
            // the feature.
            if (wish != null) {
                feature.accept(wish)
            }
        }

        // The mapper returns null for every news type except FindSportsmenClicked, and the binder
        // does not forward null results. So the shared bus only ever gets a
        // SearchSportsmenSharedEvent carrying outEventId and the current filter.
        binder.bind(feature.news to sharedFeature using { news: FootballFiltersFeature.News ->
            if (news is FootballFiltersFeature.News.FindSportsmenClicked) {
                SearchSportsmenSharedEvent(outEventId, news.filter)
            } else {
                null
            }
        })

        // The when covers every News case with no null branch, so each piece of news produces a
        // navigation event. FindSportsmenClicked therefore goes both to the shared bus above and
        // to the coordinator.
        binder.bind(feature.news to coordinator using { news: FootballFiltersFeature.News ->
            when (news) {
                FootballFiltersFeature.News.ExitClicked -> FootballFiltersNavigationEvent.ExitClicked
                is FootballFiltersFeature.News.ChooseLeagueClicked -> FootballFiltersNavigationEvent.ChooseLeagueClicked(
                    inEventId,
                    news.country,
                    news.isProfessional
                )

                is FootballFiltersFeature.News.FindSportsmenClicked -> FootballFiltersNavigationEvent.FindSportsmenClicked
                // ChooseCountryClicked carries no data and is matched by equality.
                // ChooseCityClicked below also passes the news' country.
                FootballFiltersFeature.News.ChooseCountryClicked -> FootballFiltersNavigationEvent.ChooseCountryClicked(
                    inEventId
                )

                is FootballFiltersFeature.News.ChooseCityClicked -> FootballFiltersNavigationEvent.ChooseCityClicked(
                    inEventId,
                    news.country
                )
            }
        })
    }

    // UiEvents become wishes, and every emitted State is flattened into a ViewModel for the same
    // view.
    override fun setup(view: FootballFiltersView) {
        binder.bind(view to feature using { uiEvent: FootballFiltersView.UiEvent ->
            when (uiEvent) {
                // Events without data are matched by equality. Events with data use is, and their
                // payload is passed into the matching wish.
                BackClicked -> FootballFiltersFeature.Wish.NavigateBack
                is LeagueClicked -> FootballFiltersFeature.Wish.ChooseLeague(uiEvent.isProfessional)

                is AgeRangeChanged -> FootballFiltersFeature.Wish.ChangeAgeRanges(uiEvent.ageRange)
                is HeightRangeChanged -> FootballFiltersFeature.Wish.ChangeHeightRanges(uiEvent.heightRange)
                is WeightRangeChanged -> FootballFiltersFeature.Wish.ChangeWeightRanges(uiEvent.weightRange)
                is JobStatusesChanged -> FootballFiltersFeature.Wish.ChangeJobStatus(uiEvent.jobStatuses)
                // Click events map to choose wishes, which open a picker or panel.
                CountryClicked -> FootballFiltersFeature.Wish.ChooseCountry
                CityClicked -> FootballFiltersFeature.Wish.ChooseCity
                FindSportsmenClicked -> FootballFiltersFeature.Wish.FindSportsmen
                JobStatusesClicked -> FootballFiltersFeature.Wish.ChooseJobStatuses
                // Hidden events map to hide wishes, which pair with the choose wishes above.
                JobStatusesHidden -> FootballFiltersFeature.Wish.HideJobStatuses
                TeamRolesClicked -> FootballFiltersFeature.Wish.ChooseTeamRole
                TeamRolesHidden -> FootballFiltersFeature.Wish.HideTeamRoles
                is WageChanged -> FootballFiltersFeature.Wish.ChangeWage(uiEvent.wage)
                is YearsOfExperienceChanged -> FootballFiltersFeature.Wish.ChangeYearsOfExperience(uiEvent.years)
                is IncludeAmateursChanged -> FootballFiltersFeature.Wish.ChangeIncludeAmateurs(uiEvent.includeAmateurs)
                is MatchesPlayedChanged -> FootballFiltersFeature.Wish.ChangeMatchesPlayed(uiEvent.matchesPlayed)
                is TeamRolesChanged -> FootballFiltersFeature.Wish.ChangeTeamRoles(uiEvent.teamRoles)
                // Showing, cancelling and clearing through the options menu each map one to one
                // onto a wish.
                OptionsMenuClicked -> FootballFiltersFeature.Wish.ShowOptionsMenu
                OptionsMenuCanceled -> FootballFiltersFeature.Wish.CancelOptionsMenu
                ClearFiltersClicked -> FootballFiltersFeature.Wish.ClearFilters

                is GenderSelected -> FootballFiltersFeature.Wish.SelectGender(uiEvent.gender)
                // Gender and disability each follow the same pattern: a selected value, an open
                // wish and a hide wish.
                GenderClicked -> FootballFiltersFeature.Wish.ChooseGenders
                GenderCanceled -> FootballFiltersFeature.Wish.HideGenders

                is DisabilitySelected -> FootballFiltersFeature.Wish.SelectDisability(uiEvent.disabilitySearch)
                DisabilityClicked -> FootballFiltersFeature.Wish.ChooseDisability
                DisabilityCanceled -> FootballFiltersFeature.Wish.HideDisability
            }
        })

        // League, country and city are reduced to their names, and a null object becomes an empty
        // string. For example, a state with no city gives city = "". All other fields pass through
        // unchanged.
        binder.bind(feature to view using { state: FootballFiltersFeature.State ->
            FootballFiltersView.ViewModel(
                league = state.league?.name.orEmpty(),
                teamRoles = state.teamRoles,
                ageRange = state.ageRange,
                jobStatuses = state.jobStatuses,
                wage = state.wage,
                yearsOfExperience = state.yearsOfExperience,
                heightRange = state.heightRange,
                weightRange = state.weightRange,
                matchesPlayed = state.matchesPlayed,
                includeAmateurs = state.includeAmateurs,
                teamRolesVisible = state.teamRolesVisible,
                jobStatusesVisible = state.jobStatusesVisible,
                optionsMenuVisible = state.optionsMenuVisible,
                country = state.country?.name.orEmpty(),
                city = state.city?.name.orEmpty(),
                isSelectCountryFirstError = state.isSelectCountryFirstError,
                gender = state.gender,
                genderSelectionVisible = state.genderSelectionVisible,
                disabilitySearch = state.disabilitySearch,
                disabilitySelectionVisible = state.disabilitySelectionVisible
            )
        })
    }
}
