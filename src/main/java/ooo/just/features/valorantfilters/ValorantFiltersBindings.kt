/*
 * Connects a ValorantFiltersFeature to the rest of the app in both directions. Shared events
 * arriving under inEventId become Wishes, and the feature's News is split two ways: into an
 * outgoing search event on the shared feature and into navigation events for the coordinator. The
 * bindings made in init exist from construction, while the view bindings exist only once setup
 * receives a view. In setup, each UI event maps to exactly one Wish, and each feature state is
 * flattened into a ViewModel for rendering.
 */
package ooo.just.features.valorantfilters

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
 * outEventId only tags outgoing search events. inEventId serves twice: it is the key the init
 * listener registers under, and it is copied into every Choose navigation event. Only feature is
 * kept as a property, because setup needs it after construction.
 */
class ValorantFiltersBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: ValorantFiltersFeature,
    sharedFeature: SharedFeature,
    outEventId: String,
    inEventId: String,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<ValorantFiltersView, ValorantFiltersFeature>(lifecycleOwner, feature) {

    /**
     * Runs during construction, so these bindings are active before any view is attached through
     * setup.
     */
    init {
        // The first lambda argument is ignored. Event types other than the four listed match no
        // branch, because this when is a statement, so they are silently dropped.
        sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _, eventEntity ->
            when (eventEntity) {
                is LeaguesSharedEvent -> feature.accept(ValorantFiltersFeature.Wish.ChangeLeague(eventEntity.league))
                is RanksShareEvent -> feature.accept(ValorantFiltersFeature.Wish.ChangeRank(eventEntity.rank))
                is CountriesSharedEvent -> feature.accept(ValorantFiltersFeature.Wish.ChangeCountry(eventEntity.country))
                is CitiesSharedEvent -> feature.accept(ValorantFiltersFeature.Wish.ChangeCity(eventEntity.city))
            }
        }

        // This binding and the next both subscribe to feature.news, so every News reaches both. A
        // FindSportsmenClicked therefore produces a search event here and a navigation event
        // below.
        binder.bind(
            feature.news to sharedFeature using {
                // Only FindSportsmenClicked turns into a shared event, carrying the feature's
                // filter and stamped with outEventId. Every other News maps to null instead of an
                // event.
                when (it) {
                    is ValorantFiltersFeature.News.FindSportsmenClicked ->
                        SearchSportsmenSharedEvent(outEventId, it.filter)
                    else -> null
                }
            }
        )

        // The when below is an expression with no else branch. It compiles only while it covers
        // every News subtype, so adding a News subtype forces a branch here.
        binder.bind(
            feature.news to coordinator using {
                // Each Choose case passes inEventId, the same id the listener in init is
                // registered under. ChooseCity also forwards the News's country.
                when (it) {
                    // Matched by equality rather than is, since these News values are objects.
                    // ChooseLeagueClicked is matched with is, but none of its properties are used.
                    ValorantFiltersFeature.News.ExitClicked ->
                        ValorantFiltersNavigationEvent.ExitClicked
                    is ValorantFiltersFeature.News.ChooseLeagueClicked ->
                        ValorantFiltersNavigationEvent.ChooseLeagueClicked(inEventId)
                    // Unlike ChooseCityClicked, the rank and country choices carry no extra data
                    // beyond inEventId.
                    ValorantFiltersFeature.News.ChooseRankClicked ->
                        ValorantFiltersNavigationEvent.ChooseRankClicked(inEventId)
                    ValorantFiltersFeature.News.ChooseCountryClicked ->
                        ValorantFiltersNavigationEvent.ChooseCountryClicked(inEventId)
                    is ValorantFiltersFeature.News.ChooseCityClicked ->
                        ValorantFiltersNavigationEvent.ChooseCityClicked(inEventId, it.country)
                    is ValorantFiltersFeature.News.FindSportsmenClicked ->
                        ValorantFiltersNavigationEvent.FindSportsmenClicked
                }
            }
        )
    }

    /**
     * Adds the two view-dependent bindings on the same binder that init already populated.
     */
    override fun setup(view: ValorantFiltersView) {
        // Turns the view's UI events into Wishes; the feature is the only consumer.
        binder.bind(
            view to feature using {
                // This is an exhaustive when expression with no else. Every UiEvent must produce a
                // Wish, so a new UiEvent subtype will not compile until a branch is added.
                when (it) {
                    ValorantFiltersView.UiEvent.BackClicked ->
                        ValorantFiltersFeature.Wish.NavigateBack
                    ValorantFiltersView.UiEvent.LeagueClicked ->
                        ValorantFiltersFeature.Wish.ChooseLeague
                    ValorantFiltersView.UiEvent.RankClicked ->
                        ValorantFiltersFeature.Wish.ChooseRank
                    is ValorantFiltersView.UiEvent.AgeRangesChanged ->
                        ValorantFiltersFeature.Wish.ChangeAgeRanges(it.ageRange)
                    ValorantFiltersView.UiEvent.CountryClicked ->
                        ValorantFiltersFeature.Wish.ChooseCountry
                    ValorantFiltersView.UiEvent.CityClicked ->
                        ValorantFiltersFeature.Wish.ChooseCity
                    is ValorantFiltersView.UiEvent.WageChanged ->
                        ValorantFiltersFeature.Wish.ChangeWage(it.wage)
                    is ValorantFiltersView.UiEvent.YearsOfExperienceChanged ->
                        ValorantFiltersFeature.Wish.ChangeYearsOfExperience(it.years)
                    is ValorantFiltersView.UiEvent.CaptainExperienceChanged ->
                        ValorantFiltersFeature.Wish.ChangeCaptainExperience(it.captainExperience)
                    is ValorantFiltersView.UiEvent.BootcampExperienceChanged ->
                        ValorantFiltersFeature.Wish.ChangeBootcampExperience(it.bootcampExperience)
                    is ValorantFiltersView.UiEvent.CoachExperienceChanged ->
                        ValorantFiltersFeature.Wish.ChangeCoachExperience(it.coachExperience)
                    is ValorantFiltersView.UiEvent.AwayTournamentExperienceChanged ->
                        ValorantFiltersFeature.Wish.ChangeAwayTournamentExperience(it.awayTournamentExperience)
                    is ValorantFiltersView.UiEvent.RelocationChanged ->
                        ValorantFiltersFeature.Wish.ChangeRelocation(it.relocation)
                    is ValorantFiltersView.UiEvent.TrainingInBootcampChanged ->
                        ValorantFiltersFeature.Wish.ChangeTrainingInBootcamp(it.trainingInBootcamp)
                    is ValorantFiltersView.UiEvent.AwayTournamentsChanged ->
                        ValorantFiltersFeature.Wish.ChangeAwayTournaments(it.awayTournaments)
                    is ValorantFiltersView.UiEvent.IncludeAmateursChanged ->
                        ValorantFiltersFeature.Wish.ChangeIncludeAmateurs(it.includeAmateurs)
                    // Each multi-select section follows the same three steps. Clicked opens it
                    // with Choose, Hidden closes it with Hide, and Changed carries the new
                    // selection with Change.
                    ValorantFiltersView.UiEvent.TeamRolesClicked ->
                        ValorantFiltersFeature.Wish.ChooseTeamRoles
                    ValorantFiltersView.UiEvent.TeamRolesHidden ->
                        ValorantFiltersFeature.Wish.HideTeamRoles
                    is ValorantFiltersView.UiEvent.TeamRolesChanged ->
                        ValorantFiltersFeature.Wish.ChangeTeamRoles(it.teamRoles)
                    ValorantFiltersView.UiEvent.CharactersClicked ->
                        ValorantFiltersFeature.Wish.ChooseCharacters
                    ValorantFiltersView.UiEvent.CharactersHidden ->
                        ValorantFiltersFeature.Wish.HideCharacters
                    is ValorantFiltersView.UiEvent.CharactersChanged ->
                        ValorantFiltersFeature.Wish.ChangeCharacters(it.characters)
                    ValorantFiltersView.UiEvent.JobStatusesClicked ->
                        ValorantFiltersFeature.Wish.ChooseJobStatuses
                    ValorantFiltersView.UiEvent.JobStatusesHidden ->
                        ValorantFiltersFeature.Wish.HideJobStatuses
                    is ValorantFiltersView.UiEvent.JobStatusesChanged ->
                        ValorantFiltersFeature.Wish.ChangeJobStatuses(it.jobStatuses)
                    ValorantFiltersView.UiEvent.AchievementsClicked ->
                        ValorantFiltersFeature.Wish.ChooseAchievements
                    ValorantFiltersView.UiEvent.AchievementsHidden ->
                        ValorantFiltersFeature.Wish.HideAchievements
                    is ValorantFiltersView.UiEvent.AchievementsChanged ->
                        ValorantFiltersFeature.Wish.ChangeAchievements(it.achievements)
                    ValorantFiltersView.UiEvent.TournamentExperiencesClicked ->
                        ValorantFiltersFeature.Wish.ChooseTournamentExperiences
                    ValorantFiltersView.UiEvent.TournamentExperiencesHidden ->
                        ValorantFiltersFeature.Wish.HideTournamentExperiences
                    is ValorantFiltersView.UiEvent.TournamentExperiencesChanged ->
                        ValorantFiltersFeature.Wish.ChangeTournamentExperiences(it.tournamentExperiences)
                    // Canceling the options menu is a Wish of its own, separate from ClearFilters,
                    // which the menu's item sends.
                    ValorantFiltersView.UiEvent.OptionsMenuClicked ->
                        ValorantFiltersFeature.Wish.ShowOptionsMenu
                    ValorantFiltersView.UiEvent.OptionsMenuCanceled ->
                        ValorantFiltersFeature.Wish.CancelOptionsMenu
                    ValorantFiltersView.UiEvent.ClearFiltersClicked ->
                        ValorantFiltersFeature.Wish.ClearFilters
                    ValorantFiltersView.UiEvent.FindSportsmenClicked ->
                        ValorantFiltersFeature.Wish.FindSportsmen
                    is ValorantFiltersView.UiEvent.GenderSelected ->
                        ValorantFiltersFeature.Wish.SelectGender(it.gender)
                    // Gender and disability pair Clicked and Canceled (rather than Hidden) with
                    // Choose and Hide. Their Selected events carry the chosen value.
                    ValorantFiltersView.UiEvent.GenderClicked ->
                        ValorantFiltersFeature.Wish.ChooseGenders
                    ValorantFiltersView.UiEvent.GenderCanceled ->
                        ValorantFiltersFeature.Wish.HideGenders
                    is ValorantFiltersView.UiEvent.DisabilitySelected ->
                        ValorantFiltersFeature.Wish.SelectDisability(it.disabilitySearch)
                    ValorantFiltersView.UiEvent.DisabilityClicked ->
                        ValorantFiltersFeature.Wish.ChooseDisability
                    ValorantFiltersView.UiEvent.DisabilityCanceled ->
                        ValorantFiltersFeature.Wish.HideDisability
                }
            }
        )

        // Every state the feature emits is rebuilt into a new ViewModel; none of the previous one
        // is reused.
        binder.bind(
            feature to view using {
                // Arguments are positional, so their order must match the ViewModel constructor.
                // Two same-typed fields swapped here would still compile. Only league,
                // highestRank, country and city are nullable objects reduced to their name, with
                // null becoming "". For example, a state with no league and a chosen country gives
                // "" as the league text and that country's name as the country text. All other
                // fields pass through unchanged.
                ValorantFiltersView.ViewModel(
                    it.league?.name ?: "",
                    it.highestRank?.name ?: "",
                    it.teamRoles,
                    it.characters,
                    it.ageRange,
                    it.country?.name ?: "",
                    it.city?.name ?: "",
                    it.wage,
                    it.yearsOfExperience,
                    it.bootcampExperience,
                    it.captainExperience,
                    it.coachExperience,
                    it.awayTournamentExperience,
                    it.readyToRelocation,
                    it.readyToTrainingInBootcamp,
                    it.readyToAwayTournaments,
                    it.includeAmateurs,
                    it.jobStatuses,
                    it.achievements,
                    it.tournamentExperiences,
                    it.teamRolesVisible,
                    it.charactersVisible,
                    it.jobStatusesVisible,
                    it.achievementsVisible,
                    it.tournamentExperienceVisible,
                    it.optionsMenuVisible,
                    it.isSelectCountryFirstError,
                    it.gender,
                    it.genderSelectionVisible,
                    it.disabilitySearch,
                    it.disabilitySelectionVisible
                )
            }
        )
    }
}
