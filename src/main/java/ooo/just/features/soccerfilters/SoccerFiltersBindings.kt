/*
 * Connects the soccer filters feature to three places: its view, shared events exchanged with
 * other screens, and navigation. The bindings made in init do not need a view. Incoming league,
 * country and city events become Change wishes, and outgoing news becomes either a search event or
 * a navigation event. Bindings that need the view are added only in setup, which turns each UI
 * event into a wish and each state into a view model. The inEventId passed inside navigation
 * events is the same id the shared listener filters on, which lets picker screens send their
 * result back here.
 */
package ooo.just.features.soccerfilters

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
 * Apart from feature, the constructor parameters are used only inside init, so they are not kept
 * as properties. outEventId tags the outgoing search event, and inEventId names the channel that
 * picked values arrive on.
 */
class SoccerFiltersBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: SoccerFiltersFeature,
    sharedFeature: SharedFeature,
    outEventId: String,
    inEventId: String,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<SoccerFiltersView, SoccerFiltersFeature>(lifecycleOwner, feature) {

    /**
     * These bindings do not depend on a view, so they are set up when the object is constructed.
     */
    init {
        // Any event that is not a league, country or city event maps to null and is dropped by the
        // safe call. The first lambda argument is ignored.
        sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _, event ->
            when (event) {
                is LeaguesSharedEvent -> SoccerFiltersFeature.Wish.ChangeLeague(event.league)
                is CountriesSharedEvent -> SoccerFiltersFeature.Wish.ChangeCountry(event.country)
                is CitiesSharedEvent -> SoccerFiltersFeature.Wish.ChangeCity(event.city)
                else -> null
            }?.let(feature::accept)
        }

        // Only FindSportsmenClicked produces a shared event, which carries the feature's filter
        // under outEventId. Every other news item maps to null, so this connection sends nothing
        // to the shared feature for it.
        binder.bind(feature.news to sharedFeature using { news ->
            when (news) {
                is SoccerFiltersFeature.News.FindSportsmenClicked ->
                    SearchSportsmenSharedEvent(outEventId, news.filter)
                else ->
                    null
            }
        })

        // This when has no else branch, so it must cover every News type, and adding a new subtype
        // stops compilation here until it is mapped. FindSportsmenClicked is also handled by the
        // binding above, so one click both publishes the search and triggers navigation. The
        // league, country and city events carry inEventId, the channel the listener above reads
        // picked values from.
        binder.bind(feature.news to coordinator using { news ->
            when (news) {
                is SoccerFiltersFeature.News.ExitClicked ->
                    SoccerFiltersNavigationEvent.ExitClicked
                is SoccerFiltersFeature.News.ChooseLeagueClicked ->
                    SoccerFiltersNavigationEvent.ChooseLeagueClicked(inEventId, news.country, news.isProfessional)
                is SoccerFiltersFeature.News.FindSportsmenClicked ->
                    SoccerFiltersNavigationEvent.FindSportsmenClicked
                is SoccerFiltersFeature.News.ChooseCountryClicked ->
                    SoccerFiltersNavigationEvent.ChooseCountryClicked(inEventId)
                is SoccerFiltersFeature.News.ChooseCityClicked ->
                    SoccerFiltersNavigationEvent.ChooseCityClicked(inEventId, news.country)
            }
        })
    }

    /**
     * Receives the view and adds two bindings to the binder used in init. One sends view events to
     * the feature, and the other sends feature state back to the view.
     */
    override fun setup(view: SoccerFiltersView) {
        // Each UI event maps to exactly one wish, and there is no else branch, so a new UiEvent
        // subtype must be added here before the code compiles. Changed and Selected events carry
        // their value into Change or Select wishes. Clicked, Hidden and Canceled events mostly
        // become Choose, Hide or Cancel wishes without a value. LeagueClicked is the exception: it
        // passes isProfessional along.
        binder.bind(view to feature using { uiEvent ->
            when (uiEvent) {
                is SoccerFiltersView.UiEvent.BackClicked ->
                    SoccerFiltersFeature.Wish.NavigateBack
                is SoccerFiltersView.UiEvent.LeagueClicked ->
                    SoccerFiltersFeature.Wish.ChooseLeague(uiEvent.isProfessional)
                is SoccerFiltersView.UiEvent.AgeRangeChanged ->
                    SoccerFiltersFeature.Wish.ChangeAgeRanges(uiEvent.ageRange)
                is SoccerFiltersView.UiEvent.HeightRangeChanged ->
                    SoccerFiltersFeature.Wish.ChangeHeightRanges(uiEvent.heightRange)
                is SoccerFiltersView.UiEvent.WeightRangeChanged ->
                    SoccerFiltersFeature.Wish.ChangeWeightRanges(uiEvent.weightRange)
                is SoccerFiltersView.UiEvent.JobStatusesChanged ->
                    SoccerFiltersFeature.Wish.ChangeJobStatus(uiEvent.jobStatuses)
                is SoccerFiltersView.UiEvent.CountryClicked ->
                    SoccerFiltersFeature.Wish.ChooseCountry
                is SoccerFiltersView.UiEvent.CityClicked ->
                    SoccerFiltersFeature.Wish.ChooseCity
                is SoccerFiltersView.UiEvent.FindSportsmenClicked ->
                    SoccerFiltersFeature.Wish.FindSportsmen
                is SoccerFiltersView.UiEvent.JobStatusesClicked ->
                    SoccerFiltersFeature.Wish.ChooseJobStatuses
                is SoccerFiltersView.UiEvent.JobStatusesHidden ->
                    SoccerFiltersFeature.Wish.HideJobStatuses
                is SoccerFiltersView.UiEvent.StrongLegsClicked ->
                    SoccerFiltersFeature.Wish.ChooseStrongLegs
                is SoccerFiltersView.UiEvent.StrongLegsHidden ->
                    SoccerFiltersFeature.Wish.HideStrongLegs
                is SoccerFiltersView.UiEvent.TeamRolesClicked ->
                    SoccerFiltersFeature.Wish.ChooseTeamRole
                is SoccerFiltersView.UiEvent.TeamRolesHidden ->
                    SoccerFiltersFeature.Wish.HideTeamRoles
                is SoccerFiltersView.UiEvent.WageChanged ->
                    SoccerFiltersFeature.Wish.ChangeWage(uiEvent.wage)
                is SoccerFiltersView.UiEvent.YearsOfExperienceChanged ->
                    SoccerFiltersFeature.Wish.ChangeYearsOfExperience(uiEvent.years)
                is SoccerFiltersView.UiEvent.IncludeAmateursChanged ->
                    SoccerFiltersFeature.Wish.ChangeIncludeAmateurs(uiEvent.includeAmateurs)
                is SoccerFiltersView.UiEvent.StrongLegsChanged ->
                    SoccerFiltersFeature.Wish.ChangeStrongLegs(uiEvent.strongLegs)
                is SoccerFiltersView.UiEvent.MatchesPlayedChanged ->
                    SoccerFiltersFeature.Wish.ChangeMatchesPlayed(uiEvent.matchesPlayed)
                is SoccerFiltersView.UiEvent.GoalsChanged ->
                    SoccerFiltersFeature.Wish.ChangeGoals(uiEvent.goals)
                is SoccerFiltersView.UiEvent.PassesChanged ->
                    SoccerFiltersFeature.Wish.ChangePasses(uiEvent.passes)
                is SoccerFiltersView.UiEvent.TeamRolesChanged ->
                    SoccerFiltersFeature.Wish.ChangeTeamRoles(uiEvent.teamRoles)
                is SoccerFiltersView.UiEvent.OptionsMenuClicked ->
                    SoccerFiltersFeature.Wish.ShowOptionsMenu
                is SoccerFiltersView.UiEvent.OptionsMenuCanceled ->
                    SoccerFiltersFeature.Wish.CancelOptionsMenu
                is SoccerFiltersView.UiEvent.ClearFiltersClicked ->
                    SoccerFiltersFeature.Wish.ClearFilters
                is SoccerFiltersView.UiEvent.GenderSelected ->
                    SoccerFiltersFeature.Wish.SelectGender(uiEvent.gender)
                is SoccerFiltersView.UiEvent.GenderClicked ->
                    SoccerFiltersFeature.Wish.ChooseGenders
                is SoccerFiltersView.UiEvent.GenderCanceled ->
                    SoccerFiltersFeature.Wish.HideGenders
                is SoccerFiltersView.UiEvent.DisabilitySelected ->
                    SoccerFiltersFeature.Wish.SelectDisability(uiEvent.disabilitySearch)
                is SoccerFiltersView.UiEvent.DisabilityClicked ->
                    SoccerFiltersFeature.Wish.ChooseDisability
                is SoccerFiltersView.UiEvent.DisabilityCanceled ->
                    SoccerFiltersFeature.Wish.HideDisability
            }
        })

        // Each state emission is rebuilt into a full ViewModel. League, country and city are
        // nullable objects reduced to their name. When one is null, the view gets an empty string
        // instead; for example, a state with country set to null shows no country. All other
        // fields pass through unchanged.
        binder.bind(feature to view using { state ->
            SoccerFiltersView.ViewModel(
                league = state.league?.name ?: "",
                teamRoles = state.teamRoles,
                ageRange = state.ageRange,
                jobStatuses = state.jobStatuses,
                wage = state.wage,
                yearsOfExperience = state.yearsOfExperience,
                heightRange = state.heightRange,
                weightRange = state.weightRange,
                matchesPlayed = state.matchesPlayed,
                passes = state.passes,
                goals = state.goals,
                strongLegs = state.strongLegs,
                includeAmateurs = state.includeAmateurs,
                teamRolesVisible = state.teamRolesVisible,
                jobStatusesVisible = state.jobStatusesVisible,
                strongLegsVisible = state.strongLegsVisible,
                optionsMenuVisible = state.optionsMenuVisible,
                country = state.country?.name ?: "",
                city = state.city?.name ?: "",
                isSelectCountryFirstError = state.isSelectCountryFirstError,
                gender = state.gender,
                genderSelectionVisible = state.genderSelectionVisible,
                disabilitySearch = state.disabilitySearch,
                disabilitySelectionVisible = state.disabilitySelectionVisible
            )
        })
    }
}
