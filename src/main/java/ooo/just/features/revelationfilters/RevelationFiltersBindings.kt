/*
 * Connects the filters feature to its view, to a shared event bus and to navigation. Shared
 * country and city events arriving under inEventId become feature wishes. Feature news is turned
 * into a shared search event under outEventId and into navigation events for the coordinator. The
 * constructor makes those connections; setup then adds the view-to-feature and feature-to-view
 * links once a view exists.
 */
package ooo.just.features.revelationfilters

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.CitiesSharedEvent
import ooo.just.common.sharedfeature.events.CountriesSharedEvent
import ooo.just.common.sharedfeature.events.search.SearchSportsmenSharedEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

class RevelationFiltersBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: RevelationFiltersFeature,
    sharedFeature: SharedFeature,
    outEventId: String,
    inEventId: String,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<RevelationFiltersView, RevelationFiltersFeature>(
    lifecycleOwner,
    feature
) {
    /**
     * These bindings are made at construction, before any view exists, so replies from other
     * screens and navigation news are handled even while no view is attached.
     */
    init {
        // Shared events from another features
        sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _, event ->
            when (event) {
                is CountriesSharedEvent -> RevelationFiltersFeature.Wish.ChangeCountry(
                    event.country
                )
                is CitiesSharedEvent -> RevelationFiltersFeature.Wish.ChangeCity(
                    event.city
                )
                else -> null
            }?.let {
                feature.accept(it)
            }
        }
        // Only FindSportsmenClicked becomes a shared event. It carries outEventId and the
        // feature's filter. Every other news maps to null and goes nowhere on this connection.
        binder.bind(feature.news to sharedFeature using { news ->
            when (news) {
                is RevelationFiltersFeature.News.FindSportsmenClicked -> SearchSportsmenSharedEvent(
                    eventId = outEventId,
                    filter = news.filter
                )
                else -> null
            }
        })

        // FindSportsmenClicked is bound twice, here and in the shared-event binding above, so one
        // click both publishes the filter and navigates. This when has no else branch, so each new
        // News subtype must be mapped here or the code will not compile.
        binder.bind(feature.news to coordinator using { news ->
            when (news) {
                RevelationFiltersFeature.News.ExitClicked -> RevelationFiltersNavigationEvent.ExitClicked
                // The picker is handed inEventId, the same id the listener above watches. That is
                // how a chosen country can come back here as a CountriesSharedEvent and turn into
                // ChangeCountry.
                RevelationFiltersFeature.News.ChooseCountryClicked -> RevelationFiltersNavigationEvent.ChooseCountryClicked(
                    inEventId
                )
                is RevelationFiltersFeature.News.ChooseCityClicked -> RevelationFiltersNavigationEvent.ChooseCityClicked(
                    inEventId,
                    news.country
                )
                is RevelationFiltersFeature.News.FindSportsmenClicked -> RevelationFiltersNavigationEvent.FindSportsmenClicked
            }
        })
    }

    /**
     * Called once a view is available, adding the two view-facing bindings on top of those made in
     * init.
     */
    override fun setup(view: RevelationFiltersView) {
        // Each UI event maps one-to-one onto a wish. Events without data map to object wishes, and
        // events with data copy their single field across.
        binder.bind(view to feature using { event ->
            when (event) {
                RevelationFiltersView.UiEvent.BackClicked -> RevelationFiltersFeature.Wish.NavigateBack

                is RevelationFiltersView.UiEvent.AgeRangesChanged -> RevelationFiltersFeature.Wish.ChangeAgeRanges(
                    event.ageRange
                )

                RevelationFiltersView.UiEvent.CountryClicked -> RevelationFiltersFeature.Wish.ChooseCountry

                RevelationFiltersView.UiEvent.CityClicked -> RevelationFiltersFeature.Wish.ChooseCity

                is RevelationFiltersView.UiEvent.YearsOfExperienceChanged -> RevelationFiltersFeature.Wish.ChangeYearsOfExperience(
                    event.years
                )

                RevelationFiltersView.UiEvent.SpecializationsClicked -> RevelationFiltersFeature.Wish.ChooseSpecializations

                RevelationFiltersView.UiEvent.SpecializationsHidden -> RevelationFiltersFeature.Wish.HideSpecializations

                is RevelationFiltersView.UiEvent.SpecializationsChanged -> RevelationFiltersFeature.Wish.ChangeSpecializations(
                    event.specializations
                )

                RevelationFiltersView.UiEvent.JobStatusesClicked -> RevelationFiltersFeature.Wish.ChooseJobStatuses

                RevelationFiltersView.UiEvent.JobStatusesHidden -> RevelationFiltersFeature.Wish.HideJobStatuses

                is RevelationFiltersView.UiEvent.JobStatusesChanged -> RevelationFiltersFeature.Wish.ChangeJobStatuses(
                    event.jobStatuses
                )

                RevelationFiltersView.UiEvent.OptionsMenuClicked -> RevelationFiltersFeature.Wish.ShowOptionsMenu
                RevelationFiltersView.UiEvent.OptionsMenuCanceled -> RevelationFiltersFeature.Wish.CancelOptionsMenu
                RevelationFiltersView.UiEvent.ClearFiltersClicked -> RevelationFiltersFeature.Wish.ClearFilters
                RevelationFiltersView.UiEvent.FindSportsmenClicked -> RevelationFiltersFeature.Wish.FindSportsmen
                is RevelationFiltersView.UiEvent.GenderSelected -> RevelationFiltersFeature.Wish.SelectGender(
                    event.gender
                )
                RevelationFiltersView.UiEvent.GenderClicked -> RevelationFiltersFeature.Wish.ChooseGenders
                RevelationFiltersView.UiEvent.GenderCanceled -> RevelationFiltersFeature.Wish.HideGenders
                is RevelationFiltersView.UiEvent.DisabilitySelected -> RevelationFiltersFeature.Wish.SelectDisability(
                    event.disabilitySearch
                )
                RevelationFiltersView.UiEvent.DisabilityClicked -> RevelationFiltersFeature.Wish.ChooseDisability
                RevelationFiltersView.UiEvent.DisabilityCanceled -> RevelationFiltersFeature.Wish.HideDisability
            }
        })

        // Every state emission is rebuilt into a full ViewModel. A null country or city becomes an
        // empty string, so the view always receives a non-null name.
        binder.bind(feature to view using { state ->
            RevelationFiltersView.ViewModel(
                specializations = state.specializations,
                ageRange = state.ageRange,
                country = state.country?.name.orEmpty(),
                city = state.city?.name.orEmpty(),
                yearsOfExperience = state.yearsOfExperience,
                jobStatuses = state.jobStatuses,
                specializationsVisible = state.specializationsVisible,
                jobStatusesVisible = state.jobStatusesVisible,
                isSelectCountryFirstError = state.isSelectCountryFirstError,
                optionsMenuVisible = state.optionsMenuVisible,
                gender = state.gender,
                genderSelectionVisible = state.genderSelectionVisible,
                disabilitySearch = state.disabilitySearch,
                disabilitySelectionVisible = state.disabilitySelectionVisible
            )
        })
    }
}
