/*
 * Connects FitnessFiltersFeature to its view, the shared event bus and the coordinator. At
 * construction it listens on the shared feature under inEventId and turns picker results into
 * wishes. It also sends search news to the shared feature under outEventId and maps news to
 * navigation events. Once setup receives a view, UI events become wishes and each state is
 * flattened into a ViewModel. Data loops this way: a view event becomes a wish, the wish produces
 * state or news, and that leads to a view update, navigation or a shared event whose reply comes
 * back in as a wish.
 */
package ooo.just.features.fitnessfilters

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
 * Only feature is kept as a property, because setup needs it after construction; sharedFeature,
 * the two event ids and coordinator are used only in init.
 */
internal class FitnessFiltersBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: FitnessFiltersFeature,
    sharedFeature: SharedFeature,
    outEventId: String,
    inEventId: String,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<FitnessFiltersView, FitnessFiltersFeature>(lifecycleOwner, feature) {
    init {
        // Only league, country and city results become wishes. Any other event leaves the lambda
        // through the labelled return before accept is called, so it is ignored. The first lambda
        // argument is unused.
        sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _, event ->
            feature.accept(
                when (event) {
                    is LeaguesSharedEvent     -> FitnessFiltersFeature.Wish.ChangeLeague(event.league)
                    is CountriesSharedEvent   -> FitnessFiltersFeature.Wish.ChangeCountry(event.country)
                    is CitiesSharedEvent      -> FitnessFiltersFeature.Wish.ChangeCity(event.city)
                    else                      -> return@setSharedEventListener
                }
            )
        }
        binder.bind(
            feature.news to sharedFeature using {
                // Yields null for every news except FindSportsmenClicked, so only a search
                // request, carrying the feature's filter and outEventId, is meant to reach the
                // shared feature.
                when (it) {
                    is FitnessFiltersFeature.News.FindSportsmenClicked -> SearchSportsmenSharedEvent(outEventId, it.filter)
                    else                                               -> null
                }
            }
        )

        binder.bind(
            feature.news to coordinator using {
                // There is no else branch, so this when, as the lambda's result, must cover every
                // News type, and a new News subclass will not compile until it is mapped here.
                // FindSportsmenClicked is matched here and in the shared-feature binding, so one
                // search click both sends the shared event and triggers navigation.
                when (it) {
                    FitnessFiltersFeature.News.ExitClicked                       -> FitnessFiltersNavigationEvent.ExitClicked
                    is FitnessFiltersFeature.News.ChooseLeagueClicked            -> FitnessFiltersNavigationEvent.ChooseLeagueClicked(inEventId, it.country, it.isProfessional)
                    is FitnessFiltersFeature.News.FindSportsmenClicked           -> FitnessFiltersNavigationEvent.FindSportsmenClicked
                    // Like the league and city cases, this passes inEventId, the id the init
                    // listener subscribes to, so a picker that replies under that id feeds its
                    // result back as a Change wish.
                    FitnessFiltersFeature.News.ChooseCountryClicked              -> FitnessFiltersNavigationEvent.ChooseCountryClicked(inEventId)
                    is FitnessFiltersFeature.News.ChooseCityClicked -> FitnessFiltersNavigationEvent.ChooseCityClicked(inEventId, it.country)
                }
            }
        )
    }

    /**
     * Runs once a view is available. It binds view events to the feature and feature states to the
     * view, while the init bindings work without a view.
     */
    override fun setup(view: FitnessFiltersView) {
        binder.bind(
            view to feature using {
                // This when is exhaustive with no else, so every UiEvent must map to a wish.
                // Object events are matched by equality, and events with data are matched by type
                // and pass their payload into the wish.
                when (it) {
                    FitnessFiltersView.UiEvent.BackClicked -> FitnessFiltersFeature.Wish.NavigateBack
                    is FitnessFiltersView.UiEvent.LeagueClicked -> FitnessFiltersFeature.Wish.ChooseLeague(it.isProfessional)
                    is FitnessFiltersView.UiEvent.AgeRangeChanged -> FitnessFiltersFeature.Wish.ChangeAgeRanges(it.ageRange)
                    is FitnessFiltersView.UiEvent.HeightRangeChanged -> FitnessFiltersFeature.Wish.ChangeHeightRanges(it.heightRange)
                    is FitnessFiltersView.UiEvent.WeightRangeChanged -> FitnessFiltersFeature.Wish.ChangeWeightRanges(it.weightRange)
                    is FitnessFiltersView.UiEvent.JobStatusesChanged -> FitnessFiltersFeature.Wish.ChangeJobStatus(it.jobStatuses)
                    FitnessFiltersView.UiEvent.CountryClicked -> FitnessFiltersFeature.Wish.ChooseCountry
                    FitnessFiltersView.UiEvent.CityClicked -> FitnessFiltersFeature.Wish.ChooseCity
                    FitnessFiltersView.UiEvent.FindSportsmenClicked -> FitnessFiltersFeature.Wish.FindSportsmen
                    // The Clicked and Hidden or Canceled pairs here and below become show and hide
                    // wishes, so the visibility of these pickers lives in feature state and
                    // returns through the ViewModel flags.
                    FitnessFiltersView.UiEvent.JobStatusesClicked -> FitnessFiltersFeature.Wish.ChooseJobStatuses
                    FitnessFiltersView.UiEvent.JobStatusesHidden -> FitnessFiltersFeature.Wish.HideJobStatuses
                    FitnessFiltersView.UiEvent.TeamRolesClicked -> FitnessFiltersFeature.Wish.ChooseTeamRole
                    FitnessFiltersView.UiEvent.TeamRolesHidden -> FitnessFiltersFeature.Wish.HideTeamRoles
                    is FitnessFiltersView.UiEvent.WageChanged -> FitnessFiltersFeature.Wish.ChangeWage(it.wage)
                    is FitnessFiltersView.UiEvent.YearsOfExperienceChanged -> FitnessFiltersFeature.Wish.ChangeYearsOfExperience(it.years)
                    is FitnessFiltersView.UiEvent.IncludeAmateursChanged -> FitnessFiltersFeature.Wish.ChangeIncludeAmateurs(it.includeAmateurs)
                    is FitnessFiltersView.UiEvent.MatchesPlayedChanged -> FitnessFiltersFeature.Wish.ChangeMatchesPlayed(it.matchesPlayed)
                    is FitnessFiltersView.UiEvent.TeamRolesChanged -> FitnessFiltersFeature.Wish.ChangeTeamRoles(it.teamRoles)
                    FitnessFiltersView.UiEvent.OptionsMenuClicked -> FitnessFiltersFeature.Wish.ShowOptionsMenu
                    FitnessFiltersView.UiEvent.OptionsMenuCanceled -> FitnessFiltersFeature.Wish.CancelOptionsMenu
                    FitnessFiltersView.UiEvent.ClearFiltersClicked -> FitnessFiltersFeature.Wish.ClearFilters
                    is FitnessFiltersView.UiEvent.GenderSelected -> FitnessFiltersFeature.Wish.SelectGender(it.gender)
                    FitnessFiltersView.UiEvent.GenderClicked -> FitnessFiltersFeature.Wish.ChooseGenders
                    FitnessFiltersView.UiEvent.GenderCanceled -> FitnessFiltersFeature.Wish.HideGenders
                    is FitnessFiltersView.UiEvent.DisabilitySelected -> FitnessFiltersFeature.Wish.SelectDisability(it.disabilitySearch)
                    FitnessFiltersView.UiEvent.DisabilityClicked -> FitnessFiltersFeature.Wish.ChooseDisability
                    FitnessFiltersView.UiEvent.DisabilityCanceled -> FitnessFiltersFeature.Wish.HideDisability
                }
            }
        )

        // Rebuilds the whole ViewModel from each state. A null league, country or city becomes an
        // empty string, so the view never receives a null name.
        binder.bind(
            feature to view using { s ->
                FitnessFiltersView.ViewModel(
                    league = s.league?.name ?: "",
                    teamRoles = s.teamRoles,
                    ageRange = s.ageRange,
                    jobStatuses = s.jobStatuses,
                    wage = s.wage,
                    yearsOfExperience = s.yearsOfExperience,
                    heightRange = s.heightRange,
                    weightRange = s.weightRange,
                    matchesPlayed = s.matchesPlayed,
                    includeAmateurs = s.includeAmateurs,
                    teamRolesVisible = s.teamRolesVisible,
                    jobStatusesVisible = s.jobStatusesVisible,
                    optionsMenuVisible = s.optionsMenuVisible,
                    country = s.country?.name ?: "",
                    city = s.city?.name ?: "",
                    isSelectCountryFirstError = s.isSelectCountryFirstError,
                    gender = s.gender,
                    genderSelectionVisible = s.genderSelectionVisible,
                    disabilitySearch = s.disabilitySearch,
                    disabilitySelectionVisible = s.disabilitySelectionVisible
                )
            }
        )
    }
}
