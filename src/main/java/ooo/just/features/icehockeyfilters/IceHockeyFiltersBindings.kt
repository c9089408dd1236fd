/*
 * Connects an IceHockeyFiltersFeature to three partners: its view, a SharedFeature event bus and a
 * navigation Coordinator. League, country and city results arriving on the bus under inEventId are
 * turned into feature wishes. Feature news goes two ways: to the bus as a search request tagged
 * with outEventId, and to the coordinator as navigation events. The init bindings exist from
 * construction. setup adds the view bindings for each attached view: every UI event becomes a
 * wish, and every state becomes a ViewModel.
 */
package ooo.just.features.icehockeyfilters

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
 * inEventId serves as both the id this instance listens on and the id handed to the league,
 * country and city pickers through navigation events. That is how a picker's result gets back to
 * the listener in init. outEventId only tags the outgoing search request.
 */
internal class IceHockeyFiltersBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: IceHockeyFiltersFeature,
    sharedFeature: SharedFeature,
    outEventId: String,
    inEventId: String,
    coordinator: Coordinator,
) : FeatureDisposeAndroidBindings<IceHockeyFiltersView, IceHockeyFiltersFeature>(lifecycleOwner, feature) {

    init {
        // The listener is tied to lifecycleOwner. Any event on this id that is not a league,
        // country or city event maps to null, and the safe call then drops it, so the feature
        // never sees it.
        sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _, event ->
            when (event) {
                is LeaguesSharedEvent -> IceHockeyFiltersFeature.Wish.ChangeLeague(event.league)
                is CountriesSharedEvent -> IceHockeyFiltersFeature.Wish.ChangeCountry(event.country)
                is CitiesSharedEvent -> IceHockeyFiltersFeature.Wish.ChangeCity(event.city)
                else -> null
            }?.let(feature::accept)
        }

        // Only FindSportsmenClicked produces a shared event, and it carries the filter from the
        // news item unchanged. Every other news type maps to null here.
        binder.bind(feature.news to sharedFeature using { news: IceHockeyFiltersFeature.News ->
            when (news) {
                is IceHockeyFiltersFeature.News.FindSportsmenClicked ->
                    SearchSportsmenSharedEvent(outEventId, news.filter)
                else -> null
            }
        })

        // This when has no else branch, so it must stay exhaustive over News, and a new News
        // subtype has to be given a navigation event here. FindSportsmenClicked is handled by both
        // news bindings, so one search click emits the shared search event and also navigates.
        binder.bind(
            feature.news to coordinator using { news ->
                when (news) {
                    // ExitClicked and ChooseCountryClicked are matched by equality rather than by
                    // is, because they carry no data.
                    IceHockeyFiltersFeature.News.ExitClicked ->
                        IceHockeyFiltersNavigationEvent.ExitClicked

                    is IceHockeyFiltersFeature.News.ChooseLeagueClicked ->
                        IceHockeyFiltersNavigationEvent.ChooseLeagueClicked(inEventId, news.country, news.isProfessional)

                    is IceHockeyFiltersFeature.News.FindSportsmenClicked ->
                        IceHockeyFiltersNavigationEvent.FindSportsmenClicked

                    // The country picker gets only inEventId. The league and city pickers also get
                    // the country taken from the news, and the league picker gets the
                    // isProfessional flag as well.
                    IceHockeyFiltersFeature.News.ChooseCountryClicked ->
                        IceHockeyFiltersNavigationEvent.ChooseCountryClicked(inEventId)

                    is IceHockeyFiltersFeature.News.ChooseCityClicked ->
                        IceHockeyFiltersNavigationEvent.ChooseCityClicked(inEventId, news.country)
                }
            }
        )
    }

    /**
     * Runs for each attached view, unlike the init bindings, which need no view and are in place
     * from construction.
     */
    override fun setup(view: IceHockeyFiltersView) {
        // A total mapping with no else branch, so every new UiEvent subtype must be mapped to a
        // wish here. Events matched without is carry no data. Each data-carrying event copies its
        // payload into the wish unchanged, for example AgeRangeChanged.ageRange becomes
        // ChangeAgeRanges.
        binder.bind(view to feature using { event: IceHockeyFiltersView.UiEvent ->
            when (event) {
                IceHockeyFiltersView.UiEvent.BackClicked -> IceHockeyFiltersFeature.Wish.NavigateBack
                is IceHockeyFiltersView.UiEvent.LeagueClicked -> IceHockeyFiltersFeature.Wish.ChooseLeague(event.isProfessional)
                is IceHockeyFiltersView.UiEvent.AgeRangeChanged -> IceHockeyFiltersFeature.Wish.ChangeAgeRanges(event.ageRange)
                is IceHockeyFiltersView.UiEvent.HeightRangeChanged -> IceHockeyFiltersFeature.Wish.ChangeHeightRanges(event.heightRange)
                is IceHockeyFiltersView.UiEvent.WeightRangeChanged -> IceHockeyFiltersFeature.Wish.ChangeWeightRanges(event.weightRange)
                is IceHockeyFiltersView.UiEvent.JobStatusesChanged -> IceHockeyFiltersFeature.Wish.ChangeJobStatus(event.jobStatuses)
                // The search click becomes a wish rather than a direct action. The search request
                // and the navigation happen only if the feature then emits FindSportsmenClicked
                // news, which the init bindings handle.
                IceHockeyFiltersView.UiEvent.FindSportsmenClicked -> IceHockeyFiltersFeature.Wish.FindSportsmen
                IceHockeyFiltersView.UiEvent.JobStatusesClicked -> IceHockeyFiltersFeature.Wish.ChooseJobStatuses
                IceHockeyFiltersView.UiEvent.JobStatusesHidden -> IceHockeyFiltersFeature.Wish.HideJobStatuses
                IceHockeyFiltersView.UiEvent.StrongArmsClicked -> IceHockeyFiltersFeature.Wish.ChooseStrongArms
                IceHockeyFiltersView.UiEvent.StrongArmsHidden -> IceHockeyFiltersFeature.Wish.HideStrongArms
                IceHockeyFiltersView.UiEvent.TeamRolesClicked -> IceHockeyFiltersFeature.Wish.ChooseTeamRole
                IceHockeyFiltersView.UiEvent.TeamRolesHidden -> IceHockeyFiltersFeature.Wish.HideTeamRoles
                is IceHockeyFiltersView.UiEvent.WageChanged -> IceHockeyFiltersFeature.Wish.ChangeWage(event.wage)
                is IceHockeyFiltersView.UiEvent.YearsOfExperienceChanged -> IceHockeyFiltersFeature.Wish.ChangeYearsOfExperience(event.years)
                is IceHockeyFiltersView.UiEvent.IncludeAmateursChanged -> IceHockeyFiltersFeature.Wish.ChangeIncludeAmateurs(event.includeAmateurs)
                is IceHockeyFiltersView.UiEvent.StrongArmsChanged -> IceHockeyFiltersFeature.Wish.ChangeStrongArms(event.strongArms)
                is IceHockeyFiltersView.UiEvent.MatchesPlayedChanged -> IceHockeyFiltersFeature.Wish.ChangeMatchesPlayed(event.matchesPlayed)
                is IceHockeyFiltersView.UiEvent.GoalsChanged -> IceHockeyFiltersFeature.Wish.ChangeGoals(event.goals)
                is IceHockeyFiltersView.UiEvent.MinutesOnFieldChanged -> IceHockeyFiltersFeature.Wish.ChangeMinutesOnField(event.minutesOnField)
                is IceHockeyFiltersView.UiEvent.MissedPucksChanged -> IceHockeyFiltersFeature.Wish.ChangeMissedPucks(event.missedPucks)
                is IceHockeyFiltersView.UiEvent.PassesChanged -> IceHockeyFiltersFeature.Wish.ChangePasses(event.passes)
                is IceHockeyFiltersView.UiEvent.TeamRolesChanged -> IceHockeyFiltersFeature.Wish.ChangeTeamRoles(event.teamRoles)
                // The options menu and ClearFilters events carry nothing. What they change is
                // decided by the feature and shows up here only through the next state.
                IceHockeyFiltersView.UiEvent.OptionsMenuClicked -> IceHockeyFiltersFeature.Wish.ShowOptionsMenu
                IceHockeyFiltersView.UiEvent.OptionsMenuCanceled -> IceHockeyFiltersFeature.Wish.CancelOptionsMenu
                IceHockeyFiltersView.UiEvent.ClearFiltersClicked -> IceHockeyFiltersFeature.Wish.ClearFilters
                IceHockeyFiltersView.UiEvent.CountryClicked -> IceHockeyFiltersFeature.Wish.ChooseCountry
                // Country and city clicks also go through the feature first. A picker opens only
                // when the matching Choose news comes back through the coordinator binding in
                // init.
                IceHockeyFiltersView.UiEvent.CityClicked -> IceHockeyFiltersFeature.Wish.ChooseCity
                is IceHockeyFiltersView.UiEvent.GenderSelected -> IceHockeyFiltersFeature.Wish.SelectGender(event.gender)
                IceHockeyFiltersView.UiEvent.GenderClicked -> IceHockeyFiltersFeature.Wish.ChooseGenders
                IceHockeyFiltersView.UiEvent.GenderCanceled -> IceHockeyFiltersFeature.Wish.HideGenders
                is IceHockeyFiltersView.UiEvent.DisabilitySelected -> IceHockeyFiltersFeature.Wish.SelectDisability(event.disabilitySearch)
                IceHockeyFiltersView.UiEvent.DisabilityClicked -> IceHockeyFiltersFeature.Wish.ChooseDisability
                IceHockeyFiltersView.UiEvent.DisabilityCanceled -> IceHockeyFiltersFeature.Wish.HideDisability
            }
        })

        // Each state is turned into a ViewModel. League, country and city are reduced to their
        // names, and null becomes an empty string, so a state with country null yields country
        // empty. Every other field is copied across as is.
        binder.bind(feature to view using { state: IceHockeyFiltersFeature.State ->
            IceHockeyFiltersView.ViewModel(
                league = state.league?.name.orEmpty(),
                ageRange = state.ageRange,
                heightRange = state.heightRange,
                weightRange = state.weightRange,
                jobStatuses = state.jobStatuses,
                teamRoles = state.teamRoles,
                country = state.country?.name.orEmpty(),
                city = state.city?.name.orEmpty(),
                wage = state.wage,
                yearsOfExperience = state.yearsOfExperience,
                matchesPlayed = state.matchesPlayed,
                goals = state.goals,
                minutesOnField = state.minutesOnField,
                missedPucks = state.missedPucks,
                passes = state.passes,
                includeAmateurs = state.includeAmateurs,
                strongArms = state.strongArms,
                teamRolesVisible = state.teamRolesVisible,
                jobStatusesVisible = state.jobStatusesVisible,
                strongArmsVisible = state.strongArmsVisible,
                optionsMenuVisible = state.optionsMenuVisible,
                isSelectCountryFirstError = state.isSelectCountryFirstError,
                gender = state.gender,
                genderSelectionVisible = state.genderSelectionVisible,
                disabilitySearch = state.disabilitySearch,
                disabilitySelectionVisible = state.disabilitySelectionVisible,
            )
        })
    }
}
