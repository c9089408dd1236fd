/*
 * Connects a Dota2 filters screen to its MVI feature in both directions and to app-wide channels.
 * setup turns each view UiEvent into a feature Wish and each feature State into a view ViewModel.
 * The init block listens for picked values arriving on inEventId and forwards feature News to the
 * shared feature and the coordinator. Two ids keep this traffic apart: inEventId goes into the
 * picker navigation events and is also the id the listener filters on, while outEventId tags the
 * outgoing search event. All bindings go through the inherited binder, whose base class receives
 * lifecycleOwner and feature.
 */
package ooo.just.features.dota2filters

import androidx.lifecycle.LifecycleOwner

import com.badoo.binder.using

import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.CitiesSharedEvent
import ooo.just.common.sharedfeature.events.CountriesSharedEvent
import ooo.just.common.sharedfeature.events.LeaguesSharedEvent
import ooo.just.common.sharedfeature.events.RanksShareEvent
import ooo.just.common.sharedfeature.events.search.SearchSportsmenSharedEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

/**
 * Dota2 filters module reactive bindings.
 *
 * @constructor creates the bindings
 * @property feature  the feature to bind
 */
class Dota2FiltersBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: Dota2FiltersFeature,
    sharedFeature: SharedFeature,
    outEventId: String,
    inEventId: String,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<Dota2FiltersView, Dota2FiltersFeature>(
    lifecycleOwner,
    feature
) {

    /**
     * Makes two bindings: view to feature, which maps user events to wishes, and feature to view,
     * which renders each emitted state. The init block has already subscribed to shared events and
     * news by the time this runs, because init executes during construction.
     */
    override fun setup(view: Dota2FiltersView) {
        // The when is exhaustive over UiEvent with no else branch, so adding a UiEvent subtype
        // will not compile until it gets a Wish mapping here. Object events map to object wishes,
        // and data events copy their single payload into the matching Change or Select wish.
        binder.bind(view to feature using { uiEvent ->
            when (uiEvent) {
                Dota2FiltersView.UiEvent.BackClicked -> Dota2FiltersFeature.Wish.NavigateBack
                Dota2FiltersView.UiEvent.LeagueClicked -> Dota2FiltersFeature.Wish.ChooseLeague
                Dota2FiltersView.UiEvent.RankClicked -> Dota2FiltersFeature.Wish.ChooseRank
                is Dota2FiltersView.UiEvent.AgeRangesChanged -> Dota2FiltersFeature.Wish.ChangeAgeRanges(
                    uiEvent.ageBoundaries
                )
                // CountryClicked and CityClicked only ask the feature to open pickers; the chosen
                // values come back later through the shared event listener in init as
                // ChangeCountry and ChangeCity wishes.
                Dota2FiltersView.UiEvent.CountryClicked -> Dota2FiltersFeature.Wish.ChooseCountry
                Dota2FiltersView.UiEvent.CityClicked -> Dota2FiltersFeature.Wish.ChooseCity
                is Dota2FiltersView.UiEvent.WageChanged -> Dota2FiltersFeature.Wish.ChangeWage(
                    uiEvent.wage
                )
                is Dota2FiltersView.UiEvent.YearsOfExperienceChanged -> Dota2FiltersFeature.Wish.ChangeYearsOfExperience(
                    uiEvent.years
                )
                is Dota2FiltersView.UiEvent.CaptainExperienceChanged -> Dota2FiltersFeature.Wish.ChangeCaptainExperience(
                    uiEvent.captainExperience
                )
                is Dota2FiltersView.UiEvent.BootcampExperienceChanged -> Dota2FiltersFeature.Wish.ChangeBootcampExperience(
                    uiEvent.bootcampExperience
                )
                is Dota2FiltersView.UiEvent.CoachExperienceChanged -> Dota2FiltersFeature.Wish.ChangeCoachExperience(
                    uiEvent.coachExperience
                )
                is Dota2FiltersView.UiEvent.AwayTournamentExperienceChanged -> Dota2FiltersFeature.Wish.ChangeAwayTournamentExperience(
                    uiEvent.awayTournamentExperience
                )
                is Dota2FiltersView.UiEvent.RelocationChanged -> Dota2FiltersFeature.Wish.ChangeRelocation(
                    uiEvent.relocation
                )
                is Dota2FiltersView.UiEvent.TrainingInBootcampChanged -> Dota2FiltersFeature.Wish.ChangeTrainingInBootcamp(
                    uiEvent.trainingInBootcamp
                )
                is Dota2FiltersView.UiEvent.AwayTournamentsChanged -> Dota2FiltersFeature.Wish.ChangeAwayTournaments(
                    uiEvent.awayTournaments
                )
                is Dota2FiltersView.UiEvent.IncludeAmateursChanged -> Dota2FiltersFeature.Wish.ChangeIncludeAmateurs(
                    uiEvent.includeAmateurs
                )
                // Team roles, job statuses, achievements and tournament experiences each use the
                // same three events: Clicked asks to show the selector, Hidden asks to hide it,
                // and Changed carries the new selection. The matching Visible flags in State drive
                // the view model below.
                Dota2FiltersView.UiEvent.TeamRolesClicked -> Dota2FiltersFeature.Wish.ChooseTeamRoles
                Dota2FiltersView.UiEvent.TeamRolesHidden -> Dota2FiltersFeature.Wish.HideTeamRoles
                is Dota2FiltersView.UiEvent.TeamRolesChanged -> Dota2FiltersFeature.Wish.ChangeTeamRoles(
                    uiEvent.teamRoles
                )
                Dota2FiltersView.UiEvent.JobStatusesClicked -> Dota2FiltersFeature.Wish.ChooseJobStatuses
                Dota2FiltersView.UiEvent.JobStatusesHidden -> Dota2FiltersFeature.Wish.HideJobStatuses
                is Dota2FiltersView.UiEvent.JobStatusesChanged -> Dota2FiltersFeature.Wish.ChangeJobStatuses(
                    uiEvent.jobStatuses
                )
                Dota2FiltersView.UiEvent.AchievementsClicked -> Dota2FiltersFeature.Wish.ChooseAchievements
                Dota2FiltersView.UiEvent.AchievementsHidden -> Dota2FiltersFeature.Wish.HideAchievements
                is Dota2FiltersView.UiEvent.AchievementsChanged -> Dota2FiltersFeature.Wish.ChangeAchievements(
                    uiEvent.achievements
                )
                Dota2FiltersView.UiEvent.TournamentExperiencesClicked -> Dota2FiltersFeature.Wish.ChooseTournamentExperiences
                Dota2FiltersView.UiEvent.TournamentExperiencesHidden -> Dota2FiltersFeature.Wish.HideTournamentExperiences
                is Dota2FiltersView.UiEvent.TournamentExperiencesChanged -> Dota2FiltersFeature.Wish.ChangeTournamentExperiences(
                    uiEvent.tournamentExperiences
                )
                // Canceling the options menu is a separate wish from showing it, so the menu
                // visibility lives in feature state rather than in the view.
                Dota2FiltersView.UiEvent.OptionsMenuClicked -> Dota2FiltersFeature.Wish.ShowOptionsMenu
                Dota2FiltersView.UiEvent.OptionsMenuCanceled -> Dota2FiltersFeature.Wish.CancelOptionsMenu
                Dota2FiltersView.UiEvent.ClearFiltersClicked -> Dota2FiltersFeature.Wish.ClearFilters
                // The feature answers this wish with News.FindSportsmenClicked, which init routes
                // to both the shared feature and the coordinator.
                Dota2FiltersView.UiEvent.FindSportsmenClicked -> Dota2FiltersFeature.Wish.FindSportsmen
                is Dota2FiltersView.UiEvent.GenderSelected -> Dota2FiltersFeature.Wish.SelectGender(uiEvent.gender)
                // Gender and disability follow a select, open and cancel pattern: Selected carries
                // the value, while Clicked and Canceled toggle the selection UI through
                // genderSelectionVisible and disabilitySelectionVisible.
                Dota2FiltersView.UiEvent.GenderClicked -> Dota2FiltersFeature.Wish.ChooseGenders
                Dota2FiltersView.UiEvent.GenderCanceled -> Dota2FiltersFeature.Wish.HideGenders
                is Dota2FiltersView.UiEvent.DisabilitySelected -> Dota2FiltersFeature.Wish.SelectDisability(
                    uiEvent.disabilitySearch
                )
                Dota2FiltersView.UiEvent.DisabilityClicked -> Dota2FiltersFeature.Wish.ChooseDisability
                Dota2FiltersView.UiEvent.DisabilityCanceled -> Dota2FiltersFeature.Wish.HideDisability
            }
        })

        // Nullable entity fields are flattened to their name, with orEmpty turning a missing
        // entity or name into an empty string. For example, a null state.league gives league = "".
        // All other fields pass through unchanged, including isSelectCountryFirstError.
        binder.bind(feature to view using { state: Dota2FiltersFeature.State ->
            Dota2FiltersView.ViewModel(
                league = state.league?.name.orEmpty(),
                highestRank = state.highestRank?.name.orEmpty(),
                teamRoles = state.teamRoles,
                ageRange = state.ageRange,
                country = state.country?.name.orEmpty(),
                city = state.city?.name.orEmpty(),
                wage = state.wage,
                yearsOfExperience = state.yearsOfExperience,
                bootcampExperience = state.bootcampExperience,
                captainExperience = state.captainExperience,
                coachExperience = state.coachExperience,
                awayTournamentExperience = state.awayTournamentExperience,
                readyToRelocation = state.readyToRelocation,
                readyToTrainingInBootcamp = state.readyToTrainingInBootcamp,
                readyToAwayTournaments = state.readyToAwayTournaments,
                includeAmateurs = state.includeAmateurs,
                jobStatuses = state.jobStatuses,
                achievements = state.achievements,
                tournamentExperiences = state.tournamentExperiences,
                teamRolesVisible = state.teamRolesVisible,
                jobStatusesVisible = state.jobStatusesVisible,
                achievementsVisible = state.achievementsVisible,
                tournamentExperienceVisible = state.tournamentExperienceVisible,
                optionsMenuVisible = state.optionsMenuVisible,
                isSelectCountryFirstError = state.isSelectCountryFirstError,
                gender = state.gender,
                genderSelectionVisible = state.genderSelectionVisible,
                disabilitySearch = state.disabilitySearch,
                disabilitySelectionVisible = state.disabilitySelectionVisible
            )
        })
    }

    /**
     * Reply events arrive on inEventId and are turned into Change wishes. Any other event type
     * maps to null, and the safe call then skips feature::accept, so unrelated events on this id
     * are ignored.
     */
    init {
        // bind to shared events
        sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _, event ->
            when (event) {
                is LeaguesSharedEvent -> Dota2FiltersFeature.Wish.ChangeLeague(event.league)
                is RanksShareEvent -> Dota2FiltersFeature.Wish.ChangeRank(event.rank)
                is CountriesSharedEvent -> Dota2FiltersFeature.Wish.ChangeCountry(event.country)
                is CitiesSharedEvent -> Dota2FiltersFeature.Wish.ChangeCity(event.city)
                else -> null
            }?.let(feature::accept)
        }

        // bind news to shared events
        binder.bind(feature.news to sharedFeature using { news: Dota2FiltersFeature.News ->
            when (news) {
                is Dota2FiltersFeature.News.FindSportsmenClicked -> SearchSportsmenSharedEvent(
                    outEventId,
                    news.filter
                )
                else -> null
            }
        })

        // bind news to navigation events
        binder.bind(feature.news to coordinator using { news: Dota2FiltersFeature.News ->
            when (news) {
                // This when has no else branch and returns a value, so every News subtype must be
                // handled here. The shared-feature binding above maps everything except
                // FindSportsmenClicked to null.
                Dota2FiltersFeature.News.ExitClicked -> Dota2FiltersNavigationEvent.ExitClicked
                // Each picker navigation event carries inEventId, the same id the shared event
                // listener in init filters on. This ties a picker's reply to this bindings
                // instance.
                Dota2FiltersFeature.News.ChooseLeagueClicked -> Dota2FiltersNavigationEvent.ChooseLeagueClicked(
                    inEventId
                )
                Dota2FiltersFeature.News.ChooseRankClicked -> Dota2FiltersNavigationEvent.ChooseRankClicked(
                    inEventId
                )
                // The city picker event carries news.country as well as inEventId, which lets the
                // city choice depend on the selected country.
                Dota2FiltersFeature.News.ChooseCountryClicked -> Dota2FiltersNavigationEvent.ChooseCountryClicked(
                    inEventId
                )
                is Dota2FiltersFeature.News.ChooseCityClicked -> Dota2FiltersNavigationEvent.ChooseCityClicked(
                    inEventId, news.country
                )
                is Dota2FiltersFeature.News.FindSportsmenClicked -> Dota2FiltersNavigationEvent.FindSportsmenClicked
            }
        })
    }
}
