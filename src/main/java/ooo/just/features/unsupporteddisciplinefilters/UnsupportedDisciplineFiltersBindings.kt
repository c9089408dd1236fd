/*
 * Connects a filter-editing feature to its view, to a shared event hub and to a navigation
 * coordinator. The init block sets up the connections that need no view. City and country results
 * arriving on inEventId become wishes. A find-sportsmen click is published on outEventId with the
 * current filter. Navigation news goes to the coordinator, which gets inEventId so chooser screens
 * answer on the same channel. setup adds the view connections: UI events become wishes, and each
 * feature state becomes a ViewModel.
 */
package ooo.just.features.unsupporteddisciplinefilters

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.CitiesSharedEvent
import ooo.just.common.sharedfeature.events.CountriesSharedEvent
import ooo.just.common.sharedfeature.events.search.SearchSportsmenSharedEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

/**
 * Takes two event ids: inEventId names the channel this class listens on for chooser results, and
 * outEventId tags the search event it sends out. The feature is kept as a property because setup
 * binds it again once a view exists; the other constructor arguments are used only in init.
 */
internal class UnsupportedDisciplineFiltersBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: UnsupportedDisciplineFiltersFeature,
    sharedFeature: SharedFeature,
    outEventId: String,
    inEventId: String,
    coordinator: Coordinator,
) : FeatureDisposeAndroidBindings<UnsupportedDisciplineFiltersView, UnsupportedDisciplineFiltersFeature>(
    lifecycleOwner,
    feature
) {

    init {
        // Only city and country events are handled here. The when is a statement with no else, so
        // any other event arriving on inEventId is silently ignored rather than causing a failure.
        // The listener is also tied to lifecycleOwner.
        sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _, event ->
            when (event) {
                is CitiesSharedEvent -> feature.accept(
                    UnsupportedDisciplineFiltersFeature.Wish.ChangeCity(event.city)
                )
                is CountriesSharedEvent -> feature.accept(
                    UnsupportedDisciplineFiltersFeature.Wish.ChangeCountry(event.country)
                )
            }
        }

        // Only FindSportsmenClicked yields a shared event, carrying outEventId and the filter held
        // by that news. The binder does not deliver the null produced for every other news, so the
        // shared feature never sees navigation-only news.
        binder.bind(feature.news to sharedFeature using { news ->
            when (news) {
                is UnsupportedDisciplineFiltersFeature.News.FindSportsmenClicked -> SearchSportsmenSharedEvent(
                    outEventId, news.filter
                )

                else -> null
            }
        })

        // This when is an expression with no else, so it must cover every News case. Adding a News
        // case will stop compilation until a branch is added here. FindSportsmenClicked is matched
        // both here and in the binding above: one click produces a search event and a navigation
        // event.
        binder.bind(feature.news to coordinator using { news ->
            when (news) {
                // inEventId is passed on to the country chooser so its result comes back on the
                // channel the listener at the top of init watches. It then arrives as
                // CountriesSharedEvent and becomes Wish.ChangeCountry. If a different id were
                // passed, the choice would never reach this feature.
                UnsupportedDisciplineFiltersFeature.News.ChooseCountryClicked -> UnsupportedDisciplineFiltersNavigationEvent.ChooseCountryClicked(
                    inEventId
                )

                is UnsupportedDisciplineFiltersFeature.News.ChooseCityClicked -> UnsupportedDisciplineFiltersNavigationEvent.ChooseCityClicked(
                    inEventId, news.country
                )

                // Exit and find-sportsmen carry no data to the coordinator. The search filter
                // itself travels only through the shared event sent with outEventId.
                UnsupportedDisciplineFiltersFeature.News.ExitClicked -> UnsupportedDisciplineFiltersNavigationEvent.ExitClicked
                is UnsupportedDisciplineFiltersFeature.News.FindSportsmenClicked -> UnsupportedDisciplineFiltersNavigationEvent.FindSportsmenClicked
            }
        })
    }

    /**
     * Holds only the view-dependent connections. The feature-to-hub and feature-to-coordinator
     * connections were already made in init, so they exist whether or not a view has been
     * attached.
     */
    override fun setup(view: UnsupportedDisciplineFiltersView) {
        // This maps each UI event to exactly one wish through an exhaustive when, so a new UiEvent
        // case needs a branch here before the code compiles. Several names differ between the two
        // sides: GenderCanceled becomes HideGenders, BackClicked becomes NavigateBack, and
        // OptionsMenuCanceled becomes CancelOptionsMenu.
        binder.bind(view to feature using { uiEvent ->
            when (uiEvent) {
                // Plain clicks and hides become data-free wishes; the feature decides what to show
                // or which news to emit. For example, CityClicked becomes ChooseCity, and through
                // News.ChooseCityClicked it reaches the coordinator together with inEventId.
                UnsupportedDisciplineFiltersView.UiEvent.AchievementsClicked -> UnsupportedDisciplineFiltersFeature.Wish.ChooseAchievements
                UnsupportedDisciplineFiltersView.UiEvent.AchievementsHidden -> UnsupportedDisciplineFiltersFeature.Wish.HideAchievements
                UnsupportedDisciplineFiltersView.UiEvent.BackClicked -> UnsupportedDisciplineFiltersFeature.Wish.NavigateBack
                UnsupportedDisciplineFiltersView.UiEvent.CityClicked -> UnsupportedDisciplineFiltersFeature.Wish.ChooseCity
                UnsupportedDisciplineFiltersView.UiEvent.ClearFiltersClicked -> UnsupportedDisciplineFiltersFeature.Wish.ClearFilters
                UnsupportedDisciplineFiltersView.UiEvent.CountryClicked -> UnsupportedDisciplineFiltersFeature.Wish.ChooseCountry
                UnsupportedDisciplineFiltersView.UiEvent.FindSportsmenClicked -> UnsupportedDisciplineFiltersFeature.Wish.FindSportsmen
                UnsupportedDisciplineFiltersView.UiEvent.GenderCanceled -> UnsupportedDisciplineFiltersFeature.Wish.HideGenders
                UnsupportedDisciplineFiltersView.UiEvent.GenderClicked -> UnsupportedDisciplineFiltersFeature.Wish.ChooseGenders
                UnsupportedDisciplineFiltersView.UiEvent.JobStatusesClicked -> UnsupportedDisciplineFiltersFeature.Wish.ChooseJobStatuses
                UnsupportedDisciplineFiltersView.UiEvent.JobStatusesHidden -> UnsupportedDisciplineFiltersFeature.Wish.HideJobStatuses
                UnsupportedDisciplineFiltersView.UiEvent.OptionsMenuCanceled -> UnsupportedDisciplineFiltersFeature.Wish.CancelOptionsMenu
                UnsupportedDisciplineFiltersView.UiEvent.OptionsMenuClicked -> UnsupportedDisciplineFiltersFeature.Wish.ShowOptionsMenu
                UnsupportedDisciplineFiltersView.UiEvent.TournamentExperiencesClicked -> UnsupportedDisciplineFiltersFeature.Wish.ChooseTournamentExperiences
                UnsupportedDisciplineFiltersView.UiEvent.TournamentExperiencesHidden -> UnsupportedDisciplineFiltersFeature.Wish.HideTournamentExperiences

                // Disability follows the same open and cancel pattern as gender: DisabilityClicked
                // shows the selection and DisabilityCanceled hides it.
                UnsupportedDisciplineFiltersView.UiEvent.DisabilityClicked -> UnsupportedDisciplineFiltersFeature.Wish.ChooseDisability
                UnsupportedDisciplineFiltersView.UiEvent.DisabilityCanceled -> UnsupportedDisciplineFiltersFeature.Wish.HideDisability

                is UnsupportedDisciplineFiltersView.UiEvent.AchievementsChanged -> UnsupportedDisciplineFiltersFeature.Wish.ChangeAchievements(
                    uiEvent.achievements
                )
                is UnsupportedDisciplineFiltersView.UiEvent.AgeRangesChanged -> UnsupportedDisciplineFiltersFeature.Wish.ChangeAgeRanges(
                    uiEvent.ageRange
                )
                is UnsupportedDisciplineFiltersView.UiEvent.AwayTournamentExperienceChanged -> UnsupportedDisciplineFiltersFeature.Wish.ChangeAwayTournamentExperience(
                    uiEvent.awayTournamentExperience
                )
                is UnsupportedDisciplineFiltersView.UiEvent.AwayTournamentsChanged -> UnsupportedDisciplineFiltersFeature.Wish.ChangeAwayTournaments(
                    uiEvent.awayTournaments
                )
                is UnsupportedDisciplineFiltersView.UiEvent.BootcampExperienceChanged -> UnsupportedDisciplineFiltersFeature.Wish.ChangeBootcampExperience(
                    uiEvent.bootcampExperience
                )
                is UnsupportedDisciplineFiltersView.UiEvent.CaptainExperienceChanged -> UnsupportedDisciplineFiltersFeature.Wish.ChangeCaptainExperience(
                    uiEvent.captainExperience
                )
                is UnsupportedDisciplineFiltersView.UiEvent.CoachExperienceChanged -> UnsupportedDisciplineFiltersFeature.Wish.ChangeCoachExperience(
                    uiEvent.coachExperience
                )
                is UnsupportedDisciplineFiltersView.UiEvent.GenderSelected -> UnsupportedDisciplineFiltersFeature.Wish.SelectGender(
                    uiEvent.gender
                )
                is UnsupportedDisciplineFiltersView.UiEvent.IncludeAmateursChanged -> UnsupportedDisciplineFiltersFeature.Wish.ChangeIncludeAmateurs(
                    uiEvent.includeAmateurs
                )
                is UnsupportedDisciplineFiltersView.UiEvent.JobStatusesChanged -> UnsupportedDisciplineFiltersFeature.Wish.ChangeJobStatuses(
                    uiEvent.jobStatuses
                )
                is UnsupportedDisciplineFiltersView.UiEvent.RelocationChanged -> UnsupportedDisciplineFiltersFeature.Wish.ChangeRelocation(
                    uiEvent.relocation
                )
                is UnsupportedDisciplineFiltersView.UiEvent.TournamentExperiencesChanged -> UnsupportedDisciplineFiltersFeature.Wish.ChangeTournamentExperiences(
                    uiEvent.tournamentExperiences
                )
                is UnsupportedDisciplineFiltersView.UiEvent.TrainingInBootcampChanged -> UnsupportedDisciplineFiltersFeature.Wish.ChangeTrainingInBootcamp(
                    uiEvent.trainingInBootcamp
                )
                is UnsupportedDisciplineFiltersView.UiEvent.WageChanged -> UnsupportedDisciplineFiltersFeature.Wish.ChangeWage(
                    uiEvent.wage
                )
                is UnsupportedDisciplineFiltersView.UiEvent.YearsOfExperienceChanged -> UnsupportedDisciplineFiltersFeature.Wish.ChangeYearsOfExperience(
                    uiEvent.years
                )
                is UnsupportedDisciplineFiltersView.UiEvent.GoalsChanged -> UnsupportedDisciplineFiltersFeature.Wish.ChangeGoals(
                    uiEvent.goals
                )
                is UnsupportedDisciplineFiltersView.UiEvent.HeightRangeChanged -> UnsupportedDisciplineFiltersFeature.Wish.ChangeHeightRanges(
                    uiEvent.heightRange
                )
                is UnsupportedDisciplineFiltersView.UiEvent.MatchesPlayedChanged -> UnsupportedDisciplineFiltersFeature.Wish.ChangeMatchesPlayed(
                    uiEvent.matchesPlayed
                )
                is UnsupportedDisciplineFiltersView.UiEvent.PassesChanged -> UnsupportedDisciplineFiltersFeature.Wish.ChangePasses(
                    uiEvent.passes
                )
                is UnsupportedDisciplineFiltersView.UiEvent.WeightRangeChanged -> UnsupportedDisciplineFiltersFeature.Wish.ChangeWeightRanges(
                    uiEvent.weightRange
                )
                is UnsupportedDisciplineFiltersView.UiEvent.DisabilitySelected -> UnsupportedDisciplineFiltersFeature.Wish.SelectDisability(
                    uiEvent.disabilitySearch
                )
            }
        })

        // Most state fields are copied into the ViewModel unchanged, so the view only renders what
        // the feature holds. City and country are the exceptions: they are reduced to their names,
        // and a missing value becomes an empty string through orEmpty.
        binder.bind(feature to view using { state ->
            UnsupportedDisciplineFiltersView.ViewModel(
                achievements = state.achievements,
                achievementsVisible = state.achievementsVisible,
                ageRange = state.ageRange,
                awayTournamentExperience = state.awayTournamentExperience,
                bootcampExperience = state.bootcampExperience,
                captainExperience = state.captainExperience,
                city = state.city?.name.orEmpty(),
                coachExperience = state.coachExperience,
                country = state.country?.name.orEmpty(),
                gender = state.gender,
                genderSelectionVisible = state.genderSelectionVisible,

                disabilitySearch = state.disabilitySearch,
                disabilitySelectionVisible = state.disabilitySelectionVisible,

                goals = state.goals,
                heightRange = state.heightRange,
                includeAmateurs = state.includeAmateurs,
                isSelectCountryFirstError = state.isSelectCountryFirstError,
                jobStatuses = state.jobStatuses,
                jobStatusesVisible = state.jobStatusesVisible,
                matchesPlayed = state.matchesPlayed,
                optionsMenuVisible = state.optionsMenuVisible,
                passes = state.passes,
                readyToAwayTournaments = state.readyToAwayTournaments,
                readyToRelocation = state.readyToRelocation,
                readyToTrainingInBootcamp = state.readyToTrainingInBootcamp,
                tournamentExperienceVisible = state.tournamentExperienceVisible,
                tournamentExperiences = state.tournamentExperiences,
                wage = state.wage,
                weightRange = state.weightRange,
                yearsOfExperience = state.yearsOfExperience,
            )
        })
    }
}
