/*
 * Connects the main screen's view, its MainFeature, the navigation coordinator and four background
 * features (billing, internet status, web socket, chat server) through MVICore binder connections.
 * MainFeature's news becomes navigation events for RootCoordinator as soon as the object is built,
 * while every view-based connection is made only in setup. Lifecycle events from the view fan out
 * to the background features and to MainFeature, and MainFeature's state is turned back into the
 * view's ViewModel. Screens reported by the coordinator go back into MainFeature as ChangeScreen
 * wishes. Each of those screens may also send one screen-view analytics event first.
 */
package ooo.just.justapp.ui.main

import com.badoo.binder.connector.Connector
import com.badoo.binder.using
import com.badoo.mvicore.android.AndroidBindings
import io.reactivex.Observable
import io.reactivex.ObservableSource
import ooo.just.analytics.AnalyticsEvent
import ooo.just.analytics.AnalyticsSender
import ooo.just.justapp.billing.BillingFeature
import ooo.just.justapp.internet.InternetStatusFeature
import ooo.just.justapp.navigation.JustScreen
import ooo.just.justapp.navigation.RootCoordinator
import ooo.just.justapp.messaging.XmppFeature
import ooo.just.justapp.notifications.WebSocketFeature

/**
 * Holds no state of its own beyond the injected collaborators. All connections are registered on
 * the binder inherited from AndroidBindings, which is built from the activity. The activity itself
 * is also handed to the billing feature on resume, so this object must not outlive that activity.
 */
