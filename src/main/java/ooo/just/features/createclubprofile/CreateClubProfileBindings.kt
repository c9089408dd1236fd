/*
 * Connects the create-club-profile feature to its view, to the coordinator and to events from
 * other features. The constructor turns shared events registered under inEventId into wishes and
 * turns feature news into navigation events. setup then maps each State to a ViewModel for the
 * view and each UiEvent back to a Wish. The same inEventId is sent out with the choose-league,
 * country and city navigation events, so it matches the id the shared listener here is registered
 * under.
 */
package ooo.just.features.createclubprofile

import androidx.lifecycle.LifecycleOwner

import com.badoo.binder.using

import ooo.just.common.entities.CreateClubValidationError
import ooo.just.common.navigation.Coordinator
import ooo.just.common.platform.form.FormError
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.CitiesSharedEvent
import ooo.just.common.sharedfeature.events.CountriesSharedEvent
import ooo.just.common.sharedfeature.events.LeaguesSharedEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings
import ooo.just.features.createclubprofile.CreateClubProfileFeature.News
import ooo.just.features.createclubprofile.CreateClubProfileFeature.State
import ooo.just.features.createclubprofile.CreateClubProfileFeature.Wish
import ooo.just.features.createclubprofile.CreateClubProfileView.UiEvent
import ooo.just.features.createclubprofile.CreateClubProfileView.ViewModel

/**
 * feature is kept as a property because setup binds it again; sharedFeature, inEventId and
 * coordinator are used only in init.
 */
internal class CreateClubProfileBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: CreateClubProfileFeature,
    sharedFeature: SharedFeature,
    inEventId: String,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<CreateClubProfileView, CreateClubProfileFeature>(
    lifecycleOwner,
    feature
) {

    /**
     * Runs at construction, before any view is set up. Shared events of any other type map to
     * null, and the safe call drops them, so only league, country and city results reach the
     * feature.
     */
    init {
        // from another features
        sharedFeature.setSharedEventListener(
            inEventId,
            lifecycleOwner
        ) { _, event ->
            when (event) {
                is LeaguesSharedEvent -> Wish.ChangeLeague(event.league)
                is CountriesSharedEvent -> Wish.ChangeCountry(event.country)
                is CitiesSharedEvent -> Wish.ChangeCity(event.city)
                else -> null
            }?.let(feature::accept)
        }

        // to another features
        binder.bind(feature.news to coordinator using { news: News ->
            when (news) {
                is News.ClubCreated -> CreateClubProfileNavigationEvent.CompleteClicked(news.discipline)
                // This when is the lambda's result and has no else, so it must cover every News
                // case; a new News type has to be mapped here before the code compiles.
                News.BackClicked -> CreateClubProfileNavigationEvent.BackClicked
                is News.ChooseLeagueClicked -> CreateClubProfileNavigationEvent.ChooseLeagueClicked(
                    disciplineSlug = news.disciplineSlug,
                    outEventId = inEventId,
                    country = news.country,
                    isProfessional = news.isProfessional
                )
                // Only the event id is passed here, whereas the league and city choices also carry
                // the country taken from the news.
                News.ChooseCountryClicked -> CreateClubProfileNavigationEvent.ChooseCountryClicked(
                    inEventId
                )
                is News.ChooseCityClicked -> CreateClubProfileNavigationEvent.ChooseCityClicked(
                    inEventId,
                    news.country
                )
            }
        })
    }

    /**
     * Receives the view to bind; these two bindings join the ones made in init on the same binder.
     */
    override fun setup(view: CreateClubProfileView) {
        // Each missing-field flag is true only when state.error is a FormError whose errors list
        // that validation error; a null error or one of another type gives false. For example, a
        // FormError listing MissingCity and MissingCountry sets only isMissingCityError and
        // isMissingCountryError. The error field shows customError, which is separate from
        // state.error.
        binder.bind(feature to view using { state: State ->
            with(state) {
                // Missing league, country or city names become empty strings.
                // showInternetConnectionLoss is the inverse of isConnectToInternet.
                ViewModel(
                    clubName = clubName,
                    isAliasAvailable = isAliasAvailable,
                    alias = alias,
                    league = league?.name.orEmpty(),
                    yourPosition = yourPosition,
                    clubBase = clubBase,
                    error = customError,
                    isClearError = isClearError,
                    isLoading = isLoading,
                    isCheckingAlias = isCheckingAlias,
                    isBadCharacterAlias = isBadCharacterAlias,
                    isBadLengthAlias = isBadLengthAlias,
                    clubBasesVisible = clubBasesVisible,
                    allFieldsRequiredVisible = allFieldsRequiredVisible,
                    isBasedOnError = (state.error as? FormError)?.errors?.contains(
                        CreateClubValidationError.MissingClubBase
                    ) ?: false,
                    isClubNameError = (state.error as? FormError)?.errors?.contains(
                        CreateClubValidationError.MissingClubName
                    ) ?: false,
                    isYourPositionsError = (state.error as? FormError)?.errors?.contains(
                        CreateClubValidationError.MissingPosition
                    ) ?: false,
                    isMissingAliasError = (state.error as? FormError)?.errors?.contains(
                        CreateClubValidationError.MissingAlias
                    ) ?: false,
                    isMissingCountryError = (state.error as? FormError)?.errors?.contains(
                        CreateClubValidationError.MissingCountry
                    ) ?: false,
                    isMissingCityError = (state.error as? FormError)?.errors?.contains(
                        CreateClubValidationError.MissingCity
                    ) ?: false,
                    country = state.country?.name.orEmpty(),
                    city = state.city?.name.orEmpty(),
                    isSelectCountryFirstError = state.isSelectCountryFirstError,
                    disabilitySupport = state.disabilitySupport,
                    isDisabilitySupportShow = state.isDisabilitySupportShow,
                    showInternetConnectionLoss = !state.isConnectToInternet
                )
            }
        })

        // This when also has no else, so every UiEvent must be given a Wish. Data-carrying events
        // pass their value through, and object events become object wishes.
        binder.bind(view to feature using { uiEvent: UiEvent ->
            when (uiEvent) {
                is UiEvent.ClubNameChanged -> Wish.ChangeClubName(uiEvent.clubName)
                is UiEvent.AliasChanged -> Wish.ChangeAlias(uiEvent.alias)
                is UiEvent.YourPositionChanged -> Wish.ChangeYourPosition(uiEvent.yourPosition)
                is UiEvent.ClubBaseChanged -> Wish.ChangeClubBase(uiEvent.clubBase)
                UiEvent.BackClicked -> Wish.NavigateBack
                UiEvent.CountryClicked -> Wish.ChooseCountry
                UiEvent.CityClicked -> Wish.ChooseCity
                UiEvent.LeagueClicked -> Wish.ChooseLeague
                UiEvent.ClubBaseClicked -> Wish.ChooseClubBase
                // This click only asks the feature to create the club. Moving on after completion
                // comes only from News.ClubCreated, which init maps to a navigation event.
                UiEvent.CompleteClicked -> Wish.CreateClub
                UiEvent.ClubBaseCanceled -> Wish.CancelClubBaseChoosing
                is UiEvent.DisabilitySupportSelected -> Wish.DisabilitySupportChanged(uiEvent.disabilitySupport)
                UiEvent.DisabilitySupportClicked -> Wish.DisabilitySupportClicked
                UiEvent.DisabilitySupportCanceled -> Wish.DisabilitySupportCanceled
            }
        })
    }
}
