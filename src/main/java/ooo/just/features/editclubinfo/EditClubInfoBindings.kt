/*
 * Connects EditClubInfoFeature with its view, the shared event bus and the navigation coordinator.
 * The init block sets up the links that need no view: shared events sent to inEventId become
 * wishes, and feature news becomes both outgoing shared events and navigation events. setup later
 * adds the view links, mapping each state to a ViewModel and each UI event to a wish. Every
 * navigation event carries inEventId as its reply id, so the screens it opens answer on the
 * channel this class already listens to, which feeds their results back into the feature.
 */
package ooo.just.features.editclubinfo

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.platform.recyclerview.items.LogoutItem
import ooo.just.common.platform.recyclerview.items.PrivacySettingsItem
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.CitiesSharedEvent
import ooo.just.common.sharedfeature.events.ClubDescriptionUpdatedSharedEvent
import ooo.just.common.sharedfeature.events.CountriesSharedEvent
import ooo.just.common.sharedfeature.events.EditClubInfoSharedEvent
import ooo.just.common.sharedfeature.events.LeaguesSharedEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

/**
 * inEventId is both the id listened on and the reply id handed to opened screens; outEventId1
 * receives every outgoing shared event, while outEventId2 is told only about ClubInfoUpdated.
 */
class EditClubInfoBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: EditClubInfoFeature,
    sharedFeature: SharedFeature,
    inEventId: String,
    outEventId1: String,
    outEventId2: String,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<EditClubInfoView, EditClubInfoFeature>(lifecycleOwner, feature)
{
    init {
        // Only the description, country, city and league result types are mapped; any other event
        // on this id yields null and the let skips it, so nothing reaches the feature.
        sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _, event ->
            when (event) {
                is ClubDescriptionUpdatedSharedEvent -> {
                    EditClubInfoFeature.Wish.ShowDescription(event.description)
                }
                is CountriesSharedEvent -> {
                    EditClubInfoFeature.Wish.ChangeCountry(event.country)
                }
                is CitiesSharedEvent -> {
                    EditClubInfoFeature.Wish.ChangeCity(event.city)
                }
                is LeaguesSharedEvent -> {
                    EditClubInfoFeature.Wish.ChangeLeague(event.league)
                }
                else -> {
                    null
                }
            }?.let { wish ->
                feature.accept(wish)
            }
        }

        // Each news item passes through this mapper and also through the coordinator mapper below;
        // a null result here means the news has no shared-event meaning and nothing is sent.
        binder.bind(feature.news to sharedFeature using { news ->
            when (news) {
                is EditClubInfoFeature.News.ClubInfoUpdated -> {
                    // The second listener is notified directly, the first one through the binding
                    sharedFeature.accept(EditClubInfoSharedEvent.ClubInfoUpdated(outEventId2, news.clubInfo))
                    // Because the direct accept runs inside the mapper, the outEventId2 listener
                    // receives the update before the binder delivers this returned event to
                    // outEventId1.
                    EditClubInfoSharedEvent.ClubInfoUpdated(outEventId1, news.clubInfo)
                }

                EditClubInfoFeature.News.ClubSettingsUpdated -> {
                    // Carries only the target id and no club data, unlike ClubInfoUpdated.
                    EditClubInfoSharedEvent.UpdateUserClubInfo(outEventId1)
                }

                EditClubInfoFeature.News.LeftSportClub -> {
                    EditClubInfoSharedEvent.LeftSportClub(outEventId1)
                }
                else -> {
                    null
                }
            }
        })

        // Maps news that needs a screen change; news handled by the shared-event mapper above
        // falls into else and produces no navigation.
        binder.bind(feature.news to coordinator using { news ->
            when (news) {
                is EditClubInfoFeature.News.BackClicked -> {
                    EditClubInfoNavigationEvent.BackClicked
                }
                EditClubInfoFeature.News.ChooseCountryClicked -> {
                    // Passing inEventId means the chosen country comes back as a
                    // CountriesSharedEvent to the listener in init, which turns it into
                    // ChangeCountry.
                    EditClubInfoNavigationEvent.ChooseCountryClicked(inEventId)
                }
                is EditClubInfoFeature.News.ChooseCityClicked -> {
                    // The chosen city returns as CitiesSharedEvent and becomes ChangeCity; the
                    // country from the news is passed along to the picker.
                    EditClubInfoNavigationEvent.ChooseCityClicked(inEventId, news.country)
                }
                is EditClubInfoFeature.News.ChooseLeagueClicked -> {
                    EditClubInfoNavigationEvent.ChooseLeagueClicked(
                        disciplineSlug = news.disciplineSlug,
                        outEventId = inEventId,
                        country = news.country,
                        isProfessional = news.isProfessional
                    )
                }
                is EditClubInfoFeature.News.DescriptionClicked -> {
                    // The edited text returns as ClubDescriptionUpdatedSharedEvent, which the init
                    // listener turns into ShowDescription.
                    EditClubInfoNavigationEvent.DescriptionClicked(
                        outEventId = inEventId,
                        alias = news.alias,
                        name = news.name,
                        description = news.description,
                    )
                }
                else -> null
            }
        })
    }

    /**
     * Called with a view instance; these two bindings hold the view links, while the init bindings
     * exist independently of any view.
     */
    override fun setup(view: EditClubInfoView) {
        // A missing country, city or league becomes an empty string, settingsItems is always
        // PrivacySettingsItem then LogoutItem, and showInternetConnectionLoss is true exactly when
        // isConnectToInternet is false.
        binder.bind(feature to view using { state ->
            EditClubInfoView.ViewModel(
                clubName = state.clubName,
                alias = state.alias,
                country = state.country?.name.orEmpty(),
                city = state.city?.name.orEmpty(),
                league = state.league?.name.orEmpty(),

                isSelectCountryFirstError = state.isSelectCountryFirstError,
                webUrl = state.webUrl,
                description = state.description,
                isAliasAvailable = state.isAliasAvailable,
                isCheckingAlias = state.isCheckingAlias,
                isWebAvailable = state.isWebAvailable,
                isCheckingWeb = state.isCheckingWeb,
                isLoading = state.isLoading,
                isMissingClubNameError = state.isMissingClubNameError,
                organizationType = state.sportClub.organizationType,
                sportDiscipline = state.sportDiscipline,
                isLeavingSportClub = state.isLeavingSportClub,
                settingsItems = listOf(PrivacySettingsItem, LogoutItem),
                canSeeSportsmen = state.canSeeSportsmen,
                canSeeManagers = state.canSeeManagers,
                tabSeeSportsmenVisible = state.tabSeeSportsmenVisible,
                tabSeeManagersVisible = state.tabSeeManagersVisible,
                error = state.error,
                showInternetConnectionLoss = !state.isConnectToInternet
            )
        })

        // The when has no else, so it must cover every UiEvent; a new UiEvent subtype will not
        // compile until it is mapped to a wish here.
        binder.bind(view to feature using { uiEvent ->
            when (uiEvent) {
                EditClubInfoView.UiEvent.BackClicked -> EditClubInfoFeature.Wish.NavigateBack
                is EditClubInfoView.UiEvent.ClubNameChanged -> EditClubInfoFeature.Wish.ChangeClubName(uiEvent.clubName)
                is EditClubInfoView.UiEvent.AliasChanged -> EditClubInfoFeature.Wish.ChangeAlias(uiEvent.alias)
                EditClubInfoView.UiEvent.CountryClicked -> EditClubInfoFeature.Wish.ChooseCountry
                EditClubInfoView.UiEvent.CityClicked -> EditClubInfoFeature.Wish.ChooseCity
                EditClubInfoView.UiEvent.LeagueClicked -> EditClubInfoFeature.Wish.ChooseLeague
                EditClubInfoView.UiEvent.EditDescriptionClicked -> EditClubInfoFeature.Wish.SelectDescription
                is EditClubInfoView.UiEvent.WebSiteChanged -> EditClubInfoFeature.Wish.ChangeWeb(uiEvent.webUrl)
                is EditClubInfoView.UiEvent.CanSeeSportsmenChanged -> EditClubInfoFeature.Wish.SeeSportsmenChanged(uiEvent.visibility)
                is EditClubInfoView.UiEvent.CanSeeManagersChanged -> EditClubInfoFeature.Wish.SeeManagersChanged(uiEvent.visibility)
                EditClubInfoView.UiEvent.CanSeeSportsmenHidden -> EditClubInfoFeature.Wish.SeeSportsmenHidden
                EditClubInfoView.UiEvent.CanSeeManagersHidden -> EditClubInfoFeature.Wish.SeeManagersHidden
                EditClubInfoView.UiEvent.CanSeeSportsmenClicked -> EditClubInfoFeature.Wish.SeeSportsmenClicked
                EditClubInfoView.UiEvent.CanSeeManagersClicked -> EditClubInfoFeature.Wish.SeeManagersClicked
                EditClubInfoView.UiEvent.LeavingClubCanceled -> EditClubInfoFeature.Wish.CancelLeavingSportClub
                EditClubInfoView.UiEvent.LeavingClubConfirmed -> EditClubInfoFeature.Wish.LeaveSportClubConfirmed
                EditClubInfoView.UiEvent.LogoutClicked -> EditClubInfoFeature.Wish.LogoutClicked
            }
        })
    }
}
