/*
 * Wires the filters screen to its feature, to the shared event bus and to the coordinator. setup
 * turns each view event into a feature wish and renders every new state as a view model. The init
 * block listens on inEventId for results from picker screens and feeds them back into the feature
 * as wishes. Feature news is routed two ways: the search request goes out through the shared
 * feature tagged with outEventId, and navigation requests go to the coordinator. Picker screens
 * are told to reply on inEventId, which is the same id the listener watches, so each picker's
 * choice returns to this feature.
 */
package ooo.just.features.csgofilters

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
 * Only feature is kept as a property, because setup needs it after construction; the other
 * constructor values are read only in init, where the listener and the news bindings capture them.
 */
class CsgoFiltersBindings(
    lifecycleOwner: LifecycleOwner,

    private val feature: CsgoFiltersFeature,
    sharedFeature: SharedFeature,

    outEventId: String,
    inEventId: String,

    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<CsgoFiltersView, CsgoFiltersFeature>(
    lifecycleOwner,
    feature
) {

    /**
     * Builds two bindings. The first maps each ui event to exactly one wish: events that carry
     * data are matched by type with is and copy their payload into the wish, while plain events
     * are matched by equality and become wishes without data.
     */
    override fun setup(view: CsgoFiltersView) {
        binder.bind(
            view to feature using { uiEvent ->
                when (uiEvent) {
                    CsgoFiltersView.UiEvent.BackClicked ->
                        CsgoFiltersFeature.Wish.NavigateBack

                    // Picking a league or rank only starts with a wish here; the chosen value
                    // comes back later through the shared listener in init, as ChangeLeague or
                    // ChangeRank.
                    CsgoFiltersView.UiEvent.LeagueClicked ->
                        CsgoFiltersFeature.Wish.ChooseLeague

                    CsgoFiltersView.UiEvent.RankClicked ->
                        CsgoFiltersFeature.Wish.ChooseRank

                    is CsgoFiltersView.UiEvent.AgeRangesChanged ->
                        CsgoFiltersFeature.Wish.ChangeAgeRanges(uiEvent.ageRange)

                    // Country and city follow the same route as league and rank, returning through
                    // the listener in init as ChangeCountry or ChangeCity.
                    CsgoFiltersView.UiEvent.CountryClicked ->
                        CsgoFiltersFeature.Wish.ChooseCountry

                    CsgoFiltersView.UiEvent.CityClicked ->
                        CsgoFiltersFeature.Wish.ChooseCity

                    is CsgoFiltersView.UiEvent.WageChanged ->
                        CsgoFiltersFeature.Wish.ChangeWage(uiEvent.wage)

                    is CsgoFiltersView.UiEvent.YearsOfExperienceChanged ->
                        CsgoFiltersFeature.Wish.ChangeYearsOfExperience(uiEvent.years)

                    is CsgoFiltersView.UiEvent.CaptainExperienceChanged ->
                        CsgoFiltersFeature.Wish.ChangeCaptainExperience(uiEvent.captainExperience)

                    is CsgoFiltersView.UiEvent.BootcampExperienceChanged ->
                        CsgoFiltersFeature.Wish.ChangeBootcampExperience(uiEvent.bootcampExperience)

                    is CsgoFiltersView.UiEvent.CoachExperienceChanged ->
                        CsgoFiltersFeature.Wish.ChangeCoachExperience(uiEvent.coachExperience)

                    is CsgoFiltersView.UiEvent.AwayTournamentExperienceChanged ->
                        CsgoFiltersFeature.Wish.ChangeAwayTournamentExperience(uiEvent.awayTournamentExperience)

                    is CsgoFiltersView.UiEvent.RelocationChanged ->
                        CsgoFiltersFeature.Wish.ChangeRelocation(uiEvent.relocation)

                    is CsgoFiltersView.UiEvent.TrainingInBootcampChanged ->
                        CsgoFiltersFeature.Wish.ChangeTrainingInBootcamp(uiEvent.trainingInBootcamp)

                    is CsgoFiltersView.UiEvent.AwayTournamentsChanged ->
                        CsgoFiltersFeature.Wish.ChangeAwayTournaments(uiEvent.awayTournaments)

                    is CsgoFiltersView.UiEvent.IncludeAmateursChanged ->
                        CsgoFiltersFeature.Wish.ChangeIncludeAmateurs(uiEvent.includeAmateurs)

                    // Each list picker (team roles, job statuses, achievements, tournament
                    // experiences) has three events: a click, a hidden event and a change carrying
                    // the new selection, mapped to Choose, Hide and Change wishes.
                    CsgoFiltersView.UiEvent.TeamRolesClicked ->
                        CsgoFiltersFeature.Wish.ChooseTeamRoles

                    CsgoFiltersView.UiEvent.TeamRolesHidden ->
                        CsgoFiltersFeature.Wish.HideTeamRoles

                    is CsgoFiltersView.UiEvent.TeamRolesChanged ->
                        CsgoFiltersFeature.Wish.ChangeTeamRoles(uiEvent.teamRoles)

                    CsgoFiltersView.UiEvent.JobStatusesClicked ->
                        CsgoFiltersFeature.Wish.ChooseJobStatuses

                    CsgoFiltersView.UiEvent.JobStatusesHidden ->
                        CsgoFiltersFeature.Wish.HideJobStatuses

                    is CsgoFiltersView.UiEvent.JobStatusesChanged ->
                        CsgoFiltersFeature.Wish.ChangeJobStatuses(uiEvent.jobStatuses)

                    CsgoFiltersView.UiEvent.AchievementsClicked ->
                        CsgoFiltersFeature.Wish.ChooseAchievements

                    CsgoFiltersView.UiEvent.AchievementsHidden ->
                        CsgoFiltersFeature.Wish.HideAchievements

                    is CsgoFiltersView.UiEvent.AchievementsChanged ->
                        CsgoFiltersFeature.Wish.ChangeAchievements(uiEvent.achievements)

                    CsgoFiltersView.UiEvent.TournamentExperiencesClicked ->
                        CsgoFiltersFeature.Wish.ChooseTournamentExperiences

                    CsgoFiltersView.UiEvent.TournamentExperiencesHidden ->
                        CsgoFiltersFeature.Wish.HideTournamentExperiences

                    is CsgoFiltersView.UiEvent.TournamentExperiencesChanged ->
                        CsgoFiltersFeature.Wish.ChangeTournamentExperiences(uiEvent.tournamentExperiences)

                    // The options menu has a show and a cancel event; clearing filters is its own
                    // wish.
                    CsgoFiltersView.UiEvent.OptionsMenuClicked ->
                        CsgoFiltersFeature.Wish.ShowOptionsMenu

                    CsgoFiltersView.UiEvent.OptionsMenuCanceled ->
                        CsgoFiltersFeature.Wish.CancelOptionsMenu

                    CsgoFiltersView.UiEvent.ClearFiltersClicked ->
                        CsgoFiltersFeature.Wish.ClearFilters

                    // When the feature answers with FindSportsmenClicked news, init sends both a
                    // shared search event and a coordinator navigation event for it.
                    CsgoFiltersView.UiEvent.FindSportsmenClicked ->
                        CsgoFiltersFeature.Wish.FindSportsmen

                    is CsgoFiltersView.UiEvent.GenderSelected ->
                        CsgoFiltersFeature.Wish.SelectGender(
                            gender = uiEvent.gender
                        )

                    // Gender and disability work like the list pickers: a click to choose, a
                    // cancel mapped to a Hide wish, and a selection carrying the value by named
                    // argument.
                    CsgoFiltersView.UiEvent.GenderClicked ->
                        CsgoFiltersFeature.Wish.ChooseGenders

                    CsgoFiltersView.UiEvent.GenderCanceled ->
                        CsgoFiltersFeature.Wish.HideGenders

                    is CsgoFiltersView.UiEvent.DisabilitySelected ->
                        CsgoFiltersFeature.Wish.SelectDisability(
                            disabilitySearch = uiEvent.disabilitySearch
                        )

                    CsgoFiltersView.UiEvent.DisabilityClicked ->
                        CsgoFiltersFeature.Wish.ChooseDisability

                    CsgoFiltersView.UiEvent.DisabilityCanceled ->
                        CsgoFiltersFeature.Wish.HideDisability
                }
            }
        )

        // Renders state into the view model. League, rank, country and city are nullable objects
        // shown only by their name, so an unset one becomes an empty string through orEmpty; for
        // example a null league gives league = "". Every other field passes through unchanged.
        binder.bind(
            feature to view using { state ->
                CsgoFiltersView.ViewModel(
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
            }
        )
    }

    init {
        // Results from picker screens arrive under inEventId, and the listener is tied to
        // lifecycleOwner. The four known event types become the matching Change wishes; any other
        // event maps to null, and the ?.let skips it, so the feature never receives a wish for
        // events it has no case for.
        sharedFeature.setSharedEventListener(
            eventId = inEventId,
            lifecycleOwner = lifecycleOwner
        ) { _, event ->
            when (event) {
                is LeaguesSharedEvent ->
                    CsgoFiltersFeature.Wish.ChangeLeague(
                        league = event.league
                    )

                is RanksShareEvent ->
                    CsgoFiltersFeature.Wish.ChangeRank(
                        rank = event.rank
                    )

                is CountriesSharedEvent ->
                    CsgoFiltersFeature.Wish.ChangeCountry(
                        country = event.country
                    )

                is CitiesSharedEvent ->
                    CsgoFiltersFeature.Wish.ChangeCity(
                        city = event.city
                    )

                else -> null
            }?.let { wish ->
                feature.accept(wish)
            }
        }

        // Only FindSportsmenClicked news reaches the shared feature, as a search event tagged with
        // outEventId and carrying the news filter. All other news maps to null, which the binder
        // does not deliver.
        binder.bind(
            feature.news to sharedFeature using { news ->
                when (news) {
                    is CsgoFiltersFeature.News.FindSportsmenClicked ->
                        SearchSportsmenSharedEvent(
                            eventId = outEventId,
                            filter = news.filter
                        )

                    else -> null
                }
            }
        )

        // Navigation news goes to the coordinator. FindSportsmenClicked is handled here as well as
        // in the shared binding, so one piece of news both publishes the search and navigates.
        // CountryChanged maps to null and causes no navigation.
        binder.bind(
            feature.news to coordinator using { news ->
                when (news) {
                    // ExitClicked maps straight across. The picker requests after it all pass
                    // inEventId as their outEventId: the picker publishes its result on that id,
                    // and that is the id the listener in init watches. Passing outEventId instead
                    // would send results to an id this screen does not listen on.
                    CsgoFiltersFeature.News.ExitClicked ->
                        CsgoFiltersNavigationEvent.ExitClicked

                    is CsgoFiltersFeature.News.ChooseLeagueClicked ->
                        CsgoFiltersNavigationEvent.ChooseLeagueClicked(
                            outEventId = inEventId
                        )

                    CsgoFiltersFeature.News.ChooseRankClicked ->
                        CsgoFiltersNavigationEvent.ChooseRankClicked(
                            outEventId = inEventId
                        )

                    // The country request carries only the reply id. The city request that follows
                    // also passes news.country from the news, making it the only picker request
                    // here with more than the reply id.
                    CsgoFiltersFeature.News.ChooseCountryClicked ->
                        CsgoFiltersNavigationEvent.ChooseCountryClicked(
                            outEventId = inEventId
                        )

                    is CsgoFiltersFeature.News.ChooseCityClicked ->
                        CsgoFiltersNavigationEvent.ChooseCityClicked(
                            outEventId = inEventId,
                            country = news.country
                        )

                    is CsgoFiltersFeature.News.FindSportsmenClicked ->
                        CsgoFiltersNavigationEvent.FindSportsmenClicked

                    is CsgoFiltersFeature.News.CountryChanged -> null
                }
            }
        )
    }
}
