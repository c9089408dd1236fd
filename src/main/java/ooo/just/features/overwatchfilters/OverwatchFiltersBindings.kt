/*
 * Connects the overwatch filters feature to its view, to a shared event channel and to the
 * navigation coordinator. Picker results arriving on the shared channel under inEventId become
 * change wishes, and the same inEventId is handed along with each choose-navigation event. The
 * feature's news is sent two ways: FindSportsmenClicked becomes a shared search event under
 * outEventId, and every news item becomes a navigation event, so one news item can produce both.
 * Views attached through setup send each UI event to the feature as a wish and receive a fully
 * rebuilt ViewModel on every state emission.
 */
package ooo.just.features.overwatchfilters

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
import ooo.just.features.overwatchfilters.OverwatchFiltersFeature.News
import ooo.just.features.overwatchfilters.OverwatchFiltersFeature.Wish
import ooo.just.features.overwatchfilters.OverwatchFiltersView.UiEvent
import ooo.just.features.overwatchfilters.OverwatchFiltersView.ViewModel

/**
 * Only feature is kept as a property, because setup needs it later; sharedFeature, the two event
 * ids and coordinator are used only inside init, where the lambdas capture them. lifecycleOwner
 * goes both to the base class and to the shared event listener.
 */
class OverwatchFiltersBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: OverwatchFiltersFeature,
    sharedFeature: SharedFeature,
    outEventId: String,
    inEventId: String,
    coordinator: Coordinator
): FeatureDisposeAndroidBindings<OverwatchFiltersView, OverwatchFiltersFeature>(lifecycleOwner, feature) {

    /**
     * These three connections are made once at construction and do not depend on any view being
     * attached.
     */
    init {
        // The listener is tied to lifecycleOwner and reacts to four event types only; the when is
        // a statement with no else branch, so any other event on inEventId does nothing here. Each
        // match forwards the picked item unchanged, e.g. a LeaguesSharedEvent becomes ChangeLeague
        // with its league.
        sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _, event ->
            when (event) {
                is LeaguesSharedEvent -> feature.accept(Wish.ChangeLeague(event.league))
                is RanksShareEvent -> feature.accept(Wish.ChangeRank(event.rank))
                is CountriesSharedEvent -> feature.accept(Wish.ChangeCountry(event.country))
                is CitiesSharedEvent -> feature.accept(Wish.ChangeCity(event.city))
            }
        }

        // Only FindSportsmenClicked maps to an outgoing event; every other news item maps to null
        // instead of a search event.
        binder.bind(feature.news to sharedFeature using { news ->
            when (news) {
                is News.FindSportsmenClicked -> {
                    // The search event is addressed with outEventId, not the inEventId this screen
                    // listens on, and carries the filter taken from the news.
                    SearchSportsmenSharedEvent(outEventId, news.filter)
                }
                else -> null
            }
        })

        // This when is an expression without else, so it must cover every News subtype; a new News
        // case will not compile until it gets a navigation event here. ChooseCityClicked also
        // passes the news's country along. FindSportsmenClicked is handled here as well as above,
        // so one click reaches both the shared feature and the coordinator.
        binder.bind(feature.news to coordinator using { news ->
            when (news) {
                is News.ExitClicked -> OverwatchFiltersNavigationEvent.ExitClicked
                is News.ChooseLeagueClicked -> OverwatchFiltersNavigationEvent.ChooseLeagueClicked(inEventId)
                is News.ChooseRankClicked -> OverwatchFiltersNavigationEvent.ChooseRankClicked(inEventId)
                is News.ChooseCountryClicked -> OverwatchFiltersNavigationEvent.ChooseCountryClicked(inEventId)
                is News.ChooseCityClicked -> OverwatchFiltersNavigationEvent.ChooseCityClicked(inEventId, news.country)
                is News.FindSportsmenClicked -> OverwatchFiltersNavigationEvent.FindSportsmenClicked
            }
        })
    }

    /**
     * Binds one view in both directions: UI events become wishes, and each feature state is mapped
     * into a ViewModel for the view. Unlike the init connections, these are made for the view
     * passed to each call.
     */
    override fun setup(view: OverwatchFiltersView) {
        // Every UiEvent maps to exactly one Wish and none to null. Most Clicked events become
        // Choose wishes, Hidden and Canceled events become Hide or Cancel wishes, and Changed or
        // Selected events carry their value into a Change or Select wish. Because the when is
        // exhaustive, a new UiEvent needs a branch here.
        binder.bind(view to feature using { uiEvent ->
            when (uiEvent) {
                is OverwatchFiltersView.UiEvent.BackClicked -> Wish.NavigateBack
                is UiEvent.ClearFiltersClicked -> Wish.ClearFilters
                is UiEvent.LeagueClicked -> Wish.ChooseLeague
                is UiEvent.RankClicked -> Wish.ChooseRank
                is UiEvent.AgeRangesChanged -> Wish.ChangeAgeRanges(uiEvent.ageRange)
                is UiEvent.CountryClicked -> Wish.ChooseCountry
                is UiEvent.CityClicked -> Wish.ChooseCity
                is UiEvent.WageChanged -> Wish.ChangeWage(uiEvent.wage)
                is UiEvent.YearsOfExperienceChanged -> Wish.ChangeYearsOfExperience(uiEvent.years)
                is UiEvent.CaptainExperienceChanged -> Wish.ChangeCaptainExperience(uiEvent.captainExperience)
                is UiEvent.BootcampExperienceChanged -> Wish.ChangeBootcampExperience(uiEvent.bootcampExperience)
                is UiEvent.CoachExperienceChanged -> Wish.ChangeCoachExperience(uiEvent.coachExperience)
                is UiEvent.AwayTournamentExperienceChanged -> Wish.ChangeAwayTournamentExperience(uiEvent.awayTournamentExperience)
                is UiEvent.RelocationChanged -> Wish.ChangeRelocation(uiEvent.relocation)
                is UiEvent.TrainingInBootcampChanged -> Wish.ChangeTrainingInBootcamp(uiEvent.trainingInBootcamp)
                is UiEvent.AwayTournamentsChanged -> Wish.ChangeAwayTournaments(uiEvent.awayTournaments)
                is UiEvent.IncludeAmateursChanged -> Wish.ChangeIncludeAmateurs(uiEvent.includeAmateurs)
                is UiEvent.TeamRolesClicked -> Wish.ChooseTeamRoles
                is UiEvent.TeamRolesHidden -> Wish.HideTeamRoles
                is UiEvent.TeamRolesChanged -> Wish.ChangeTeamRoles(uiEvent.teamRoles)
                is UiEvent.JobStatusesClicked -> Wish.ChooseJobStatuses
                is UiEvent.JobStatusesHidden -> Wish.HideJobStatuses
                is UiEvent.JobStatusesChanged -> Wish.ChangeJobStatuses(uiEvent.jobStatuses)
                is UiEvent.AchievementsClicked -> Wish.ChooseAchievements
                is UiEvent.AchievementsHidden -> Wish.HideAchievements
                is UiEvent.AchievementsChanged -> Wish.ChangeAchievements(uiEvent.achievements)
                is UiEvent.TournamentExperiencesClicked -> Wish.ChooseTournamentExperiences
                is UiEvent.TournamentExperiencesHidden -> Wish.HideTournamentExperiences
                is UiEvent.TournamentExperiencesChanged -> Wish.ChangeTournamentExperiences(uiEvent.tournamentExperiences)
                is UiEvent.OptionsMenuClicked -> Wish.ShowOptionsMenu
                is UiEvent.OptionsMenuCanceled -> Wish.CancelOptionsMenu
                is UiEvent.FindSportsmenClicked -> Wish.FindSportsmen
                is UiEvent.HighestMmrChanged -> Wish.ChangeHighestMmr(uiEvent.highestMmr)
                is UiEvent.GenderSelected -> Wish.SelectGender(uiEvent.gender)
                is UiEvent.GenderClicked -> Wish.ChooseGenders
                is UiEvent.GenderCanceled -> Wish.HideGenders
                is UiEvent.DisabilitySelected -> Wish.SelectDisability(uiEvent.disabilitySearch)
                is UiEvent.DisabilityClicked -> Wish.ChooseDisability
                is UiEvent.DisabilityCanceled -> Wish.HideDisability
            }
        })

        // Every state emission rebuilds the whole ViewModel. Unset league, rank, country or city
        // becomes "" instead of null.
        binder.bind(feature to view using { state ->
            ViewModel(
                league = state.league?.name.orEmpty(),
                highestRank = state.highestRank?.name.orEmpty(),
                highestMmr = state.highestMmr,
                teamRoles = state.teamRoles,
                ageRange = state.ageRange,
                country = state.country?.name.orEmpty(),
                city = state.city?.name.orEmpty(),
                wage = state.wage,
                yearsOfExperience = state.yearsOfExperience,
                captainExperience = state.captainExperience,
                bootcampExperience = state.bootcampExperience,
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
}
