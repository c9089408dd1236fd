/*
 * Connects the club-and-agency filter feature to the shared event bus, the navigation coordinator
 * and the filter view. The class does this in two steps. At construction it registers a listener
 * on inEventId, which turns league, country and city selections into wishes. It also routes the
 * feature's news both to the shared bus and to the coordinator. When a view is passed to setup, it
 * maps the view's UI events to wishes and maps each state back onto the view's model.
 */
package ooo.just.features.clubandagencyfilters

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.sharedfeature.events.CitiesSharedEvent
import ooo.just.common.sharedfeature.events.CountriesSharedEvent
import ooo.just.common.sharedfeature.events.LeaguesSharedEvent
import ooo.just.common.sharedfeature.events.search.SearchClubAndAgencySharedEvent
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

/**
 * The bindings made in init use only the constructor arguments. The bindings that need a view are
 * made in setup. This lets picker results and navigation be wired before a view is attached.
 */
internal class ClubAndAgencyFiltersBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: ClubAndAgencyFiltersFeature,
    sharedFeature: SharedFeature,
    outEventId: String,
    inEventId: String,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<ClubAndAgencyFiltersView, ClubAndAgencyFiltersFeature>(lifecycleOwner, feature) {

    /**
     * The when yields null for any shared event other than the three selection types. The elvis
     * operator then returns from the listener, so unrelated events on inEventId never reach
     * feature.accept.
     */
    init {
        // Selections made on the league, country and city screens come back as shared events
        sharedFeature.setSharedEventListener(
            inEventId,
            lifecycleOwner,
            { _, event ->
                feature.accept(when(event) {
                    is LeaguesSharedEvent -> ClubAndAgencyFiltersFeature.Wish.ChangeLeague(
                        event.league
                    )
                    is CountriesSharedEvent -> ClubAndAgencyFiltersFeature.Wish.ChangeCountry(
                        event.country
                    )
                    is CitiesSharedEvent -> ClubAndAgencyFiltersFeature.Wish.ChangeCity(
                        event.city
                    )

                    else -> null
                } ?: return@setSharedEventListener)
            }
        )

        // Only FindClubOrAgencyClicked produces a shared event. That event carries outEventId and
        // the news's filter, so whoever listens on outEventId receives the chosen filter. Every
        // other news item maps to null, so nothing is published for it.
        binder.bind(
            feature.news to sharedFeature using { news ->
                when (news) {
                    is ClubAndAgencyFiltersFeature.News.FindClubOrAgencyClicked ->
                        SearchClubAndAgencySharedEvent(
                            outEventId,
                            news.filter
                        )

                    else -> null
                }
            }
        )

        // This when has no else branch but is still the lambda's result, so it compiles only while
        // it covers every News type. Adding a News subtype forces a choice here.
        // FindClubOrAgencyClicked is handled both here and in the shared-bus binding, so it sends
        // the filter and also navigates.
        binder.bind(
            feature.news to coordinator using { news ->
                when (news) {
                    // The picker destinations receive inEventId so that their replies arrive on
                    // the channel registered in init.
                    ClubAndAgencyFiltersFeature.News.ExitClicked ->
                        ClubAndAgencyFiltersNavigationEvent.ExitClicked

                    is ClubAndAgencyFiltersFeature.News.ChooseLeagueClicked ->
                        ClubAndAgencyFiltersNavigationEvent.ChooseLeagueClicked(
                            inEventId,
                            news.disciplineSlug,
                            news.country,
                            news.isProfessional
                        )

                    is ClubAndAgencyFiltersFeature.News.FindClubOrAgencyClicked ->
                        ClubAndAgencyFiltersNavigationEvent.FindClubOrAgencyClicked

                    // Compared with the league picker, the country picker gets only the reply
                    // channel. The league picker also gets the discipline slug, the country and
                    // the professional flag. The city picker gets the country.
                    ClubAndAgencyFiltersFeature.News.ChooseCountryClicked ->
                        ClubAndAgencyFiltersNavigationEvent.ChooseCountryClicked(
                            inEventId
                        )

                    is ClubAndAgencyFiltersFeature.News.ChooseCityClicked ->
                        ClubAndAgencyFiltersNavigationEvent.ChooseCityClicked(
                            inEventId,
                            news.country
                        )
                }
            }
        )
    }

    override fun setup(view: ClubAndAgencyFiltersView) {
        // Each UI event maps to exactly one wish, and the mapping has no null branch, so every
        // view interaction reaches the feature.
        binder.bind(
            view to feature using { uiEvent ->
                when (uiEvent) {
                    ClubAndAgencyFiltersView.UiEvent.BackClicked -> ClubAndAgencyFiltersFeature.Wish.NavigateBack
                    is ClubAndAgencyFiltersView.UiEvent.LeagueClicked -> ClubAndAgencyFiltersFeature.Wish.ChooseLeague(uiEvent.isProfessional)
                    ClubAndAgencyFiltersView.UiEvent.CountryClicked -> ClubAndAgencyFiltersFeature.Wish.ChooseCountry
                    ClubAndAgencyFiltersView.UiEvent.CityClicked -> ClubAndAgencyFiltersFeature.Wish.ChooseCity
                    ClubAndAgencyFiltersView.UiEvent.FindClubsOrAgenciesClicked -> ClubAndAgencyFiltersFeature.Wish.FindClubOrAgency
                    is ClubAndAgencyFiltersView.UiEvent.IncludeAmateursChanged -> ClubAndAgencyFiltersFeature.Wish.ChangeIncludeAmateurs(
                        uiEvent.includeAmateurs
                    )
                    is ClubAndAgencyFiltersView.UiEvent.IncludeVerifiedChanged -> ClubAndAgencyFiltersFeature.Wish.ChangeIncludeVerified(
                        uiEvent.includeVerified
                    )
                    is ClubAndAgencyFiltersView.UiEvent.DisabilityChanged -> ClubAndAgencyFiltersFeature.Wish.ChangeDisability(
                        uiEvent.isDisability
                    )
                    ClubAndAgencyFiltersView.UiEvent.OptionsMenuClicked -> ClubAndAgencyFiltersFeature.Wish.ShowOptionsMenu
                    ClubAndAgencyFiltersView.UiEvent.OptionsMenuCanceled -> ClubAndAgencyFiltersFeature.Wish.CancelOptionsMenu
                    ClubAndAgencyFiltersView.UiEvent.ClearFiltersClicked -> ClubAndAgencyFiltersFeature.Wish.ClearFilters
                }
            }
        )

        // A null league, country or city becomes an empty label; for example, with no league
        // chosen, the first argument is "". The arguments are positional, so their order must
        // match the ViewModel constructor. In that order, state.onlyAuthorized fills the slot
        // after includeAmateurs.
        binder.bind(
            feature to view using { state ->
                ClubAndAgencyFiltersView.ViewModel(
                    state.league?.name.orEmpty(),
                    state.country?.name.orEmpty(),
                    state.city?.name.orEmpty(),
                    state.includeAmateurs,
                    state.onlyAuthorized,
                    state.isDisability,
                    state.optionsMenuVisible,
                    state.isSelectCountryFirstError
                )
            }
        )
    }

}