class MainBindings(
    private val activity: MainActivity,
    private val feature: MainFeature,
    private val billingFeature: BillingFeature,
    private val internetStatusFeature: InternetStatusFeature,
    private val webSocketFeature: WebSocketFeature,
    private val xmppFeature: XmppFeature,
    private val analyticsSender: AnalyticsSender,
    private val coordinator: RootCoordinator,
) : AndroidBindings<MainView>(activity) {

    /**
     * Bound in the constructor rather than in setup, so navigation news reaches the coordinator
     * without waiting for a view. It is the only connection here that does not involve MainView.
     */
    init {
        // The lambda is the value of the when, so every News subtype must have a branch and a new
        // subtype will not compile until one is added. A branch that yields null, such as
        // UserLoggedIn, is dropped by the connection, so the coordinator receives nothing for it.
        binder.bind(feature.news to coordinator using { news: MainFeature.News ->
            when (news) {
                is MainFeature.News.ProfileShown -> RootCoordinator.MainNavigationEvent.AuthenticatedUserEntered(news.alias)
                MainFeature.News.AnonymousUserEntered -> {
                    RootCoordinator.MainNavigationEvent.AnonymousEntered
                }
                MainFeature.News.UserNotFinishedRegistration -> {
                    RootCoordinator.MainNavigationEvent.UnfinishedUserProfileEntered
                }
                is MainFeature.News.WalletShown -> {
                    // Only the subscription flag is carried over, so the coordinator can pick its
                    // wallet route without querying billing again.
                    RootCoordinator.MainNavigationEvent.WalletShown(
                        hasSubscription = news.hasSubscription
                    )
                }
                MainFeature.News.NftHubShown -> RootCoordinator.MainNavigationEvent.NftHubShown
                is MainFeature.News.MiningShown -> {
                    // Both flags are copied unchanged, for example hasCareer = false and
                    // hasSubscription = true arrive as MiningShown(false, true).
                    RootCoordinator.MainNavigationEvent.MiningShown(
                        hasCareer = news.hasCareer,
                        hasSubscription = news.hasSubscription
                    )
                }
                MainFeature.News.UserLoggedOut -> {
                    RootCoordinator.MainNavigationEvent.UserLoggedOut
                }
                is MainFeature.News.OtherProfileShown -> {
                    // The alias of the profile to open is passed through under the same name.
                    RootCoordinator.MainNavigationEvent.OtherProfileShown(
                        aliasToView = news.aliasToView
                    )
                }
                MainFeature.News.SearchCategoriesShown -> {
                    RootCoordinator.MainNavigationEvent.SearchCategoriesShown
                }
                is MainFeature.News.SportsmanSearchShown -> {
                    // The five search filters are copied field by field, including nulls if the
                    // news carries them. Only the club flag changes its name here:
                    // isProfessionalClub keeps that name on the navigation event as well.
                    RootCoordinator.MainNavigationEvent.SportsmanSearchShown(
                        discipline = news.discipline,
                        country = news.country,
                        isProfessionalClub = news.isProfessionalClub,
                        isDisability = news.isDisability,
                        role = news.role
                    )
                }
                is MainFeature.News.ClubSearchShown -> {
                    // Same field copy as the sportsman search, with the club flag named
                    // isProfessional on both sides.
                    RootCoordinator.MainNavigationEvent.ClubSearchShown(
                        discipline = news.discipline,
                        country = news.country,
                        isProfessional = news.isProfessional,
                        isDisability = news.isDisability,
                        role = news.role
                    )
                }
                is MainFeature.News.UserLoggedIn -> null
            }
        })
    }

    /**
     * Called with the view once it exists, and every connection below depends on it. One Resumed
     * event reaches five consumers: billing gets OnResume, internet status Resume, the web socket
     * and chat features CheckAnonymity, and MainFeature CheckUserStartedRegistration. Paused
     * reaches three of them: internet status Pause and a server disconnect for the web socket and
     * chat features. MainFeature gets no wish for Paused.
     */
    override fun setup(view: MainView) {
        binder.bind(view to billingFeature using { uiEvent: MainView.UiEvent ->
            when (uiEvent) {
                MainView.UiEvent.Resumed -> {
                    // Billing is the only feature that receives the activity itself inside its
                    // wish. Every event other than Resumed is dropped through the null branch.
                    BillingFeature.Wish.OnResume(activity)
                }
                else -> null
            }
        })

        binder.bind(view to internetStatusFeature using { uiEvent: MainView.UiEvent ->
            when (uiEvent) {
                // Internet monitoring starts and stops with the screen's Resumed and Paused
                // events. Other events map to null and are not delivered.
                MainView.UiEvent.Resumed -> InternetStatusFeature.Wish.Resume
                MainView.UiEvent.Paused -> InternetStatusFeature.Wish.Pause
                else -> null
            }
        })

        binder.bind(view to webSocketFeature using { uiEvent: MainView.UiEvent ->
            when (uiEvent) {
                // On resume the web socket feature is asked to check anonymity, not to connect
                // directly. On pause it is told to disconnect.
                MainView.UiEvent.Resumed -> WebSocketFeature.Wish.CheckAnonymity
                MainView.UiEvent.Paused -> WebSocketFeature.Wish.DisconnectServer
                else -> null
            }
        })

        // The chat server's connection follows the screen the same way as the web socket's.
        binder.bind(view to xmppFeature using { uiEvent: MainView.UiEvent ->
            when (uiEvent) {
                MainView.UiEvent.Resumed -> XmppFeature.Wish.CheckAnonymity
                MainView.UiEvent.Paused -> XmppFeature.Wish.DisconnectServer
                else -> null
            }
        })

        // Lifecycle and tab-selection events go to MainFeature through a connector class rather
        // than a lambda, because some events emit nothing and Destroyed also ends the analytics
        // session.
        binder.bind(view to feature using MainViewFeatureConnector(analyticsSender))

        // The ViewModel is built positionally, so the seven state fields must stay in the same
        // order as the ViewModel constructor's parameters. Reordering either side can swap values
        // of the same type without a compile error.
        binder.bind(feature to view using { state: MainFeature.State ->
            MainView.ViewModel(
                state.selectedItem,
                state.messageUnreadCount,
                state.isBottomNavigationVisible,
                state.currentScreen,
                state.socketConnectionStatus,
                state.connectionStatus,
                state.isUserActivityStarted
            )
        })

        // Each screen the coordinator reports is tracked for analytics and then fed back to
        // MainFeature as a ChangeScreen wish.
        binder.bind(coordinator to feature using MainCoordinatorFeatureConnector(analyticsSender))
    }

    /**
     * Maps each view event to zero or one MainFeature wish. It also ends the analytics session
     * when the view is destroyed.
     */
    class MainViewFeatureConnector(
        private val analyticsSender: AnalyticsSender
    ) : Connector<MainView.UiEvent, MainFeature.Wish> {

        override fun invoke(source: ObservableSource<out MainView.UiEvent>): ObservableSource<MainFeature.Wish> {
            // flatMap is used instead of map because Paused and Destroyed must produce no wish,
            // which map cannot express without emitting a value.
            return Observable.wrap(source)
                .flatMap { uiEvent ->
                    if (uiEvent == MainView.UiEvent.Destroyed) {
                        // This runs before the mapping below, so the session is finished even
                        // though Destroyed then emits nothing.
                        analyticsSender.finishSession()
                    }
                    // The when is the lambda's result, so it must cover every UiEvent. A new event
                    // will not compile until it gets a branch here.
                    when (uiEvent) {
                        // Created triggers the update check once per view creation.
                        MainView.UiEvent.Created ->
                            Observable.just(MainFeature.Wish.CheckForAppUpdates)
                        MainView.UiEvent.SearchSelected ->
                            Observable.just(MainFeature.Wish.ShowSearch)
                        MainView.UiEvent.NftHubSelected ->
                            Observable.just(MainFeature.Wish.ShowNftHub)
                        MainView.UiEvent.MiningSelected ->
                            Observable.just(MainFeature.Wish.ShowMining)
                        MainView.UiEvent.WalletSelected ->
                            Observable.just(MainFeature.Wish.ShowWallet)
                        MainView.UiEvent.ProfileSelected ->
                            Observable.just(MainFeature.Wish.ShowProfile)
                        // A resume re-checks whether the user has started registration, alongside
                        // the resume wishes that go to the other features.
                        MainView.UiEvent.Resumed ->
                            Observable.just(MainFeature.Wish.CheckUserStartedRegistration)
                        // Pause handling for this screen lives only in the other features'
                        // connections, so MainFeature gets nothing.
                        MainView.UiEvent.Paused ->
                            Observable.empty()
                        MainView.UiEvent.Destroyed -> Observable.empty()
                    }
                }
        }
    }

    class MainCoordinatorFeatureConnector(
        private val analyticsSender: AnalyticsSender
    ) : Connector<JustScreen, MainFeature.Wish> {

        override fun invoke(source: ObservableSource<out JustScreen>): ObservableSource<MainFeature.Wish> {
            // map yields exactly one ChangeScreen per screen, whether or not an analytics event
            // was sent for it.
            return Observable.wrap(source).map { screen ->
                sendScreenChangeEvent(screen)
                // The screen is passed through unchanged, so MainFeature sees the same instance
                // the coordinator emitted.
                MainFeature.Wish.ChangeScreen(screen)
            }
        }

        /**
         * Sends at most one trackEvent call per screen. Several screens share one event, and many
         * branches are empty, so those screens produce no analytics event at all. To track a
         * screen, put a trackEvent call in its branch.
         */
        private fun sendScreenChangeEvent(screen: JustScreen) {
            when (screen) {
                JustScreen.WelcomeScreen -> {
                    analyticsSender.trackEvent(AnalyticsEvent.WelcomeScreenView)
                }
                JustScreen.OnboardingScreen -> {
                    analyticsSender.trackEvent(AnalyticsEvent.OnboardingScreenView)
                }
                JustScreen.LoginScreen -> {
                    analyticsSender.trackEvent(AnalyticsEvent.LoginScreenView)
                }
                is JustScreen.EmailScreen -> {
                    analyticsSender.trackEvent(AnalyticsEvent.LoginEmailScreenView)
                }
                is JustScreen.EmailCodeScreen -> {
                    analyticsSender.trackEvent(AnalyticsEvent.EmailCodeScreenView)
                }
                JustScreen.PhoneScreen -> {
                    analyticsSender.trackEvent(AnalyticsEvent.LoginPhoneScreenView)
                }
                is JustScreen.PhoneCallCodeScreen -> {
                    analyticsSender.trackEvent(AnalyticsEvent.SmsCodeScreenView)
                }
                is JustScreen.CreateUserScreen -> {
                    analyticsSender.trackEvent(AnalyticsEvent.CreateUserScreenView)
                }
                is JustScreen.DescriptionScreen -> {
                    // DescriptionScreen is reported as a privacy policy view.
                    analyticsSender.trackEvent(AnalyticsEvent.PrivacyPolicyView)
                }
                is JustScreen.DisciplineTypesScreen -> {
                    analyticsSender.trackEvent(AnalyticsEvent.DisciplineTypesScreenView)
                }
                is JustScreen.RolesScreen -> {
                    analyticsSender.trackEvent(AnalyticsEvent.RolesScreenView)
                }
                is JustScreen.ExperienceScreen -> {
                    analyticsSender.trackEvent(AnalyticsEvent.ExperienceScreenView)
                }
                is JustScreen.SupportedDisciplinesScreen -> {
                    // The next branch, UnknownDisciplineScreen, is empty, so no event is sent for
                    // it.
                    analyticsSender.trackEvent(AnalyticsEvent.DisciplinesScreenView)
                }
                is JustScreen.UnknownDisciplineScreen -> {}
                is JustScreen.ChooseClubScreen -> {
                    analyticsSender.trackEvent(AnalyticsEvent.ChooseClubScreenView)
                }
                is JustScreen.CreateClubProfileScreen -> {
                    analyticsSender.trackEvent(AnalyticsEvent.CreateClubScreenView)
                }
                is JustScreen.CreateSportsmanProfileScreen -> {
                    analyticsSender.trackEvent(AnalyticsEvent.CreateSportsmanScreenView)
                }
                is JustScreen.AdsListScreen -> {
                    analyticsSender.trackEvent(AnalyticsEvent.ListAdsScreenView)
                }
                is JustScreen.AdsViewEditScreen -> {
                    analyticsSender.trackEvent(AnalyticsEvent.ViewAdsScreenView)
                }
                is JustScreen.CreateAdsScreen -> {
                    analyticsSender.trackEvent(AnalyticsEvent.CreateAdsScreenView)
                }
                is JustScreen.TournamentsListScreen -> {
                    analyticsSender.trackEvent(AnalyticsEvent.ListTournamentsScreenView)
                }
                is JustScreen.CreateEditTournamentScreen -> {
                    analyticsSender.trackEvent(AnalyticsEvent.CreateTournamentsScreenView)
                }
                is JustScreen.TournamentViewScreen -> {
                    analyticsSender.trackEvent(AnalyticsEvent.ViewTournamentsScreenView)
                }
                is JustScreen.BasketballCareerScreen -> {
                    // Every career creation screen, whatever its discipline or game, sends the
                    // same CreateCareerScreenView. The discipline is therefore not recorded in the
                    // event.
                    analyticsSender.trackEvent(AnalyticsEvent.CreateCareerScreenView)
                }
                is JustScreen.FitnessCareerScreen -> {
                    analyticsSender.trackEvent(AnalyticsEvent.CreateCareerScreenView)
                }
                is JustScreen.FootballCareerScreen -> {
                    analyticsSender.trackEvent(AnalyticsEvent.CreateCareerScreenView)
                }
                is JustScreen.IceHockeyCareerScreen -> {
                    analyticsSender.trackEvent(AnalyticsEvent.CreateCareerScreenView)
                }
                is JustScreen.RugbyCareerScreen -> {
                    analyticsSender.trackEvent(AnalyticsEvent.CreateCareerScreenView)
                }
                is JustScreen.SoccerCareerScreen -> {
                    analyticsSender.trackEvent(AnalyticsEvent.CreateCareerScreenView)
                }
                is JustScreen.VolleyballCareerScreen -> {
                    analyticsSender.trackEvent(AnalyticsEvent.CreateCareerScreenView)
                }
                is JustScreen.CounterStrikeGoCareerScreen -> {
                    analyticsSender.trackEvent(AnalyticsEvent.CreateCareerScreenView)
                }
                is JustScreen.Dota2CareerScreen -> {
                    analyticsSender.trackEvent(AnalyticsEvent.CreateCareerScreenView)
                }
                is JustScreen.LeagueOfLegendsCareerScreen -> {
                    analyticsSender.trackEvent(AnalyticsEvent.CreateCareerScreenView)
                }
                is JustScreen.OverwatchCareerScreen -> {
                    analyticsSender.trackEvent(AnalyticsEvent.CreateCareerScreenView)
                }
                is JustScreen.BladeAndSoulCareerCreateScreen -> {
                    analyticsSender.trackEvent(AnalyticsEvent.CreateCareerScreenView)
                }
                is JustScreen.Lineage2CareerCreateScreen -> {
                    analyticsSender.trackEvent(AnalyticsEvent.CreateCareerScreenView)
                }
                is JustScreen.RevelationCareerCreateScreen -> {
                    analyticsSender.trackEvent(AnalyticsEvent.CreateCareerScreenView)
                }
                is JustScreen.WowCareerCreateScreen -> {
                    analyticsSender.trackEvent(AnalyticsEvent.CreateCareerScreenView)
                }
                is JustScreen.ProfileCreatedScreen -> {
                    analyticsSender.trackEvent(AnalyticsEvent.ProfileCreatedScreenView)
                }
                is JustScreen.ProfileScreen -> {
                    analyticsSender.trackEvent(AnalyticsEvent.ProfileScreenView)
                }
                is JustScreen.ExchangeSapScreen -> {
                    // ExchangeSapScreen, ChallengesScreen and WalletScreen all report the same
                    // wallet view event.
                    analyticsSender.trackEvent(AnalyticsEvent.WalletScreenView)
                }
                is JustScreen.ChallengesScreen -> {
                    analyticsSender.trackEvent(AnalyticsEvent.WalletScreenView)
                }
                is JustScreen.WalletScreen -> {
                    analyticsSender.trackEvent(AnalyticsEvent.WalletScreenView)
                }
                is JustScreen.NftHubScreen -> {
                    analyticsSender.trackEvent(AnalyticsEvent.NftHubScreenView)
                }
                is JustScreen.MiningActivityScreen -> {
                    // MiningListScreen, handled next, also reports MiningActivityScreenView.
                    analyticsSender.trackEvent(AnalyticsEvent.MiningActivityScreenView)
                }
                is JustScreen.MiningListScreen -> {
                    analyticsSender.trackEvent(AnalyticsEvent.MiningActivityScreenView)
                }
                is JustScreen.PayWallScreen -> {
                    // PayWallScreen, the three subscription flow screens and
                    // CurrentSubscriptionScreen all report PayWallScreenView, so they cannot be
                    // told apart in analytics.
                    analyticsSender.trackEvent(AnalyticsEvent.PayWallScreenView)
                }
                is JustScreen.SubscriptionListScreen -> {
                    analyticsSender.trackEvent(AnalyticsEvent.PayWallScreenView)
                }
                is JustScreen.SubscriptionPayScreen -> {
                    analyticsSender.trackEvent(AnalyticsEvent.PayWallScreenView)
                }
                is JustScreen.SubscriptionResultScreen -> {
                    analyticsSender.trackEvent(AnalyticsEvent.PayWallScreenView)
                }
                is JustScreen.WebViewFragmentScreen -> {
                    // The web view screen is always reported as the Qiwi pay view, whatever page
                    // it shows.
                    analyticsSender.trackEvent(AnalyticsEvent.QiwiPayScreenView)
                }
                is JustScreen.CurrentSubscriptionScreen -> {
                    analyticsSender.trackEvent(AnalyticsEvent.PayWallScreenView)
                }
                is JustScreen.CreateTwigsIntegrationScreen -> {
                    // This is the last branch that sends an event. The branches after it are
                    // empty, so filter, edit and other screens reach MainFeature without any
                    // analytics call.
                    analyticsSender.trackEvent(AnalyticsEvent.TwigsIntegrationScreenView)
                }
                is JustScreen.BasketballFiltersScreen -> {}
                is JustScreen.EditBasketballCareerScreen -> {}
                is JustScreen.FitnessFiltersScreen -> {}
                is JustScreen.EditFitnessCareerScreen -> {}
                is JustScreen.FootballFiltersScreen -> {}
                is JustScreen.EditFootballCareerScreen -> {}
                is JustScreen.IceHockeyFiltersScreen -> {}
                is JustScreen.EditIceHockeyCareerScreen -> {}
                is JustScreen.RugbyFiltersScreen -> {}
                is JustScreen.EditRugbyCareerScreen -> {}
                is JustScreen.SoccerFiltersScreen -> {}
                is JustScreen.EditSoccerCareerScreen -> {}
                is JustScreen.VolleyballFiltersScreen -> {}
                is JustScreen.EditVolleyballCareerScreen -> {}
                is JustScreen.CsgoFiltersScreen -> {}
                is JustScreen.EditCsgoCareerScreen -> {}
                is JustScreen.Dota2FiltersScreen -> {}
                is JustScreen.EditDota2CareerScreen -> {}
                is JustScreen.LolFiltersScreen -> {}
                is JustScreen.EditLeagueOfLegendsCareerScreen -> {}
                is JustScreen.OverwatchFiltersScreen -> {}
                is JustScreen.EditOverwatchCareerScreen -> {}
                is JustScreen.BladeAndSoulFiltersScreen -> {}
                is JustScreen.EditBladeAndSoulCareerScreen -> {}
                is JustScreen.Lineage2FiltersScreen -> {}
                is JustScreen.EditLineage2CareerScreen -> {}
                is JustScreen.RevelationFiltersScreen -> {}
                is JustScreen.EditRevelationOnlineCareerScreen -> {}
                is JustScreen.WowFiltersScreen -> {}
                is JustScreen.EditWowCareerScreen -> {}
                is JustScreen.BlockedUsersScreen -> {}
                is JustScreen.CandidateDescriptionScreen -> {}
                is JustScreen.CandidatesScreen -> {}
                is JustScreen.CareerCreateScreen -> {}
                is JustScreen.ChooseCityScreen -> {}
                is JustScreen.ChooseCountryScreen -> {}
                is JustScreen.ChooseLeagueScreen -> {}
                is JustScreen.ChooseRankScreen -> {}
                is JustScreen.ChooseRecipientScreen -> {}
                is JustScreen.ClubAndAgencyFiltersScreen -> {}
                is JustScreen.ClubListScreen -> {}
                is JustScreen.ConfirmEmailScreen -> {}
                is JustScreen.ConfirmNewPhoneScreen -> {}
                is JustScreen.ContractScreen -> {}
                is JustScreen.ContractsScreen -> {}
                is JustScreen.CountryCodesScreen -> {}
                is JustScreen.DeleteAccountScreen -> {}
                is JustScreen.EditBioScreen -> {}
                is JustScreen.EditCareerScreen -> {}
                is JustScreen.EditClubDescriptionScreen -> {}
                is JustScreen.EditClubInfoScreen -> {}
                is JustScreen.EditUserProfileScreen -> {}
                is JustScreen.FinishRemovingAccountScreen -> {}
                is JustScreen.ImageCropScreen -> {}
                is JustScreen.InviteMangersScreen -> {}
                is JustScreen.JustContactsScreen -> {}
                is JustScreen.ManagerPositionScreen -> {}
                is JustScreen.ManagersRequestsScreen -> {}
                is JustScreen.ManagersScreen -> {}
                is JustScreen.MessagingScreen -> {}
                is JustScreen.NewPhoneScreen -> {}
                is JustScreen.NonJustContactsScreen -> {}
                is JustScreen.NotificationsScreen -> {}
                is JustScreen.OtherClubProfileScreen -> {}
                is JustScreen.OutgoingRequestsScreen -> {}
                is JustScreen.ProfileBioScreen -> {}
                is JustScreen.SearchCategoriesScreen -> {}
                is JustScreen.SearchClubAndAgencyScreen -> {}
                is JustScreen.SearchSportsmenScreen -> {}
                is JustScreen.SearchTournamentsScreen -> {}
                is JustScreen.SearchVacancyScreen -> {}
                is JustScreen.TournamentFiltersScreen -> {}
                is JustScreen.SetClubPositionScreen -> {}
                is JustScreen.SettingsScreen -> {}
                is JustScreen.SingleChatScreen -> {}
                is JustScreen.SportsmenScreen -> {}
                is JustScreen.SuggestedContactsScreen -> {}
                is JustScreen.UnsupportedDisciplineFiltersScreen -> {}
                is JustScreen.VacancyFiltersScreen -> {}
                is JustScreen.ValorantCareerEditScreen -> {}
                is JustScreen.ValorantCareerScreen -> {}
                is JustScreen.ValorantFiltersScreen -> {}
                is JustScreen.VerificationScreen -> {}
                is JustScreen.ReceiptScreen -> {}
                is JustScreen.PermissionsListScreen -> {}
                is JustScreen.OnboardingForClubScreen -> {}
            }
        }
    }
}
