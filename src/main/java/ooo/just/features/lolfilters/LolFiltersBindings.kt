/*
 * Connects the filters feature to its view, to the shared event bus and to the navigation
 * coordinator. Shared events arriving on inEventId become wishes for the feature. The feature's
 * news goes out two ways: as a search shared event tagged with outEventId, and as navigation
 * events, most of which carry inEventId. The view-independent links are made once in init, while
 * setup adds two-way bindings between a given view and the feature: UI events become wishes, and
 * each new state becomes a view model.
 */
package ooo.just.features.lolfilters

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.CitiesSharedEvent
import ooo.just.common.sharedfeature.events.CountriesSharedEvent
import ooo.just.common.sharedfeature.events.LeaguesSharedEvent
import ooo.just.common.sharedfeature.events.RanksShareEvent
import ooo.just.common.sharedfeature.events.search.SearchSportsmenSharedEvent
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

/**
 * Only feature is kept as a property, because setup binds to it again; sharedFeature, the two
 * event ids and coordinator are used only inside init.
 */
internal class LolFiltersBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: LolFiltersFeature,
    sharedFeature: SharedFeature,
    outEventId: String,
    inEventId: String,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<LolFiltersView, LolFiltersFeature>(
    lifecycleOwner = lifecycleOwner,
    feature = feature
) {

    /**
     * These bindings need no view, so they are set up at construction rather than in setup.
     */
    init {
        // Replies arriving on inEventId are turned into wishes. Any event type other than the four
        // listed maps to null, and ?.let drops it, so it never reaches the feature; for example, a
        // CountriesSharedEvent carrying country C becomes ChangeCountry(C).
        sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _, event ->
            when(event) {
                is LeaguesSharedEvent -> LolFiltersFeature.Wish.ChangeLeague(event.league)
                is RanksShareEvent -> LolFiltersFeature.Wish.ChangeRank(event.rank)
                is CountriesSharedEvent -> LolFiltersFeature.Wish.ChangeCountry(event.country)
                is CitiesSharedEvent -> LolFiltersFeature.Wish.ChangeCity(event.city)
                else -> null
            }?.let(feature::accept)
        }

        // Only FindSportsmenClicked news produces a shared event, which is tagged with outEventId
        // and carries the news filter. Other news maps to null, and the binder's using transformer
        // does not forward null.
        binder.bind(feature.news to sharedFeature using { news: LolFiltersFeature.News ->
            when (news) {
                is LolFiltersFeature.News.FindSportsmenClicked -> SearchSportsmenSharedEvent(
                    outEventId,
                    news.filter
                )
                else -> null
            }
        })

        // The same news stream also drives navigation. This when has no else branch, so it must
        // list every News subtype, and adding one fails compilation until it is mapped here.
        // FindSportsmenClicked therefore reaches both this coordinator and the shared feature
        // above.
        binder.bind(feature.news to coordinator using { news: LolFiltersFeature.News ->
            when (news) {
                LolFiltersFeature.News.ExitClicked -> LolFiltersNavigationEvent.ExitClicked
                // The chooser events pass along inEventId, the same id the listener in init
                // subscribes to.
                LolFiltersFeature.News.ChooseLeagueClicked -> LolFiltersNavigationEvent.ChooseLeagueClicked(inEventId)
                LolFiltersFeature.News.ChooseRankClicked -> LolFiltersNavigationEvent.ChooseRankClicked(inEventId)
                LolFiltersFeature.News.ChooseCountryClicked -> LolFiltersNavigationEvent.ChooseCountryClicked(inEventId)
                is LolFiltersFeature.News.ChooseCityClicked -> LolFiltersNavigationEvent.ChooseCityClicked(inEventId, news.country)
                is LolFiltersFeature.News.FindSportsmenClicked -> LolFiltersNavigationEvent.FindSportsmenClicked
            }
        })
    }

    /**
     * The view only sends wishes here. Outward effects such as navigation or search come from
     * feature news bound in init, never directly from UI events. The when is exhaustive over
     * UiEvent, so each new UI event needs a branch.
     */
    override fun setup(view: LolFiltersView) {
        binder.bind(view to feature using { uiEvent: LolFiltersView.UiEvent ->
            when (uiEvent) {
                // Button taps with no payload map to object wishes, while value changes wrap the
                // UI event's payload in a Change* wish.
                LolFiltersView.UiEvent.BackClicked -> LolFiltersFeature.Wish.NavigateBack
                LolFiltersView.UiEvent.LeagueClicked -> LolFiltersFeature.Wish.ChooseLeague
                LolFiltersView.UiEvent.RankClicked -> LolFiltersFeature.Wish.ChooseRank
                is LolFiltersView.UiEvent.AgeRangesChanged -> LolFiltersFeature.Wish.ChangeAgeRanges(uiEvent.ageBoundaries)
                LolFiltersView.UiEvent.CountryClicked -> LolFiltersFeature.Wish.ChooseCountry
                LolFiltersView.UiEvent.CityClicked -> LolFiltersFeature.Wish.ChooseCity
                is LolFiltersView.UiEvent.WageChanged -> LolFiltersFeature.Wish.ChangeWage(uiEvent.wage)
                is LolFiltersView.UiEvent.YearsOfExperienceChanged -> LolFiltersFeature.Wish.ChangeYearsOfExperience(uiEvent.years)
                is LolFiltersView.UiEvent.CaptainExperienceChanged -> LolFiltersFeature.Wish.ChangeCaptainExperience(uiEvent.captainExperience)
                is LolFiltersView.UiEvent.BootcampExperienceChanged -> LolFiltersFeature.Wish.ChangeBootcampExperience(uiEvent.bootcampExperience)
                is LolFiltersView.UiEvent.CoachExperienceChanged -> LolFiltersFeature.Wish.ChangeCoachExperience(uiEvent.coachExperience)
                is LolFiltersView.UiEvent.AwayTournamentExperienceChanged -> LolFiltersFeature.Wish.ChangeAwayTournamentExperience(uiEvent.awayTournamentExperience)
                is LolFiltersView.UiEvent.RelocationChanged -> LolFiltersFeature.Wish.ChangeRelocation(uiEvent.relocation)
                is LolFiltersView.UiEvent.TrainingInBootcampChanged -> LolFiltersFeature.Wish.ChangeTrainingInBootcamp(uiEvent.trainingInBootcamp)
                is LolFiltersView.UiEvent.AwayTournamentsChanged -> LolFiltersFeature.Wish.ChangeAwayTournaments(uiEvent.awayTournaments)
                is LolFiltersView.UiEvent.IncludeAmateursChanged -> LolFiltersFeature.Wish.ChangeIncludeAmateurs(uiEvent.includeAmateurs)
                // Each multi-choice group (team roles, job statuses, achievements, tournament
                // experiences) follows the same triple: Clicked maps to Choose*, Hidden to Hide*,
                // and Changed forwards the new selection.
                LolFiltersView.UiEvent.TeamRolesClicked -> LolFiltersFeature.Wish.ChooseTeamRoles
                LolFiltersView.UiEvent.TeamRolesHidden -> LolFiltersFeature.Wish.HideTeamRoles
                is LolFiltersView.UiEvent.TeamRolesChanged -> LolFiltersFeature.Wish.ChangeTeamRoles(uiEvent.teamRoles)
                LolFiltersView.UiEvent.JobStatusesClicked -> LolFiltersFeature.Wish.ChooseJobStatuses
                LolFiltersView.UiEvent.JobStatusesHidden -> LolFiltersFeature.Wish.HideJobStatuses
                is LolFiltersView.UiEvent.JobStatusesChanged -> LolFiltersFeature.Wish.ChangeJobStatuses(uiEvent.jobStatuses)
                LolFiltersView.UiEvent.AchievementsClicked -> LolFiltersFeature.Wish.ChooseAchievements
                LolFiltersView.UiEvent.AchievementsHidden -> LolFiltersFeature.Wish.HideAchievements
                is LolFiltersView.UiEvent.AchievementsChanged -> LolFiltersFeature.Wish.ChangeAchievements(uiEvent.achievements)
                LolFiltersView.UiEvent.TournamentExperiencesClicked -> LolFiltersFeature.Wish.ChooseTournamentExperiences
                LolFiltersView.UiEvent.TournamentExperiencesHidden -> LolFiltersFeature.Wish.HideTournamentExperiences
                is LolFiltersView.UiEvent.TournamentExperiencesChanged -> LolFiltersFeature.Wish.ChangeTournamentExperiences(uiEvent.tournamentExperiences)
                // The options menu is shown and canceled through the feature, so its visibility
                // comes back through state as optionsMenuVisible.
                LolFiltersView.UiEvent.OptionsMenuClicked -> LolFiltersFeature.Wish.ShowOptionsMenu
                LolFiltersView.UiEvent.OptionsMenuCanceled -> LolFiltersFeature.Wish.CancelOptionsMenu
                LolFiltersView.UiEvent.ClearFiltersClicked -> LolFiltersFeature.Wish.ClearFilters
                // This becomes a wish, not a navigation call. Anything the feature emits in
                // response is routed by the news bindings in init.
                LolFiltersView.UiEvent.FindSportsmenClicked -> LolFiltersFeature.Wish.FindSportsmen
                is LolFiltersView.UiEvent.GenderSelected -> LolFiltersFeature.Wish.SelectGender(uiEvent.gender)
                // Gender and disability use a Clicked / Canceled / Selected set in place of the
                // Clicked / Hidden / Changed set used by the multi-choice groups.
                LolFiltersView.UiEvent.GenderClicked -> LolFiltersFeature.Wish.ChooseGenders
                LolFiltersView.UiEvent.GenderCanceled -> LolFiltersFeature.Wish.HideGenders
                is LolFiltersView.UiEvent.DisabilitySelected -> LolFiltersFeature.Wish.SelectDisability(uiEvent.disabilitySearch)
                LolFiltersView.UiEvent.DisabilityClicked -> LolFiltersFeature.Wish.ChooseDisability
                LolFiltersView.UiEvent.DisabilityCanceled -> LolFiltersFeature.Wish.HideDisability
            }
        })

        // Every state emission rebuilds the whole view model. The nullable league, highest rank,
        // country and city are reduced to their name, or to an empty string when null; for
        // example, with no country chosen, country is "". All other fields, including the
        // visibility flags and isSelectCountryFirstError, are copied across unchanged.
        binder.bind(feature to view using { state: LolFiltersFeature.State ->
            LolFiltersView.ViewModel(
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
}
