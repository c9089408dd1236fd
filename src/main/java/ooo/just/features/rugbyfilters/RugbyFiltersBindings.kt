/*
 * Connects a rugby filter feature to the shared event bus, the navigation coordinator and the
 * view. Shared events arriving under inEventId become feature wishes. Feature news becomes
 * outgoing shared events and navigation events. The view's UI events become wishes, and each
 * feature state is rendered as a ViewModel. The bus and coordinator bindings are made at
 * construction, while the view bindings exist only after setup is called with a view.
 */
package ooo.just.features.rugbyfilters

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.CitiesSharedEvent
import ooo.just.common.sharedfeature.events.CountriesSharedEvent
import ooo.just.common.sharedfeature.events.LeaguesSharedEvent
import ooo.just.common.sharedfeature.events.search.SearchSportsmenSharedEvent
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

/**
 * The feature is kept as a property because setup needs it after construction; the other arguments
 * are used only during construction.
 */
internal class RugbyFiltersBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: RugbyFiltersFeature,
    sharedFeature: SharedFeature,
    outEventId: String,
    inEventId: String,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<RugbyFiltersView, RugbyFiltersFeature>(lifecycleOwner, feature) {

    init {
        // Only league, country and city events become wishes; any other event on this id is
        // ignored, and the first lambda argument is unused.
        sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _, e ->
            val wish = when (e) {
                is LeaguesSharedEvent -> RugbyFiltersFeature.Wish.ChangeLeague(
                    e.league
                )
                is CountriesSharedEvent -> RugbyFiltersFeature.Wish.ChangeCountry(
                    e.country
                )
                is CitiesSharedEvent -> RugbyFiltersFeature.Wish.ChangeCity(
                    e.city
                )
                else -> null
            }
            // The when yields null for unrecognised events, and this check keeps those nulls from
            // being passed to accept.
            if (wish != null) {
                feature.accept(wish)
            }
        }

        // Only FindSportsmenClicked produces a shared event, carrying its filter under outEventId;
        // every other news maps to null, which the binder does not forward.
        binder.bind(feature.news to sharedFeature using { it ->
            when (it) {
                is RugbyFiltersFeature.News.FindSportsmenClicked -> SearchSportsmenSharedEvent(
                    outEventId,
                    it.filter
                )
                else -> null
            }
        })

        // This binding and the one above both subscribe to feature.news, so one
        // FindSportsmenClicked yields both a search event on the bus and a navigation event.
        binder.bind(feature.news to coordinator using {
            // There is no else branch, so each News subtype must be mapped here to a navigation
            // event.
            when (it) {
                RugbyFiltersFeature.News.ExitClicked -> RugbyFiltersNavigationEvent.ExitClicked
                is RugbyFiltersFeature.News.ChooseLeagueClicked -> RugbyFiltersNavigationEvent.ChooseLeagueClicked(
                    inEventId,
                    it.country,
                    it.isProfessional
                )
                is RugbyFiltersFeature.News.FindSportsmenClicked -> RugbyFiltersNavigationEvent.FindSportsmenClicked
                // The chooser events carry inEventId, the same id the listener in init subscribes
                // to, so a league, country or city result sent under that id returns as a Change
                // wish.
                RugbyFiltersFeature.News.ChooseCountryClicked -> RugbyFiltersNavigationEvent.ChooseCountryClicked(
                    inEventId
                )
                is RugbyFiltersFeature.News.ChooseCityClicked -> RugbyFiltersNavigationEvent.ChooseCityClicked(
                    inEventId,
                    it.country
                )
            }
        })
    }

    /**
     * Adds the view-dependent bindings to the same binder used in init.
     */
    override fun setup(view: RugbyFiltersView) {
        // Maps each UI event one-to-one onto a wish; with no else branch, every UiEvent subtype
        // needs an entry here.
        binder.bind(view to feature using {
            when (it) {
                RugbyFiltersView.UiEvent.BackClicked -> RugbyFiltersFeature.Wish.NavigateBack
                is RugbyFiltersView.UiEvent.LeagueClicked -> RugbyFiltersFeature.Wish.ChooseLeague(
                    it.isProfessional
                )
                is RugbyFiltersView.UiEvent.AgeRangeChanged -> RugbyFiltersFeature.Wish.ChangeAgeRanges(
                    it.ageRange
                )
                is RugbyFiltersView.UiEvent.HeightRangeChanged -> RugbyFiltersFeature.Wish.ChangeHeightRanges(
                    it.heightRange
                )
                is RugbyFiltersView.UiEvent.WeightRangeChanged -> RugbyFiltersFeature.Wish.ChangeWeightRanges(
                    it.weightRange
                )
                is RugbyFiltersView.UiEvent.JobStatusesChanged -> RugbyFiltersFeature.Wish.ChangeJobStatus(
                    it.jobStatuses
                )
                // These events carry no data, so they are matched by equality rather than by type
                // and map to object wishes.
                RugbyFiltersView.UiEvent.CountryClicked -> RugbyFiltersFeature.Wish.ChooseCountry
                RugbyFiltersView.UiEvent.CityClicked -> RugbyFiltersFeature.Wish.ChooseCity
                RugbyFiltersView.UiEvent.FindSportsmenClicked -> RugbyFiltersFeature.Wish.FindSportsmen
                RugbyFiltersView.UiEvent.JobStatusesClicked -> RugbyFiltersFeature.Wish.ChooseJobStatuses
                RugbyFiltersView.UiEvent.JobStatusesHidden -> RugbyFiltersFeature.Wish.HideJobStatuses
                RugbyFiltersView.UiEvent.TeamRolesClicked -> RugbyFiltersFeature.Wish.ChooseTeamRole
                RugbyFiltersView.UiEvent.TeamRolesHidden -> RugbyFiltersFeature.Wish.HideTeamRoles
                is RugbyFiltersView.UiEvent.WageChanged -> RugbyFiltersFeature.Wish.ChangeWage(
                    it.wage
                )
                is RugbyFiltersView.UiEvent.YearsOfExperienceChanged -> RugbyFiltersFeature.Wish.ChangeYearsOfExperience(
                    it.years
                )
                is RugbyFiltersView.UiEvent.IncludeAmateursChanged -> RugbyFiltersFeature.Wish.ChangeIncludeAmateurs(
                    it.includeAmateurs
                )
                is RugbyFiltersView.UiEvent.MatchesPlayedChanged -> RugbyFiltersFeature.Wish.ChangeMatchesPlayed(
                    it.matchesPlayed
                )
                is RugbyFiltersView.UiEvent.TeamRolesChanged -> RugbyFiltersFeature.Wish.ChangeTeamRoles(
                    it.teamRoles
                )
                // Opening, cancelling and clearing each get their own wish, so cancelling the
                // options menu never reaches ClearFilters.
                RugbyFiltersView.UiEvent.OptionsMenuClicked -> RugbyFiltersFeature.Wish.ShowOptionsMenu
                RugbyFiltersView.UiEvent.OptionsMenuCanceled -> RugbyFiltersFeature.Wish.CancelOptionsMenu
                RugbyFiltersView.UiEvent.ClearFiltersClicked -> RugbyFiltersFeature.Wish.ClearFilters
                is RugbyFiltersView.UiEvent.GenderSelected -> RugbyFiltersFeature.Wish.SelectGender(
                    it.gender
                )
                // Gender follows a select, show and hide pattern: GenderSelected carries the
                // value, while click and cancel map to ChooseGenders and HideGenders.
                RugbyFiltersView.UiEvent.GenderClicked -> RugbyFiltersFeature.Wish.ChooseGenders
                RugbyFiltersView.UiEvent.GenderCanceled -> RugbyFiltersFeature.Wish.HideGenders
                is RugbyFiltersView.UiEvent.DisabilitySelected -> RugbyFiltersFeature.Wish.SelectDisability(
                    it.disabilitySearch
                )
                // Disability uses the same select, choose and hide pattern as gender.
                RugbyFiltersView.UiEvent.DisabilityClicked -> RugbyFiltersFeature.Wish.ChooseDisability
                RugbyFiltersView.UiEvent.DisabilityCanceled -> RugbyFiltersFeature.Wish.HideDisability
            }
        })

        // Every state the feature emits is rebuilt into a ViewModel. League, country and city are
        // reduced to their names, with null becoming an empty string, and the other fields pass
        // through unchanged.
        binder.bind(feature to view using { it ->
            RugbyFiltersView.ViewModel(
                league = it.league?.name.orEmpty(),
                teamRoles = it.teamRoles,
                ageRange = it.ageRange,
                jobStatuses = it.jobStatuses,
                wage = it.wage,
                yearsOfExperience = it.yearsOfExperience,
                heightRange = it.heightRange,
                weightRange = it.weightRange,
                matchesPlayed = it.matchesPlayed,
                includeAmateurs = it.includeAmateurs,
                teamRolesVisible = it.teamRolesVisible,
                jobStatusesVisible = it.jobStatusesVisible,
                optionsMenuVisible = it.optionsMenuVisible,
                country = it.country?.name.orEmpty(),
                city = it.city?.name.orEmpty(),
                isSelectCountryFirstError = it.isSelectCountryFirstError,
                gender = it.gender,
                genderSelectionVisible = it.genderSelectionVisible,
                disabilitySearch = it.disabilitySearch,
                disabilitySelectionVisible = it.disabilitySelectionVisible
            )
        })
    }

}
