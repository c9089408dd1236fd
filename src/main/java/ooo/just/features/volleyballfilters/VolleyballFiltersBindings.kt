/*
 * Wires the volleyball filters feature to its view, the shared event bus and the navigation
 * coordinator. The bindings set up at construction do three things. They listen on inEventId for
 * league, country and city picks and turn them into wishes. They send the chosen filter out under
 * outEventId when the user asks to find sportsmen. They turn every piece of news into a navigation
 * event. Only when setup receives a view are UI events mapped to wishes and feature state mapped
 * to the view model, so the feature can take picker results before any view is attached.
 */
package ooo.just.features.volleyballfilters

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.sharedfeature.events.CitiesSharedEvent
import ooo.just.common.sharedfeature.events.CountriesSharedEvent
import ooo.just.common.sharedfeature.events.LeaguesSharedEvent
import ooo.just.common.sharedfeature.events.search.SearchSportsmenSharedEvent
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

class VolleyballFiltersBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: VolleyballFiltersFeature,
    sharedFeature: SharedFeature,
    outEventId: String,
    inEventId: String,
    coordinator: Coordinator,
) : FeatureDisposeAndroidBindings<VolleyballFiltersView, VolleyballFiltersFeature>(lifecycleOwner, feature) {

    /**
     * These bindings do not depend on a view, so they are made once here rather than in setup.
     */
    init {
        // Any shared event of another type becomes null below and is dropped, so unrelated traffic
        // on the same id is ignored.
        sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _, event ->
            val feedback = when (event) {
                is LeaguesSharedEvent -> VolleyballFiltersFeature.Wish.ChangeLeague(event.league)
                is CountriesSharedEvent -> VolleyballFiltersFeature.Wish.ChangeCountry(event.country)
                is CitiesSharedEvent -> VolleyballFiltersFeature.Wish.ChangeCity(event.city)
                else -> null
            }

            if (feedback != null) {
                feature.accept(feedback)
            }
        }

        // Only FindSportsmenClicked reaches the shared feature; the binder does not deliver null
        // results, so other news stops here. The event carries outEventId, which decides which
        // listener receives the filter.
        binder.bind(
            feature.news to sharedFeature using { news ->
                when (news) {
                    is VolleyballFiltersFeature.News.FindSportsmenClicked -> SearchSportsmenSharedEvent(outEventId, news.filter)
                    else -> null
                }
            }
        )

        // This when has no else branch, so it must cover every News case, and each one becomes a
        // navigation event. FindSportsmenClicked reaches both this binding and the one above, so
        // one click both publishes the filter and navigates.
        binder.bind(
            feature.news to coordinator using { news ->
                when (news) {
                    // Object cases are matched by equality, while cases that carry data are
                    // matched with is.
                    VolleyballFiltersFeature.News.ExitClicked -> VolleyballFiltersNavigationEvent.ExitClicked
                    is VolleyballFiltersFeature.News.ChooseLeagueClicked -> VolleyballFiltersNavigationEvent.ChooseLeagueClicked(inEventId, news.country, news.isProfessional)
                    // The league, country and city picker events carry inEventId, the same id the
                    // listener in init watches, so a picker's reply comes back as a Change wish.
                    VolleyballFiltersFeature.News.ChooseCountryClicked -> VolleyballFiltersNavigationEvent.ChooseCountryClicked(inEventId)
                    is VolleyballFiltersFeature.News.ChooseCityClicked -> VolleyballFiltersNavigationEvent.ChooseCityClicked(inEventId, news.country)
                    is VolleyballFiltersFeature.News.FindSportsmenClicked -> VolleyballFiltersNavigationEvent.FindSportsmenClicked
                }
            }
        )
    }

    /**
     * Binds in both directions for the given view: user input goes to the feature, and state comes
     * back as a view model.
     */
    override fun setup(view: VolleyballFiltersView) {
        // Every UiEvent maps to exactly one wish and this when has no else branch, so a new
        // UiEvent case must be added here too.
        binder.bind(
            view to feature using { uiEvent ->
                when (uiEvent) {
                    // Back goes to the feature as a wish rather than straight to the coordinator.
                    // Navigation happens only if the feature emits ExitClicked news, which the
                    // binding in init then routes.
                    VolleyballFiltersView.UiEvent.BackClicked -> VolleyballFiltersFeature.Wish.NavigateBack
                    is VolleyballFiltersView.UiEvent.LeagueClicked -> VolleyballFiltersFeature.Wish.ChooseLeague(uiEvent.isProfessional)
                    is VolleyballFiltersView.UiEvent.AgeRangeChanged -> VolleyballFiltersFeature.Wish.ChangeAgeRanges(uiEvent.ageRange)
                    is VolleyballFiltersView.UiEvent.HeightRangeChanged -> VolleyballFiltersFeature.Wish.ChangeHeightRanges(uiEvent.heightRange)
                    is VolleyballFiltersView.UiEvent.WeightRangeChanged -> VolleyballFiltersFeature.Wish.ChangeWeightRanges(uiEvent.weightRange)
                    is VolleyballFiltersView.UiEvent.JobStatusesChanged -> VolleyballFiltersFeature.Wish.ChangeJobStatus(uiEvent.jobStatuses)
                    VolleyballFiltersView.UiEvent.CountryClicked -> VolleyballFiltersFeature.Wish.ChooseCountry
                    VolleyballFiltersView.UiEvent.CityClicked -> VolleyballFiltersFeature.Wish.ChooseCity
                    VolleyballFiltersView.UiEvent.FindSportsmenClicked -> VolleyballFiltersFeature.Wish.FindSportsmen
                    VolleyballFiltersView.UiEvent.JobStatusesClicked -> VolleyballFiltersFeature.Wish.ChooseJobStatuses
                    VolleyballFiltersView.UiEvent.JobStatusesHidden -> VolleyballFiltersFeature.Wish.HideJobStatuses
                    VolleyballFiltersView.UiEvent.TeamRolesClicked -> VolleyballFiltersFeature.Wish.ChooseTeamRole
                    VolleyballFiltersView.UiEvent.TeamRolesHidden -> VolleyballFiltersFeature.Wish.HideTeamRoles
                    is VolleyballFiltersView.UiEvent.WageChanged -> VolleyballFiltersFeature.Wish.ChangeWage(uiEvent.wage)
                    is VolleyballFiltersView.UiEvent.YearsOfExperienceChanged -> VolleyballFiltersFeature.Wish.ChangeYearsOfExperience(uiEvent.years)
                    is VolleyballFiltersView.UiEvent.IncludeAmateursChanged -> VolleyballFiltersFeature.Wish.ChangeIncludeAmateurs(uiEvent.includeAmateurs)
                    is VolleyballFiltersView.UiEvent.MatchesPlayedChanged -> VolleyballFiltersFeature.Wish.ChangeMatchesPlayed(uiEvent.matchesPlayed)
                    is VolleyballFiltersView.UiEvent.TeamRolesChanged -> VolleyballFiltersFeature.Wish.ChangeTeamRoles(uiEvent.teamRoles)
                    VolleyballFiltersView.UiEvent.OptionsMenuClicked -> VolleyballFiltersFeature.Wish.ShowOptionsMenu
                    VolleyballFiltersView.UiEvent.OptionsMenuCanceled -> VolleyballFiltersFeature.Wish.CancelOptionsMenu
                    VolleyballFiltersView.UiEvent.ClearFiltersClicked -> VolleyballFiltersFeature.Wish.ClearFilters
                    is VolleyballFiltersView.UiEvent.GenderSelected -> VolleyballFiltersFeature.Wish.SelectGender(uiEvent.gender)
                    VolleyballFiltersView.UiEvent.GenderClicked -> VolleyballFiltersFeature.Wish.ChooseGenders
                    VolleyballFiltersView.UiEvent.GenderCanceled -> VolleyballFiltersFeature.Wish.HideGenders
                    is VolleyballFiltersView.UiEvent.DisabilitySelected -> VolleyballFiltersFeature.Wish.SelectDisability(uiEvent.disabilitySearch)
                    VolleyballFiltersView.UiEvent.DisabilityClicked -> VolleyballFiltersFeature.Wish.ChooseDisability
                    VolleyballFiltersView.UiEvent.DisabilityCanceled -> VolleyballFiltersFeature.Wish.HideDisability
                }
            }
        )

        // The ViewModel is built from positional arguments, so their order must match its
        // constructor. League, country and city are nullable in state and become an empty name
        // when unset; for example, a null country shows as an empty string.
        binder.bind(
            feature to view using { state: VolleyballFiltersFeature.State ->
                VolleyballFiltersView.ViewModel(
                    state.league?.name.orEmpty(),
                    state.teamRoles,
                    state.ageRange,
                    state.jobStatuses,
                    state.wage,
                    state.yearsOfExperience,
                    state.heightRange,
                    state.weightRange,
                    state.matchesPlayed,
                    state.includeAmateurs,
                    state.teamRolesVisible,
                    state.jobStatusesVisible,
                    state.optionsMenuVisible,
                    state.country?.name.orEmpty(),
                    state.city?.name.orEmpty(),
                    state.isSelectCountryFirstError,
                    state.gender,
                    state.genderSelectionVisible,
                    state.disabilitySearch,
                    state.disabilitySelectionVisible,
                )
            }
        )
    }
}
