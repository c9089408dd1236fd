/*
 * Connects the club-choosing feature to its screen, to a shared event channel and to navigation.
 * Picker results that arrive on the shared feature under inEventId become filter wishes for the
 * feature. Feature news becomes navigation events for the coordinator. The league, country and
 * city events carry that same inEventId as outEventId, so the screens they open can answer on the
 * channel this class listens to. The listener and the news binding are set up at construction,
 * before any view exists; setup later adds the state-to-view and UI-to-feature bindings once a
 * view is attached.
 */
package ooo.just.features.chooseclub

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.platform.recyclerview.items.SportClubItem
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.CitiesSharedEvent
import ooo.just.common.sharedfeature.events.CountriesSharedEvent
import ooo.just.common.sharedfeature.events.LeaguesSharedEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

/**
 * Only feature is kept as a property, because setup needs it after construction; the other
 * parameters are used only inside init.
 */
class ChooseClubBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: ChooseClubFeature,
    sharedFeature: SharedFeature,
    inEventId: String,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<ChooseClubView, ChooseClubFeature>(
    lifecycleOwner = lifecycleOwner,
    feature = feature
) {
    init {
        // The listener is registered under inEventId and tied to lifecycleOwner. Each incoming
        // event is matched by type to the matching Change wish, carrying the chosen league,
        // country or city.
        sharedFeature.setSharedEventListener(
            eventId = inEventId,
            lifecycleOwner = lifecycleOwner
        ) { _, sharedEvent ->
            val wish = when (sharedEvent) {
                is LeaguesSharedEvent -> ChooseClubFeature.Wish.ChangeLeague(league = sharedEvent.league)
                is CountriesSharedEvent -> ChooseClubFeature.Wish.ChangeCountry(country = sharedEvent.country)
                is CitiesSharedEvent -> ChooseClubFeature.Wish.ChangeCity(city = sharedEvent.city)
                else -> null
            }
            // Any other event type maps to null and is dropped here instead of reaching the
            // feature.
            if (wish != null) {
                feature.accept(wish)
            }
        }

        // The when is used as an expression, so every News subtype must be handled. Adding a News
        // case without a branch here fails to compile.
        binder.bind(feature.news to coordinator using { news ->
            when (news) {
                ChooseClubFeature.News.BackClicked -> ChooseClubNavigationEvent.BackClicked
                is ChooseClubFeature.News.ClubChosen -> ChooseClubNavigationEvent.ClubChosen(sportClub = news.sportClub)
                is ChooseClubFeature.News.NotFoundClub -> ChooseClubNavigationEvent.NotFoundClub(
                    discipline = news.discipline,
                    experience = news.experience,
                    organizationType = news.organizationType,
                )
                is ChooseClubFeature.News.ChooseLeagueClicked -> ChooseClubNavigationEvent.ChooseLeagueClicked(
                    disciplineSlug = news.disciplineSlug,
                    outEventId = inEventId,
                    country = news.country,
                    isProfessional = news.isProfessional,
                )
                // The country picker gets only the event id. The league picker also receives
                // disciplineSlug, country and isProfessional, and the city picker needs the
                // current country.
                ChooseClubFeature.News.ChooseCountryClicked -> ChooseClubNavigationEvent.ChooseCountryClicked(
                    outEventId = inEventId,
                )
                is ChooseClubFeature.News.ChooseCityClicked -> ChooseClubNavigationEvent.ChooseCityClicked(
                    outEventId = inEventId,
                    country = news.country,
                )
                is ChooseClubFeature.News.CountryChanged -> null
            }
        })
    }

    /**
     * Binds the view in both directions. This is separate from the init bindings, which exist
     * before any view does.
     */
    override fun setup(view: ChooseClubView) {
        // Nullable state fields are flattened for the view. A missing league, country or city, or
        // a null searchQuery, becomes an empty string. A null showOnlyVerified counts as false.
        // For example, a state with city = null and isConnectToInternet = false yields city = ""
        // and showInternetConnectionLoss = true.
        binder.bind(feature to view using { state ->
            ChooseClubView.ViewModel(
                items = state.sportClubs.map { SportClubItem(it) },
                isLoading = state.isLoading,
                isLoadingMore = state.isLoadingMore,
                isSearchVisible = state.isSearchVisible,
                isFiltersVisible = state.isFiltersVisible,
                isFiltersAlreadyVisible = state.isFiltersAlreadyVisible,
                isNeedToUpdateFilters = state.isNeedToUpdateFilters,
                areAllDataLoaded = state.areAllDataLoaded,
                searchQuery = state.searchQuery.orEmpty(),
                league = state.league?.name.orEmpty(),
                country = state.country?.name.orEmpty(),
                city = state.city?.name.orEmpty(),
                isSelectCountryFirstError = state.isSelectCountryFirstError,
                showOnlyVerified = state.showOnlyVerified == true,
                includeAmateur = state.includeAmateur,
                organizationType = state.organizationType,
                error = state.error,
                showInternetConnectionLoss = !state.isConnectToInternet
            )
        })

        // Each UI event maps to exactly one wish, and this when is exhaustive like the news
        // mapping. Only ClubSelected, SearchClubsClicked and the two toggle events carry data into
        // their wishes.
        binder.bind(view to feature using { event ->
            when (event) {
                ChooseClubView.UiEvent.BackClicked -> ChooseClubFeature.Wish.BackClicked
                is ChooseClubView.UiEvent.ClubSelected -> ChooseClubFeature.Wish.ClubSelected(event.club)
                ChooseClubView.UiEvent.CreateClubClicked -> ChooseClubFeature.Wish.CreateClub
                ChooseClubView.UiEvent.LoadMoreClubsRequested -> ChooseClubFeature.Wish.LoadMoreClubs
                ChooseClubView.UiEvent.ShowSearchClicked -> ChooseClubFeature.Wish.ShowSearch
                ChooseClubView.UiEvent.HideSearchClicked -> ChooseClubFeature.Wish.HideSearch
                is ChooseClubView.UiEvent.SearchClubsClicked -> ChooseClubFeature.Wish.SearchClubs(query = event.query)
                ChooseClubView.UiEvent.ShowFiltersClicked -> ChooseClubFeature.Wish.ShowFilters
                ChooseClubView.UiEvent.BeginShowFilters -> ChooseClubFeature.Wish.BeginShowFilters
                ChooseClubView.UiEvent.HideFiltersClicked -> ChooseClubFeature.Wish.HideFilters
                ChooseClubView.UiEvent.CloseFilters -> ChooseClubFeature.Wish.CloseFilters
                ChooseClubView.UiEvent.FiltersUpdated -> ChooseClubFeature.Wish.FiltersUpdated
                // Tapping the league, country or city field only sends a Choose wish here. The
                // picker itself is opened through the matching Choose*Clicked news mapped in init.
                ChooseClubView.UiEvent.LeagueClicked -> ChooseClubFeature.Wish.ChooseLeague
                ChooseClubView.UiEvent.CountryClicked -> ChooseClubFeature.Wish.ChooseCountry
                ChooseClubView.UiEvent.CityClicked -> ChooseClubFeature.Wish.ChooseCity
                is ChooseClubView.UiEvent.ShowOnlyVerifiedChanged -> ChooseClubFeature.Wish.ChangeShowOnlyVerified(
                    newValue = event.newValue
                )
                is ChooseClubView.UiEvent.IncludeAmateurChanged -> ChooseClubFeature.Wish.ChangeIncludeAmateur(
                    includeAmateur = event.includeAmateur
                )
            }
        })
    }
}
