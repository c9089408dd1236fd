/*
 * Turns each NavigationEvent coming from the app's feature screens into one Cicerone Router
 * command. It also hands observers the JustScreen stream of a navigator, delivered on the Android
 * main thread. Events arrive through accept, which tests them in one long if/else chain and builds
 * the target JustScreen from the event's fields. It then picks navigateTo to push, replaceScreen
 * to swap the top, exit to pop, backTo to unwind to a screen already in the stack, or
 * newRootScreen and newRootChain to drop the stack and rebuild it. The class keeps no mutable
 * fields; the state it relies on is the router's stack, which flows such as login plus account
 * creation depend on. MainNavigationEvent holds the app-level events the host emits itself, and a
 * few of them render to '#'-joined text.
 */
package ooo.just.justapp.navigation

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers

import com.github.terrakok.cicerone.Router

import ooo.just.common.entities.ImageCropInitiator
import ooo.just.common.navigation.Coordinator
import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.common.navigation.SearchChangeNavigationEvent
import ooo.just.common.navigation.ShowSubscriptionStatusNavigationEvent
import ooo.just.data.JustUser
import ooo.just.domain.common.DescriptionType
import ooo.just.domain.common.DisciplineType
import ooo.just.domain.common.Experience
import ooo.just.domain.common.OrganizationType
import ooo.just.domain.common.Role
import ooo.just.domain.common.SignInMethod
import ooo.just.domain.common.TypeOfSearch
import ooo.just.domain.entities.ChatEntity
import ooo.just.domain.entities.career.BasketballCareerEntity
import ooo.just.domain.entities.career.BladeAndSoulCareerEntity
import ooo.just.domain.entities.career.CsgoCareerEntity
import ooo.just.domain.entities.career.Dota2CareerEntity
import ooo.just.domain.entities.career.FitnessCareerEntity
import ooo.just.domain.entities.career.FootballCareerEntity
import ooo.just.domain.entities.career.IceHockeyCareerEntity
import ooo.just.domain.entities.career.JustDiscipline
import ooo.just.domain.entities.career.LeagueOfLegendsCareerEntity
import ooo.just.domain.entities.career.Lineage2CareerEntity
import ooo.just.domain.entities.career.OverwatchCareerEntity
import ooo.just.domain.entities.career.RevelationCareerEntity
import ooo.just.domain.entities.career.RugbyCareerEntity
import ooo.just.domain.entities.career.SoccerCareerEntity
import ooo.just.domain.entities.career.UnsupportedDisciplineCareerEntity
import ooo.just.domain.entities.career.ValorantCareerEntity
import ooo.just.domain.entities.career.VolleyballCareerEntity
import ooo.just.domain.entities.career.WowCareerEntity
import ooo.just.domain.entities.search.BasketballFilterEntity
import ooo.just.domain.entities.search.BladeAndSoulFilterEntity
import ooo.just.domain.entities.search.ClubAndAgencyFilterEntity
import ooo.just.domain.entities.search.CsgoFilterEntity
import ooo.just.domain.entities.search.Dota2FilterEntity
import ooo.just.domain.entities.search.FitnessFilterEntity
import ooo.just.domain.entities.search.FootballFilterEntity
import ooo.just.domain.entities.search.IceHockeyFilterEntity
import ooo.just.domain.entities.search.Lineage2FilterEntity
import ooo.just.domain.entities.search.LolFilterEntity
import ooo.just.domain.entities.search.OverwatchFilterEntity
import ooo.just.domain.entities.search.RevelationFilterEntity
import ooo.just.domain.entities.search.RugbyFilterEntity
import ooo.just.domain.entities.search.SoccerFilterEntity
import ooo.just.domain.entities.search.TournamentFilterEntity
import ooo.just.domain.entities.search.UnsupportedDisciplineFilterEntity
import ooo.just.domain.entities.search.VacancyFilterEntity
import ooo.just.domain.entities.search.ValorantFilterEntity
import ooo.just.domain.entities.search.VolleyballFilterEntity
import ooo.just.domain.entities.search.WowFilterEntity
import ooo.just.features.adscreateedit.CreateEditAdsNavigationEvent
import ooo.just.features.adslist.AdsListNavigationEvent
import ooo.just.features.adsview.AdsViewNavigationEvent
import ooo.just.features.basketballcareercreate.BasketballCareerCreateNavigationEvent
import ooo.just.features.basketballcareeredit.EditBasketballCareerNavigationEvent
import ooo.just.features.basketballfilters.BasketballFiltersNavigationEvent
import ooo.just.features.bladeandsoulcareercreate.BladeAndSoulCareerCreateNavigationEvent
import ooo.just.features.bladeandsoulcareeredit.BladeAndSoulCareerEditCloseCareer
import ooo.just.features.bladeandsoulfilters.BladeAndSoulFiltersNavigationEvent
import ooo.just.features.blockedusers.BlockedUsersNavigationEvent
import ooo.just.features.candidatdescription.CandidateDescriptionNavigateBack
import ooo.just.features.candidates.CandidatesNavigationEvent
import ooo.just.features.candidates.fromclub.FromClubCandidatesNavigationEvent
import ooo.just.features.candidates.fromvacancies.FromVacanciesCandidatesNavigationEvent
import ooo.just.features.careercreate.CareerCreateNavigationEvent
import ooo.just.features.careeredit.CareerEditNavigationEvent
import ooo.just.features.challenges.ChallengesNavigationEvent
import ooo.just.features.changephone.ChangePhoneNavigationEvent
import ooo.just.features.chooseclub.ChooseClubNavigationEvent
import ooo.just.features.chooserank.ChooseRankNavigationEvent
import ooo.just.features.chooserecipient.ChooseRecipientNavigationEvent
import ooo.just.features.cities.CitiesNavigationEvent
import ooo.just.features.clubandagencyfilters.ClubAndAgencyFiltersNavigationEvent
import ooo.just.features.clubprofile.ClubProfileNavigationEvent
import ooo.just.features.clubslist.ClubsListNavigationEvent
import ooo.just.features.confirmemail.ConfirmEmailNavigationEvent
import ooo.just.features.confirmnewphone.ConfirmNewPhoneNavigationEvent
import ooo.just.features.contracts.ContractsNavigationEvent
import ooo.just.features.countries.CountriesNavigationEvent
import ooo.just.features.countrycodes.CountryCodesNavigationEvent
import ooo.just.features.createclubprofile.CreateClubProfileNavigationEvent
import ooo.just.features.createsportsmanprofile.CreateSportsmanProfileNavigationEvent
import ooo.just.features.createuser.CreateUserNavigationEvent
import ooo.just.features.csgocareercreate.CsgoCareerCreateNavigationEvent
import ooo.just.features.csgocarreredit.EditCsgoCareerNavigationEvent
import ooo.just.features.csgofilters.CsgoFiltersNavigationEvent
import ooo.just.features.currentsubscription.CurrentSubscriptionNavigationEvent
import ooo.just.features.deleteaccount.DeleteAccountNavigationEvent
import ooo.just.features.description.DescriptionNavigateBackClicked
import ooo.just.features.disciplines.DisciplinesNavigationEvent
import ooo.just.features.disciplinetypes.DisciplineTypesNavigationEvent
import ooo.just.features.dota2careercreate.Dota2CareerCreateNavigationEvent
import ooo.just.features.dota2careeredit.EditDota2CareerNavigationEvent
import ooo.just.features.dota2filters.Dota2FiltersNavigationEvent
import ooo.just.features.editclubdescription.EditClubDescriptionNavigateBack
import ooo.just.features.editclubinfo.EditClubInfoNavigationEvent
import ooo.just.features.edituserbio.EditBioNavigateBack
import ooo.just.features.edituserprofile.EditUserProfileNavigationEvent
import ooo.just.features.email.EmailNavigationEvent
import ooo.just.features.emailcode.EmailCodeNavigationEvent
import ooo.just.features.experience.ExperienceNavigationEvent
import ooo.just.features.fansearch.FanSearchNavigationEvent
import ooo.just.features.finishremovingaccount.FinishRemovingAccountClicked
import ooo.just.features.fitnesscareercreate.FitnessCareerCreateNavigationEvent
import ooo.just.features.fitnesscareeredit.EditFitnessCareerNavigationEvent
import ooo.just.features.fitnessfilters.FitnessFiltersNavigationEvent
import ooo.just.features.footballcareercreate.FootballCareerCreateNavigationEvent
import ooo.just.features.footballcareeredit.EditFootballCareerNavigationEvent
import ooo.just.features.footballfilters.FootballFiltersNavigationEvent
import ooo.just.features.icehockeycareercreate.IceHockeyCareerCreateNavigationEvent
import ooo.just.features.icehockeycareeredit.EditIceHockeyCareerNavigationEvent
import ooo.just.features.icehockeyfilters.IceHockeyFiltersNavigationEvent
import ooo.just.features.imagecrop.ImageCropNavigateBack
import ooo.just.features.invitemanager.InviteManagerNavigationEvent
import ooo.just.features.justcontacts.favorites.FavoritesNavigationEvent
import ooo.just.features.justcontacts.mycontacts.MyContactsNavigationEvent
import ooo.just.features.justcontacts.requests.RequestsNavigationEvent
import ooo.just.features.leagues.LeaguesNavigationEvent
import ooo.just.features.lineage2careercreate.Lineage2CareerCreateNavigationEvent
import ooo.just.features.lineage2careeredit.Lineage2CareerEditCloseCareer
import ooo.just.features.lineage2filters.Lineage2FiltersNavigationEvent
import ooo.just.features.login.LoginNavigationEvent
import ooo.just.features.lolcareercreate.LeagueOfLegendsCareerCreateNavigationEvent
import ooo.just.features.lolcareeredit.EditLeagueOfLegendsCareerNavigationEvent
import ooo.just.features.lolfilters.LolFiltersNavigationEvent
import ooo.just.features.managerposition.ManagerPositionBackClicked
import ooo.just.features.managers.ManagersNavigationEvent
import ooo.just.features.managersrequests.ManagersRequestsBackClicked
import ooo.just.features.messaging.MessagingNavigationEvent
import ooo.just.features.mining.createtwigsintegration.CreateTwigsIntegrationNavigationEvent
import ooo.just.features.miningactivity.MiningActivityNavigationEvent
import ooo.just.features.mininglist.MiningListNavigationEvent
import ooo.just.features.nfthub.NftHubNavigationEvent
import ooo.just.features.nonjustcontacts.NonJustContactsNavigateBack
import ooo.just.features.notifications.NotificationsNavigationEvent
import ooo.just.features.onboarding.SkipOnboardingScreen
import ooo.just.features.onboardingforclubprofile.OnboardingForClubNavigationEvent
import ooo.just.features.otherclubprofile.OtherClubProfileNavigationEvent
import ooo.just.features.outgoingrequests.OutgoingRequestsNavigationEvent
import ooo.just.features.overwatchcareercreate.OverwatchCareerCreateNavigationEvent
import ooo.just.features.overwatchcareeredit.EditOverwatchCareerNavigationEvent
import ooo.just.features.overwatchfilters.OverwatchFiltersNavigationEvent
import ooo.just.features.paywall.PayWallNavigationEvent
import ooo.just.features.permissionsdescription.PermissionsListNavigationEvent
import ooo.just.features.phone.PhoneNavigationEvent
import ooo.just.features.phonecallcode.PhoneCallCodeNavigationEvent
import ooo.just.features.profilecreated.DoneClicked
import ooo.just.features.receipt.ReceiptNavigationEvent
import ooo.just.features.revelationcareercreate.RevelationCareerCreateNavigationEvent
import ooo.just.features.revelationcareeredit.RevelationCareerEditCloseCareer
import ooo.just.features.revelationfilters.RevelationFiltersNavigationEvent
import ooo.just.features.roles.RolesNavigationEvent
import ooo.just.features.rugbycareercreate.RugbyCareerCreateNavigationEvent
import ooo.just.features.rugbycareeredit.EditRugbyCareerNavigationEvent
import ooo.just.features.rugbyfilters.RugbyFiltersNavigationEvent
import ooo.just.features.searchclubandagency.SearchClubAndAgencyNavigationEvent
import ooo.just.features.searchsportsmen.SearchSportsmenNavigationEvent
import ooo.just.features.searchtournaments.SearchTournamentsNavigationEvent
import ooo.just.features.searchvacancy.SearchVacancyNavigationEvent
import ooo.just.features.setclubposition.SetClubPositionNavigationEvent
import ooo.just.features.settings.SettingsNavigationEvent
import ooo.just.features.singlechat.SingleChatNavigationEvent
import ooo.just.features.soccercareercreate.SoccerCareerCreateNavigationEvent
import ooo.just.features.soccercareeredit.EditSoccerCareerNavigationEvent
import ooo.just.features.soccerfilters.SoccerFiltersNavigationEvent
import ooo.just.features.sportsmen.SportsmenNavigationEvent
import ooo.just.features.subscriptionlist.SubscriptionListNavigationEvent
import ooo.just.features.subscriptionpay.SubscriptionPayNavigationEvent
import ooo.just.features.subscriptionresult.SubscriptionResultNavigationEvent
import ooo.just.features.suggestedcontacts.SuggestedContactsNavigationEvent
import ooo.just.features.tournamentfilters.TournamentFiltersNavigationEvent
import ooo.just.features.tournamentscreateedit.CreateEditTournamentsNavigationEvent
import ooo.just.features.tournamentslist.TournamentsListNavigationEvent
import ooo.just.features.tournamentview.TournamentViewNavigationEvent
import ooo.just.features.unknowndiscipline.UnknownDisciplineNavigationEvent
import ooo.just.features.unsupporteddisciplinefilters.UnsupportedDisciplineFiltersNavigationEvent
import ooo.just.features.userprofile.ProfileHostNavigationEvent
import ooo.just.features.userprofile.ProfileNavigationEvent
import ooo.just.features.userprofile.bio.ProfileBioNavigateBack
import ooo.just.features.userprofile.career.BecomeSportsmanClicked
import ooo.just.features.vacancyfilters.VacancyFiltersNavigationEvent
import ooo.just.features.valorantcareercreate.ValorantCareerCreateNavigationEvent
import ooo.just.features.valorantcareeredit.ValorantCareerEditNavigationEvent
import ooo.just.features.valorantfilters.ValorantFiltersNavigationEvent
import ooo.just.features.verification.VerificationNavigateBack
import ooo.just.features.volleyballcareercreate.VolleyballCareerCreateNavigationEvent
import ooo.just.features.volleyballcareeredit.EditVolleyballCareerNavigationEvent
import ooo.just.features.volleyballfilters.VolleyballFiltersNavigationEvent
import ooo.just.features.wallet.WalletNavigationEvent
import ooo.just.features.webview.CloseWebViewClick
import ooo.just.features.welcome.StartClicked
import ooo.just.features.withdrawalsap.WithdrawalSapNavigationEvent
import ooo.just.features.wowcareercreate.WowCareerCreateNavigationEvent
import ooo.just.features.wowcareeredit.WowCareerEditCloseCareer
import ooo.just.features.wowfilters.WowFiltersNavigationEvent

/**
 * One Router receives every navigation command of the app, and the same object also serves as the
 * host's source of screens. The navigator is passed as a factory rather than an instance, so it is
 * asked for a navigator again on every subscribe. The user supplies the alias that branches read
 * when they open or rebuild the current user's own profile.
 */
class RootCoordinator(
    private val router: Router,
    private val user: JustUser,
    private val navigator: () -> JustAppNavigator
) : Coordinator, ObservableSource<JustScreen> {

    /**
     * Each call builds its own chain from the navigator's screens. The observer gets screens
     * on the Android main thread whatever thread the navigator emits on, so it can touch views
     * directly.
     */
    override fun subscribe(observer: Observer<in JustScreen>) {
        // Observable.wrap adapts the navigator's ObservableSource to an Observable so that Rx
        // operators can be chained on it. The navigator lambda runs here, at subscription time,
        // not when the coordinator is built.
        Observable.wrap(navigator())
            .observeOn(AndroidSchedulers.mainThread())
            .share()
            .subscribe(observer)
    }

    /**
     * Runs at most one router command per event. The first branch that matches wins, and an event
     * that matches no branch is dropped without error, because there is no final else. Singleton
     * events are tested with ==, which for Kotlin objects is identity. Events that carry data are
     * matched by type with is, and their fields are then read through a smart cast. A new branch
     * must use is for any class event: == against a freshly built instance of a plain class never
     * matches. The three OpenFiltersClicked branches for clubs, tournaments and vacancies are the
     * only places that can throw instead of navigating.
     */
    override fun accept(event: NavigationEvent) {
        // An anonymous visitor gets the login screen as the only entry. newRootScreen clears
        // whatever stack was there, so nothing earlier is left to go back to.
        if (event == MainNavigationEvent.AnonymousEntered) {
            router.newRootScreen(JustScreen.LoginScreen)
        } else if (event == MainNavigationEvent.UnfinishedUserProfileEntered) {
            // The literal "googlePlay" does not contain "ESport", so this test always evaluates to
            // false. A user with an unfinished profile therefore always gets the ClassicSport
            // roles screen as the new root.
            router.newRootScreen(
                if ("googlePlay".contains("ESport")) {
                    JustScreen.RolesScreen(DisciplineType.Esports, false)
                } else {
                    // The second argument is false on this account-setup path; the become-manager
                    // link on a club profile passes true instead.
                    JustScreen.RolesScreen(DisciplineType.ClassicSport, false)
                }
            )
        } else if (event is MainNavigationEvent.AuthenticatedUserEntered) {
            // The alias comes from the event, not from the injected user, so the root profile is
            // whichever alias the sender supplied.
            router.newRootScreen(JustScreen.ProfileScreen(event.alias))
        } else if (event is MainNavigationEvent.MiningShown) {
            // The checks run in order, so a missing subscription wins over a missing career.
            // hasSubscription=false with hasCareer=false opens the subscription list.
            // hasSubscription=true with hasCareer=false opens club onboarding. Only when both are
            // true does the mining list open.
            when {
                // The subscription list gets an AuthenticatedUserEntered built from the current
                // user's alias as its navigationEvent, and an empty outEventId.
                !event.hasSubscription -> router.navigateTo(
                    JustScreen.SubscriptionListScreen(
                        navigationEvent = MainNavigationEvent.AuthenticatedUserEntered(user.alias),
                        outEventId = ""
                    )
                )
                // Reached only with a subscription but no career. The onboarding screen is pushed
                // on top, so back returns to where mining was requested.
                !event.hasCareer -> router.navigateTo(JustScreen.OnboardingForClubScreen)
                else -> router.navigateTo(JustScreen.MiningListScreen)
            }
        } else if (event is MainNavigationEvent.WalletShown) {
            // The event carries hasSubscription, but this branch never reads it, so the wallet
            // opens either way.
            router.navigateTo(JustScreen.WalletScreen)
        } else if (event == MainNavigationEvent.NftHubShown) {
            // An object event compared by identity; the hub is pushed on top of the current stack.
            router.navigateTo(JustScreen.NftHubScreen)
        } else if (event == MainNavigationEvent.SearchCategoriesShown) {
            // Pushes the categories screen. Choosing a search type inside it later arrives as the
            // SportsmanSearchShown, ClubSearchShown or SearchChangeNavigationEvent branches.
            router.navigateTo(JustScreen.SearchCategoriesScreen)
        } else if (event is MainNavigationEvent.SportsmanSearchShown) {
            // The event's isProfessionalClub flag goes into the screen's isPro parameter. run
            // makes the event the receiver, so its fields are read without a prefix.
            router.navigateTo(
                event.run {
                    JustScreen.SearchSportsmenScreen(
                        discipline = discipline,
                        country = country,
                        isPro = isProfessionalClub,
                        disability = isDisability,
                        role = role
                    )
                }
            )
        } else if (event is MainNavigationEvent.ClubSearchShown) {
            // Club search from the main menu always searches clubs, never agencies, and starts
            // with league null. Only the league links on club profiles pass a real league.
            router.navigateTo(
                event.run {
                    JustScreen.SearchClubAndAgencyScreen(
                        discipline = discipline,
                        country = country,
                        professional = isProfessional,
                        disability = isDisability,
                        organizationType = OrganizationType.Club,
                        role = role,
                        league = null
                    )
                }
            )
        } else if (event == MainNavigationEvent.UserLoggedOut) {
            // Logging out discards the signed-in stack and leaves the login screen as the only
            // entry.
            router.newRootScreen(JustScreen.LoginScreen)
        } else if (event is MainNavigationEvent.OtherProfileShown) {
            // Rebuilds the stack as two profiles: the current user's own at the bottom and the
            // requested one on top. Back from the other profile then returns to the user's own
            // profile, not to the screen that sent the event.
            router.newRootChain(
                JustScreen.ProfileScreen(user.alias),
                JustScreen.ProfileScreen(event.aliasToView)
            )
        } else if (event is ShowSubscriptionStatusNavigationEvent) {
            // The subscription status screen is keyed by the event's eventId and pushed on top.
            router.navigateTo(JustScreen.CurrentSubscriptionScreen(event.eventId))
        } else if (event == StartClicked) {
            // Start on the welcome screen replaces the root with onboarding, so back cannot return
            // to the welcome screen.
            router.newRootScreen(JustScreen.OnboardingScreen)
        } else if (event == SkipOnboardingScreen) {
            // Skipping onboarding makes login the new root, dropping onboarding from the stack.
            router.newRootScreen(JustScreen.LoginScreen)
        } else if (event is DoneClicked) {
            // Done on the profile-created screen resets to the current user's own profile, which
            // drops the whole creation flow behind it.
            router.newRootScreen(JustScreen.ProfileScreen(user.alias))
        } else if (event == FinishRemovingAccountClicked) {
            // After the account is removed, only a fresh login root remains.
            router.newRootScreen(JustScreen.LoginScreen)
        } else if (event is SearchChangeNavigationEvent) {
            // Switching the search type replaces the current search screen instead of stacking a
            // new one, so back leaves search rather than stepping through every type tried. The
            // tournament, vacancy and sportsman screens take the same five fields. Club and agency
            // both use the club-and-agency screen.
            when (event.typeOfSearch) {
                TypeOfSearch.Tournaments ->
                    router.replaceScreen(
                        event.run {
                            // The event's isProfessional is passed as isPro, as it is for the
                            // vacancy and sportsman variants.
                            JustScreen.SearchTournamentsScreen(
                                discipline = discipline,
                                country = country,
                                isPro = isProfessional,
                                disability = isDisability,
                                role = role
                            )
                        }
                    )
                TypeOfSearch.Vacancy ->
                    router.replaceScreen(
                        event.run {
                            JustScreen.SearchVacancyScreen(
                                discipline = discipline,
                                country = country,
                                isPro = isProfessional,
                                disability = isDisability,
                                role = role
                            )
                        }
                    )
                // Opens the same screen as the main-menu sportsman search, fed here from
                // isProfessional instead of isProfessionalClub.
                TypeOfSearch.Sportsman ->
                    router.replaceScreen(
                        event.run {
                            JustScreen.SearchSportsmenScreen(
                                discipline = discipline,
                                country = country,
                                isPro = isProfessional,
                                disability = isDisability,
                                role = role
                            )
                        }
                    )
                // Switching type never keeps a league; league is always null here.
                TypeOfSearch.ClubOrTeam ->
                    router.replaceScreen(
                        event.run {
                            JustScreen.SearchClubAndAgencyScreen(
                                discipline = discipline,
                                country = country,
                                professional = isProfessional,
                                disability = isDisability,
                                organizationType = OrganizationType.Club,
                                role = role,
                                league = null
                            )
                        }
                    )
                // Differs from ClubOrTeam only in OrganizationType.Agency.
                TypeOfSearch.Agency ->
                    router.replaceScreen(
                        event.run {
                            JustScreen.SearchClubAndAgencyScreen(
                                discipline = discipline,
                                country = country,
                                professional = isProfessional,
                                disability = isDisability,
                                organizationType = OrganizationType.Agency,
                                role = role,
                                league = null
                            )
                        }
                    )
            }
        } else if (event == PayWallNavigationEvent.NavigateBack) {
            // Leaving the paywall pops it off the stack. Every bare back, close and exit event in
            // this chain does the same and reveals the screen underneath.
            router.exit()
        } else if (event == PayWallNavigationEvent.ShowSubscriptionPolicy) {
            // Only the type is passed. description stays null here, unlike the club-description
            // paths, which hand their text over.
            router.navigateTo(
                JustScreen.DescriptionScreen(
                    type = DescriptionType.SubscriptionPolicy,
                    description = null
                )
            )
        } else if (event == SubscriptionPayNavigationEvent.NavigateBack) {
            // Same as the paywall's back: pops the pay screen.
            router.exit()
        } else if (event == SubscriptionPayNavigationEvent.ShowSubscriptionPolicy) {
            // Opens the same policy screen as the paywall does.
            router.navigateTo(
                JustScreen.DescriptionScreen(
                    type = DescriptionType.SubscriptionPolicy,
                    description = null
                )
            )
        } else if (event is SubscriptionPayNavigationEvent.OpenPaymentScreen) {
            // The payment page opens in the in-app web view with the event's URL and an empty
            // eventIds list. The account-integration flow is the path that passes real ids.
            router.navigateTo(
                JustScreen.WebViewFragmentScreen(
                    pageUrl = event.url,
                    eventIds = emptyList()
                )
            )
        } else if (event is SubscriptionPayNavigationEvent.OpenResultScreen) {
            // The result screen is pushed on top of whatever is showing. outEventId is empty,
            // while the event's navigationEvent, subscriptionId and subscriptionsType pass through
            // unchanged.
            router.navigateTo(
                event.run {
                    JustScreen.SubscriptionResultScreen(
                        navigationEvent = navigationEvent,
                        outEventId = "",
                        subscriptionId = subscriptionId,
                        subscriptionsType = subscriptionsType
                    )
                }
            )
        } else if (event is CreateEditAdsNavigationEvent.ChooseCountryClicked) {
            // The ad editor's outEventId is forwarded to the country picker. The picker's close
            // and select events later only pop it.
            router.navigateTo(JustScreen.ChooseCountryScreen(outEventId = event.outEventId))
        } else if (event is CreateEditAdsNavigationEvent.ChooseCityClicked) {
            // The city picker also receives the country, taken from the same event.
            router.navigateTo(
                event.run {
                    JustScreen.ChooseCityScreen(
                        outEventId = outEventId,
                        country = country
                    )
                }
            )
        } else if (event == CreateEditAdsNavigationEvent.BackClicked) {
            // Leaving the ad editor pops it.
            router.exit()
        } else if (event == AdsListNavigationEvent.BackClicked) {
            // Leaving the ads list pops it.
            router.exit()
        } else if (event is AdsListNavigationEvent.NewAdClicked) {
            // A new ad starts with vacancyEntity null; the edit path from the ad view passes the
            // existing vacancy instead.
            router.navigateTo(
                event.run {
                    JustScreen.CreateAdsScreen(
                        outEventId = outEventId,
                        sportClub = sportClub,
                        vacancyEntity = null
                    )
                }
            )
        } else if (event is AdsListNavigationEvent.AdClick) {
            // The event's vacancyEntity is passed as vacancy, and isSelf passes through, so one
            // view screen serves both cases the flag distinguishes.
            router.navigateTo(
                event.run {
                    JustScreen.AdsViewEditScreen(
                        outEventId = outEventId,
                        sportClub = sportClub,
                        vacancy = vacancyEntity,
                        isSelf = isSelf
                    )
                }
            )
        } else if (event == AdsViewNavigationEvent.BackClicked) {
            // Pops the ad view.
            router.exit()
        } else if (event is AdsViewNavigationEvent.AdViewClick) {
            // Editing replaces the view instead of stacking on top of it. Back from the editor
            // therefore lands on the screen that was below the view, such as the ads list.
            router.replaceScreen(
                event.run {
                    JustScreen.CreateAdsScreen(
                        outEventId = outEventId,
                        sportClub = sportClub,
                        vacancyEntity = vacancyEntity
                    )
                }
            )
        } else if (event == CountriesNavigationEvent.NavigateBack) {
            // Closing the country picker without a choice pops it.
            router.exit()
        } else if (event is CountriesNavigationEvent.CountrySelected) {
            // Selecting a country only closes the picker. The chosen country is not read here, so
            // any result has to travel through a channel other than the router.
            router.exit()
        } else if (event == CitiesNavigationEvent.NavigateBack) {
            // Closing the city picker pops it.
            router.exit()
        } else if (event is CitiesNavigationEvent.CitySelected) {
            // As with countries, the selected city is not read here; the branch only pops the
            // picker.
            router.exit()
        } else if (event == CreateUserNavigationEvent.UserCreated) {
            // The same always-false literal test as for an unfinished profile, so a newly created
            // account gets the ClassicSport roles screen as its new root.
            router.newRootScreen(
                if ("googlePlay".contains("ESport")) {
                    JustScreen.RolesScreen(DisciplineType.Esports, false)
                } else {
                    JustScreen.RolesScreen(DisciplineType.ClassicSport, false)
                }
            )
        } else if (event == CreateUserNavigationEvent.NavigatedBack) {
            // Backing out of account creation pops it. After a social or code sign-in, the screen
            // beneath is the login root.
            router.exit()
        } else if (event is PhoneNavigationEvent.CountryCodeClicked) {
            // The phone screen's outEventId goes to the country-code picker; CountryCodesClosed
            // later pops that picker.
            router.navigateTo(
                JustScreen.CountryCodesScreen(outEventId = event.outEventId)
            )
        } else if (event is PhoneNavigationEvent.IncomingCall) {
            // The event's expiresIn becomes the screen's expiresDate parameter; phoneWithCode and
            // callFrom keep their names.
            router.navigateTo(
                event.run {
                    JustScreen.PhoneCallCodeScreen(
                        phoneWithCode = phoneWithCode,
                        callFrom = callFrom,
                        expiresDate = expiresIn
                    )
                }
            )
        } else if (event == PhoneNavigationEvent.BackClicked) {
            // Leaving phone entry pops it.
            router.exit()
        } else if (event == PhoneCallCodeNavigationEvent.BackClicked) {
            // Leaving the call-code screen pops it back to phone entry.
            router.exit()
        } else if (event is PhoneCallCodeNavigationEvent.PhoneCallCodeConfirmedForAnonymous) {
            // A confirmed code for an anonymous user rebuilds the stack as login followed by
            // account creation. The account-creation screen carries a PhoneNumber sign-in method
            // built from the event's phone and smsCode. Back from account creation then lands on
            // login, and the phone screens are gone.
            router.newRootChain(
                JustScreen.LoginScreen,
                JustScreen.CreateUserScreen(
                    signInMethod = event.run {
                        SignInMethod.PhoneNumber(
                            phone = phone,
                            code = smsCode
                        )
                    }
                )
            )
        } else if (event == PhoneCallCodeNavigationEvent.PhoneCallCodeConfirmedForRegisteredUser) {
            // A code confirmed for an existing account skips account creation and makes the user's
            // own profile the only entry.
            router.newRootScreen(JustScreen.ProfileScreen(alias = user.alias))
        } else if (event == DeleteAccountNavigationEvent.BackClicked) {
            // Leaving delete-account pops it.
            router.exit()
        } else if (event == DeleteAccountNavigationEvent.AccountDeleted) {
            // Once the account is deleted, everything is replaced by the finishing screen. Its
            // click later resets the stack to login.
            router.newRootScreen(JustScreen.FinishRemovingAccountScreen)
        } else if (event is DisciplineTypesNavigationEvent.DisciplineTypeChosen) {
            router.navigateTo(
                event.run {
                    // With no role yet, the user first picks one, and the event's
                    // isOnlyClubAndAgency goes along to the roles screen. With a role, MMO gets
                    // the disciplines list without an experience argument, and every other type
                    // gets Experience.Amateur. Example: role Manager with ClassicSport yields
                    // SupportedDisciplinesScreen(ClassicSport, Manager, Amateur).
                    if (role == null) {
                        JustScreen.RolesScreen(
                            disciplineType = disciplineType,
                            isOnlyClubAndAgency = isOnlyClubAndAgency
                        )
                    } else if (disciplineType == DisciplineType.Mmo) {
                        // The smart cast from the role == null test above lets role be passed as
                        // non-null here.
                        JustScreen.SupportedDisciplinesScreen(
                            disciplineType = disciplineType,
                            role = role
                        )
                    } else {
                        JustScreen.SupportedDisciplinesScreen(
                            disciplineType = disciplineType,
                            role = role,
                            experience = Experience.Amateur
                        )
                    }
                }
            )
        } else if (event == DisciplineTypesNavigationEvent.Closed) {
            // Closing the type picker abandons creation and resets to the user's own profile.
            router.newRootScreen(JustScreen.ProfileScreen(user.alias))
        } else if (event == DisciplinesNavigationEvent.BackClicked) {
            // Leaving the disciplines list pops it.
            router.exit()
        } else if (event is DisciplinesNavigationEvent.DisciplineChosen) {
            router.navigateTo(
                event.run {
                    // Sportsmen go straight to profile creation. Every other role, agencies
                    // included, must pick a club first, and experience travels with it in both
                    // cases.
                    when (role) {
                        Role.Sportsman ->
                            JustScreen.CreateSportsmanProfileScreen(
                                discipline = discipline,
                                experience = experience
                            )
                        else -> JustScreen.ChooseClubScreen(
                            discipline = discipline,
                            experience = experience,
                            role = role
                        )
                    }
                }
            )
        } else if (event == RolesNavigationEvent.BackClicked) {
            // Leaving the roles screen pops it.
            router.exit()
        } else if (event == RolesNavigationEvent.Closed) {
            // Closing roles resets to the user's own profile, the same as closing the type picker.
            router.newRootScreen(JustScreen.ProfileScreen(user.alias))
        } else if (event is RolesNavigationEvent.RoleChosen) {
            router.navigateTo(
                event.run {
                    // The MMO test comes first, so an agency in MMO gets no experience argument.
                    // Outside MMO, agencies get Professional and every other role gets Amateur.
                    // Example: Agency with Esports yields Professional; Sportsman with Mmo yields
                    // no experience at all.
                    if (disciplineType == DisciplineType.Mmo) {
                        JustScreen.SupportedDisciplinesScreen(
                            disciplineType = disciplineType,
                            role = role
                        )
                    } else if (role == Role.Agency) {
                        JustScreen.SupportedDisciplinesScreen(
                            disciplineType = disciplineType,
                            role = role,
                            experience = Experience.Professional
                        )
                    } else {
                        JustScreen.SupportedDisciplinesScreen(
                            disciplineType = disciplineType,
                            role = role,
                            experience = Experience.Amateur
                        )
                    }
                }
            )
        } else if (event == UnknownDisciplineNavigationEvent.NavigateBack) {
            // Leaving the unknown-discipline form pops it.
            router.exit()
        } else if (event is UnknownDisciplineNavigationEvent.DisciplineCreated) {
            // The inner braces build a lambda that is invoked at once by the trailing (). Its
            // return value is the screen that navigateTo receives, and inside it role, discipline
            // and experience are still read from the event.
            router.navigateTo(
                event.run {
                    {
                        // Sportsmen go to profile creation. For other roles, amateurs create a
                        // club profile directly, while non-amateurs must first choose an existing
                        // club. Example: Manager with Amateur yields a Club profile; Agency with
                        // Professional yields the club chooser.
                        if (role == Role.Sportsman) {
                            JustScreen.CreateSportsmanProfileScreen(
                                discipline = discipline,
                                experience = experience
                            )
                        } else {
                            if (experience == Experience.Amateur) {
                                JustScreen.CreateClubProfileScreen(
                                    discipline = discipline,
                                    experience = experience,
                                    organizationType = if (role == Role.Agency) {
                                        OrganizationType.Agency
                                    } else {
                                        OrganizationType.Club
                                    }
                                )
                            } else {
                                JustScreen.ChooseClubScreen(
                                    discipline = discipline,
                                    experience = experience,
                                    role = role
                                )
                            }
                        }
                    }()
                }
            )
        } else if (event == ChooseClubNavigationEvent.BackClicked) {
            // Leaving the club chooser pops it.
            router.exit()
        } else if (event is ChooseClubNavigationEvent.ClubChosen) {
            // Picking an existing club moves on to setting the user's position in that club; the
            // event's sportClub is handed over as is.
            router.navigateTo(JustScreen.SetClubPositionScreen(sportClub = event.sportClub))
        } else if (event is ChooseClubNavigationEvent.ChooseLeagueClicked) {
            router.navigateTo(
                event.run {
                    // The league picker receives the discipline slug, outEventId, country and
                    // isProfessional, the last as isPro, all taken from the event.
                    JustScreen.ChooseLeagueScreen(
                        disciplineSlug = disciplineSlug,
                        outEventId = outEventId,
                        country = country,
                        isPro = isProfessional
                    )
                }
            )
        } else if (event is ChooseClubNavigationEvent.ChooseCountryClicked) {
            // The club chooser's outEventId is forwarded to the country picker.
            router.navigateTo(JustScreen.ChooseCountryScreen(outEventId = event.outEventId))
        } else if (event is ChooseClubNavigationEvent.ChooseCityClicked) {
            // The city picker gets the same outEventId plus the country.
            router.navigateTo(
                event.run {
                    JustScreen.ChooseCityScreen(
                        outEventId = outEventId,
                        country = country
                    )
                }
            )
        } else if (event is ChooseClubNavigationEvent.NotFoundClub) {
            // If no matching club is found, the user creates one. The organization type comes from
            // the event rather than being derived from the role.
            router.navigateTo(
                event.run {
                    JustScreen.CreateClubProfileScreen(
                        discipline = discipline,
                        experience = experience,
                        organizationType = organizationType
                    )
                }
            )
        } else if (event is ExperienceNavigationEvent.ExperienceChosen) {
            // With an experience chosen, the user returns to the disciplines list, this time with
            // an explicit experience.
            router.navigateTo(
                event.run {
                    JustScreen.SupportedDisciplinesScreen(
                        disciplineType = disciplineType,
                        role = role,
                        experience = experience
                    )
                }
            )
        } else if (event == ExperienceNavigationEvent.NavigateBack) {
            // Leaving the experience screen pops it.
            router.exit()
        } else if (event is ChangePhoneNavigationEvent.CountryCodeClicked) {
            // outEventId is passed positionally here as the picker's first parameter; the other
            // calls name it.
            router.navigateTo(JustScreen.CountryCodesScreen(event.outEventId))
        } else if (event is ChangePhoneNavigationEvent.CallIncoming) {
            // The event's outEventId is passed as the confirm screen's alias parameter. expiresIn
            // keeps its name here, unlike the sign-in call screen, which calls it expiresDate.
            router.navigateTo(
                event.run {
                    JustScreen.ConfirmNewPhoneScreen(
                        phoneWithCode = phoneWithCode,
                        callFrom = callFrom,
                        expiresIn = expiresIn,
                        alias = outEventId
                    )
                }
            )
        } else if (event == ChangePhoneNavigationEvent.PhoneClosed) {
            // Closing the phone-change screen pops it.
            router.exit()
        } else if (event == LeaguesNavigationEvent.LeagueSelected) {
            // Selecting a league only pops the picker; the event carries nothing that this branch
            // reads.
            router.exit()
        } else if (event == LeaguesNavigationEvent.LeaguesClosed) {
            // Closing the league picker pops it.
            router.exit()
        } else if (event == CountryCodesNavigationEvent.CountryCodesClosed) {
            // Closing the country-code picker pops it.
            router.exit()
        } else if (event == ConfirmEmailNavigationEvent.BackClicked) {
            // Leaving email confirmation pops it.
            router.exit()
        } else if (event is ConfirmEmailNavigationEvent.EmailConfirmationSent) {
            // Once the confirmation is sent, the screen pops itself back to the profile editor.
            router.exit()
        } else if (event == ChooseRankNavigationEvent.BackClicked) {
            // Closing the rank picker pops it.
            router.exit()
        } else if (event is ChooseRankNavigationEvent.RankSelected) {
            // A selected rank is not read here; the branch only pops the picker.
            router.exit()
        } else if (event is ChooseRecipientNavigationEvent.RecipientSelected) {
            // The chosen recipient is wrapped in a new ChatEntity, and the chat replaces the
            // recipient picker. Back from the chat therefore skips the picker.
            router.replaceScreen(JustScreen.SingleChatScreen(chat = ChatEntity(event.recipient)))
        } else if (event == ChooseRecipientNavigationEvent.BackClicked) {
            router.exit()
        } else if (event == ManagersNavigationEvent.BackClicked) {
            // Leaving the managers list pops it.
            router.exit()
        } else if (event is ManagersNavigationEvent.InviteClicked) {
            // The event's isMmo flag is forwarded to the invite screen.
            router.navigateTo(JustScreen.InviteMangersScreen(isMmo = event.isMmo))
        } else if (event is ManagersNavigationEvent.EditClicked) {
            // Editing a manager pushes the position screen for that manager;
            // ManagerPositionBackClicked pops it.
            router.navigateTo(JustScreen.ManagerPositionScreen(manager = event.manager))
        } else if (event is ManagersNavigationEvent.ShowProfileClicked) {
            // The manager's alias opens their profile on top of the list.
            router.navigateTo(JustScreen.ProfileScreen(alias = event.manager.alias))
        } else if (event == ManagerPositionBackClicked) {
            // Leaving the manager position screen pops it.
            router.exit()
        } else if (event == ManagersRequestsBackClicked) {
            // Leaving manager requests pops them.
            router.exit()
        } else if (event == InviteManagerNavigationEvent.BackClicked) {
            // Leaving the invite screen pops it.
            router.exit()
        } else if (event is InviteManagerNavigationEvent.ShowProfileClicked) {
            // The invited contact's alias opens their profile.
            router.navigateTo(JustScreen.ProfileScreen(alias = event.contact.alias))
        } else if (event == BlockedUsersNavigationEvent.BackClicked) {
            // Leaving the blocked-users list pops it.
            router.exit()
        } else if (event is BlockedUsersNavigationEvent.UserClicked) {
            // A blocked user's alias opens their profile on top of the list.
            router.navigateTo(JustScreen.ProfileScreen(alias = event.user.alias))
        } else if (event is CreateClubProfileNavigationEvent.CompleteClicked) {
            // When club profile creation completes, the created screen becomes the new root with
            // role Manager. discipline is read without a safe call, so it is non-null here.
            router.newRootScreen(
                JustScreen.ProfileCreatedScreen(
                    role = Role.Manager,
                    discipline = event.run {
                        // The flags are tested in the order Esports, Classic, MMO; the first true
                        // one wins, and none being true gives null. Example: a discipline with
                        // both isEsports and isMmo set yields Esports.
                        when {
                            discipline.isEsports -> DisciplineType.Esports
                            discipline.isClassic -> DisciplineType.ClassicSport
                            discipline.isMmo -> DisciplineType.Mmo
                            else -> null
                        }
                    }
                )
            )
        } else if (event == CreateClubProfileNavigationEvent.BackClicked) {
            // Leaving club profile creation pops it.
            router.exit()
        } else if (event is CreateClubProfileNavigationEvent.ChooseCountryClicked) {
            // The creation form's outEventId is forwarded to the country picker.
            router.navigateTo(JustScreen.ChooseCountryScreen(outEventId = event.outEventId))
        } else if (event is CreateClubProfileNavigationEvent.ChooseCityClicked) {
            // The city picker receives the same outEventId and the chosen country.
            router.navigateTo(
                event.run {
                    JustScreen.ChooseCityScreen(
                        outEventId = outEventId,
                        country = country
                    )
                }
            )
        } else if (event is CreateClubProfileNavigationEvent.ChooseLeagueClicked) {
            // The league picker gets slug, outEventId, country and isPro, all from the event.
            router.navigateTo(
                event.run {
                    JustScreen.ChooseLeagueScreen(
                        disciplineSlug = disciplineSlug,
                        outEventId = outEventId,
                        country = country,
                        isPro = isProfessional
                    )
                }
            )
        } else if (event == ClubProfileNavigationEvent.BackClicked) {
            // Leaving the club profile pops it.
            router.exit()
        } else if (event is ClubProfileNavigationEvent.CreateAdsClicked) {
            // A new ad from the club profile starts with vacancyEntity null, as from the ads list.
            router.navigateTo(
                event.run {
                    JustScreen.CreateAdsScreen(
                        outEventId = outEventId,
                        sportClub = sportClub,
                        vacancyEntity = null
                    )
                }
            )
        } else if (event is ClubProfileNavigationEvent.SeeAllAdsClicked) {
            // Opens the full ads list; the event's outEventId, sportClub and isSelf pass through
            // unchanged.
            router.navigateTo(
                event.run {
                    JustScreen.AdsListScreen(
                        outEventId = outEventId,
                        sportClub = sportClub,
                        isSelf = isSelf
                    )
                }
            )
        } else if (event is ClubProfileNavigationEvent.CandidatesClicked) {
            // The candidates screen is keyed only by the club profile's outEventId.
            router.navigateTo(
                JustScreen.CandidatesScreen(
                    outEventId = event.outEventId
                )
            )
        } else if (event is ClubProfileNavigationEvent.LeagueClicked) {
            // Tapping a league on one's own club profile opens club search limited to that league.
            // It always uses organizationType Club and reuses the event's discipline, country,
            // flags and role.
            router.navigateTo(
                event.run {
                    JustScreen.SearchClubAndAgencyScreen(
                        discipline = discipline,
                        country = country,
                        professional = isProfessional,
                        disability = isDisability,
                        organizationType = OrganizationType.Club,
                        role = role,
                        league = league
                    )
                }
            )
        } else if (event is ClubProfileNavigationEvent.SportsmenClicked) {
            router.navigateTo(
                event.run {
                    // The event's alias becomes the sportsmen list's agencyAlias, and isSelf is
                    // forwarded.
                    JustScreen.SportsmenScreen(
                        outEventId = outEventId,
                        agencyAlias = alias,
                        isSelf = isSelf
                    )
                }
            )
        } else if (event is ClubProfileNavigationEvent.ManagersClicked) {
            // clubId, discipline and isSelf pass through. The other-club path fixes isSelf to
            // false.
            router.navigateTo(
                event.run {
                    JustScreen.ManagersScreen(
                        clubId = clubId,
                        discipline = discipline,
                        isSelf = isSelf
                    )
                }
            )
        } else if (event is ClubProfileNavigationEvent.ReviewClubDescriptionClicked) {
            // Here the description text travels with the screen, unlike the terms, policy and
            // offer screens.
            router.navigateTo(
                JustScreen.DescriptionScreen(
                    type = DescriptionType.ClubProfileDescription,
                    description = event.description
                )
            )
        } else if (event == ClubProfileNavigationEvent.BecomeManagerClicked) {
            // The same always-false literal test, so the ClassicSport roles screen opens. It is
            // pushed, not made root, and gets true as its second argument where the account-setup
            // paths pass false.
            router.navigateTo(
                if ("googlePlay".contains("ESport")) {
                    JustScreen.RolesScreen(DisciplineType.Esports, true)
                } else {
                    JustScreen.RolesScreen(DisciplineType.ClassicSport, true)
                }
            )
        } else if (event is ClubProfileNavigationEvent.OpenImageCrop) {
            // The crop screen is tagged ImageCropInitiator.ClubProfile; the user-profile path tags
            // UserProfile and is otherwise identical.
            router.navigateTo(
                event.run {
                    JustScreen.ImageCropScreen(
                        outEventId = outEventId,
                        initiator = ImageCropInitiator.ClubProfile,
                        imageType = imageType,
                        imagePath = imagePath
                    )
                }
            )
        } else if (event is ClubProfileNavigationEvent.ShowUserProfileClicked) {
            // A user shown on the club profile opens their profile by alias.
            router.navigateTo(JustScreen.ProfileScreen(alias = event.alias))
        } else if (event == EditClubInfoNavigationEvent.BackClicked) {
            // Leaving club info editing pops it.
            router.exit()
        } else if (event is EditClubInfoNavigationEvent.DescriptionClicked) {
            // The event's name is passed as clubName; alias, description and outEventId keep their
            // names.
            router.navigateTo(
                event.run {
                    JustScreen.EditClubDescriptionScreen(
                        outEventId = outEventId,
                        alias = alias,
                        clubName = name,
                        description = description
                    )
                }
            )
        } else if (event is EditClubInfoNavigationEvent.ChooseCountryClicked) {
            // The info editor's outEventId is forwarded to the country picker.
            router.navigateTo(JustScreen.ChooseCountryScreen(outEventId = event.outEventId))
        } else if (event is EditClubInfoNavigationEvent.ChooseCityClicked) {
            // The city picker receives the same outEventId and the country.
            router.navigateTo(
                event.run {
                    JustScreen.ChooseCityScreen(
                        outEventId = outEventId,
                        country = country
                    )
                }
            )
        } else if (event is EditClubInfoNavigationEvent.ChooseLeagueClicked) {
            // Same league picker arguments as in club creation.
            router.navigateTo(
                event.run {
                    JustScreen.ChooseLeagueScreen(
                        disciplineSlug = disciplineSlug,
                        outEventId = outEventId,
                        country = country,
                        isPro = isProfessional
                    )
                }
            )
        } else if (event == EditClubDescriptionNavigateBack) {
            // Leaving the club description editor pops it.
            router.exit()
        } else if (event is CsgoCareerCreateNavigationEvent.ChooseLeague) {
            // The CounterStrikeGo league and rank pickers get only the fixed discipline slug and
            // the event's outEventId, with no country or pro flag. The other esports disciplines
            // below follow the same pattern.
            router.navigateTo(
                JustScreen.ChooseLeagueScreen(
                    disciplineSlug = JustDiscipline.CounterStrikeGo.slug,
                    outEventId = event.outEventId
                )
            )
        } else if (event is CsgoCareerCreateNavigationEvent.ChooseRank) {
            // The slug comes from JustDiscipline, not from the event, so every CounterStrikeGo
            // screen opens the same discipline's ranks.
            router.navigateTo(
                JustScreen.ChooseRankScreen(
                    disciplineSlug = JustDiscipline.CounterStrikeGo.slug,
                    outEventId = event.outEventId
                )
            )
        } else if (event == CsgoCareerCreateNavigationEvent.CareerCreated) {
            // Every career creator ends by making the profile-created screen the new root. The
            // discipline type is fixed by which creator sent the event: Esports here.
            router.newRootScreen(
                JustScreen.ProfileCreatedScreen(
                    role = Role.Sportsman,
                    discipline = DisciplineType.Esports
                )
            )
        } else if (event == CsgoCareerCreateNavigationEvent.NavigatedBack) {
            // Leaving the creator pops it back to sportsman profile creation.
            router.exit()
        } else if (event is EditCsgoCareerNavigationEvent.ChooseLeague) {
            // Editing reuses the creator's league picker arguments.
            router.navigateTo(
                JustScreen.ChooseLeagueScreen(
                    disciplineSlug = JustDiscipline.CounterStrikeGo.slug,
                    outEventId = event.outEventId
                )
            )
        } else if (event is EditCsgoCareerNavigationEvent.ChooseRank) {
            // Same rank picker as in creation.
            router.navigateTo(
                JustScreen.ChooseRankScreen(
                    disciplineSlug = JustDiscipline.CounterStrikeGo.slug,
                    outEventId = event.outEventId
                )
            )
        } else if (event == EditCsgoCareerNavigationEvent.CloseCareer) {
            // Closing the career editor pops it back to the profile that opened it.
            router.exit()
        } else if (event == CsgoFiltersNavigationEvent.ExitClicked) {
            // On every filter screen, exit and find both only pop, returning to the search screen
            // beneath. The pickers get the filter screen's outEventId.
            router.exit()
        } else if (event is CsgoFiltersNavigationEvent.ChooseLeagueClicked) {
            // The league picker for CounterStrikeGo filters gets the slug and outEventId only.
            router.navigateTo(
                JustScreen.ChooseLeagueScreen(
                    disciplineSlug = JustDiscipline.CounterStrikeGo.slug,
                    outEventId = event.outEventId
                )
            )
        } else if (event is CsgoFiltersNavigationEvent.ChooseRankClicked) {
            // The rank picker for filters also gets the slug and outEventId only.
            router.navigateTo(
                JustScreen.ChooseRankScreen(
                    disciplineSlug = JustDiscipline.CounterStrikeGo.slug,
                    outEventId = event.outEventId
                )
            )
        } else if (event is CsgoFiltersNavigationEvent.ChooseCountryClicked) {
            // The country picker is keyed by the filter's outEventId.
            router.navigateTo(
                JustScreen.ChooseCountryScreen(
                    outEventId = event.outEventId
                )
            )
        } else if (event is CsgoFiltersNavigationEvent.ChooseCityClicked) {
            // The city picker takes the filter's outEventId and the country.
            router.navigateTo(
                event.run {
                    JustScreen.ChooseCityScreen(
                        outEventId = outEventId,
                        country = country
                    )
                }
            )
        } else if (event == CsgoFiltersNavigationEvent.FindSportsmenClicked) {
            // Applying the filters is just a pop; the search below is expected to have the filter
            // by other means.
            router.exit()
        } else if (event is CreateSportsmanProfileNavigationEvent.ChooseCountryClicked) {
            // Sportsman profile creation forwards its outEventId to the country picker.
            router.navigateTo(JustScreen.ChooseCountryScreen(outEventId = event.outEventId))
        } else if (event is CreateSportsmanProfileNavigationEvent.ChooseCityClicked) {
            // The city picker takes the same outEventId and the chosen country.
            router.navigateTo(
                event.run {
                    JustScreen.ChooseCityScreen(
                        outEventId = outEventId,
                        country = country
                    )
                }
            )
        } else if (event is CreateSportsmanProfileNavigationEvent.NextClicked) {
            // Picks the career creator from the profile's discipline slug. A null discipline makes
            // the slug null before fromSlug sees it. Anything fromSlug returns that is not listed,
            // including null, falls to the generic CareerCreateScreen. Example: a Fitness slug
            // opens FitnessCareerScreen with the same sportsmanProfile.
            router.navigateTo(
                event.run {
                    when (JustDiscipline.fromSlug(sportsmanProfile.discipline?.slug)) {
                        JustDiscipline.Basketball -> JustScreen.BasketballCareerScreen(
                            sportsmanProfile = sportsmanProfile
                        )
                        JustDiscipline.Fitness -> JustScreen.FitnessCareerScreen(
                            sportsmanProfile = sportsmanProfile
                        )
                        JustDiscipline.Football -> JustScreen.FootballCareerScreen(
                            sportsmanProfile = sportsmanProfile
                        )
                        JustDiscipline.IceHockey -> JustScreen.IceHockeyCareerScreen(
                            sportsmanProfile = sportsmanProfile
                        )
                        JustDiscipline.Rugby -> JustScreen.RugbyCareerScreen(
                            sportsmanProfile = sportsmanProfile
                        )
                        JustDiscipline.Soccer -> JustScreen.SoccerCareerScreen(
                            sportsmanProfile = sportsmanProfile
                        )
                        JustDiscipline.Volleyball -> JustScreen.VolleyballCareerScreen(
                            sportsmanProfile = sportsmanProfile
                        )
                        JustDiscipline.Dota2 -> JustScreen.Dota2CareerScreen(
                            sportsmanProfile = sportsmanProfile
                        )
                        JustDiscipline.LeagueOfLegends -> JustScreen.LeagueOfLegendsCareerScreen(
                            sportsmanProfile = sportsmanProfile
                        )
                        JustDiscipline.CounterStrikeGo -> JustScreen.CounterStrikeGoCareerScreen(
                            sportsmanProfile = sportsmanProfile
                        )
                        JustDiscipline.Overwatch -> JustScreen.OverwatchCareerScreen(
                            sportsmanProfile = sportsmanProfile
                        )
                        JustDiscipline.Valorant -> JustScreen.ValorantCareerScreen(
                            sportsmanProfile = sportsmanProfile
                        )
                        // The four MMO disciplines use the Create-named screens; the sport and
                        // esports disciplines use the CareerScreen-named ones.
                        JustDiscipline.WorldOfWarcraft -> JustScreen.WowCareerCreateScreen(
                            sportsmanProfile = sportsmanProfile
                        )
                        JustDiscipline.Lineage2 -> JustScreen.Lineage2CareerCreateScreen(
                            sportsmanProfile = sportsmanProfile
                        )
                        JustDiscipline.BladeAndSoul -> JustScreen.BladeAndSoulCareerCreateScreen(
                            sportsmanProfile = sportsmanProfile
                        )
                        JustDiscipline.RevelationOnline -> JustScreen.RevelationCareerCreateScreen(
                            sportsmanProfile = sportsmanProfile
                        )
                        else -> JustScreen.CareerCreateScreen(
                            sportsmanProfile = sportsmanProfile
                        )
                    }
                }
            )
        } else if (event == CreateSportsmanProfileNavigationEvent.BackClicked) {
            // Leaving sportsman profile creation pops it.
            router.exit()
        } else if (event is CareerCreateNavigationEvent.CareerCreated) {
            // The generic career may have a null discipline. == true turns a null flag into false,
            // so a missing discipline falls through to null. The order is Esports, Classic, MMO.
            router.newRootScreen(
                JustScreen.ProfileCreatedScreen(
                    role = Role.Sportsman,
                    discipline = event.run {
                        when {
                            discipline?.isEsports == true -> DisciplineType.Esports
                            discipline?.isClassic == true -> DisciplineType.ClassicSport
                            discipline?.isMmo == true -> DisciplineType.Mmo
                            else -> null
                        }
                    }
                )
            )
        } else if (event == CareerCreateNavigationEvent.NavigatedBack) {
            // Leaving the generic creator pops it.
            router.exit()
        } else if (event == CareerEditNavigationEvent.NavigatedBack) {
            // Leaving the generic career editor pops it.
            router.exit()
        } else if (event == EditUserProfileNavigationEvent.BackClicked) {
            // Leaving the profile editor pops it.
            router.exit()
        } else if (event is EditUserProfileNavigationEvent.EmailClicked) {
            router.navigateTo(
                event.run {
                    // Email confirmation gets the current email plus the profile editor's
                    // outEventId.
                    JustScreen.ConfirmEmailScreen(
                        email = email,
                        outEventId = outEventId
                    )
                }
            )
        } else if (event is EditUserProfileNavigationEvent.BioClicked) {
            router.navigateTo(
                event.run {
                    // The bio editor gets the current bio and the editor's outEventId;
                    // EditBioNavigateBack later pops it.
                    JustScreen.EditBioScreen(
                        bio = bio,
                        outEventId = outEventId
                    )
                }
            )
        } else if (event is EditUserProfileNavigationEvent.PhoneClicked) {
            // Phone change starts from the editor's outEventId; its end is handled by the
            // PhoneChanged branches via backTo.
            router.navigateTo(
                JustScreen.NewPhoneScreen(outEventId = event.outEventId)
            )
        } else if (event is EditUserProfileNavigationEvent.ChooseCountryClicked) {
            // The profile editor's outEventId goes to the country picker.
            router.navigateTo(
                JustScreen.ChooseCountryScreen(outEventId = event.outEventId)
            )
        } else if (event is EditUserProfileNavigationEvent.ChooseCityClicked) {
            // The city picker takes the same outEventId and the country.
            router.navigateTo(
                event.run {
                    JustScreen.ChooseCityScreen(
                        outEventId = outEventId,
                        country = country
                    )
                }
            )
        } else if (event is EditUserProfileNavigationEvent.PhoneChanged) {
            // backTo returns to the profile editor, dropping the phone entry and any confirmation
            // screens above it. Cicerone matches by screen key, and it goes to the root when no
            // entry in the stack has that key.
            router.backTo(JustScreen.EditUserProfileScreen.simple())
        } else if (event == EditBioNavigateBack) {
            // Leaving the bio editor pops it.
            router.exit()
        } else if (event == ProfileHostNavigationEvent.BackClicked) {
            // Leaving the profile host pops it.
            router.exit()
        } else if (event == ProfileHostNavigationEvent.OpenNotification) {
            // Notifications are pushed on top of the profile.
            router.navigateTo(JustScreen.NotificationsScreen)
        } else if (event is ProfileHostNavigationEvent.SettingsShown) {
            // Settings are keyed by the event's outEventId.
            router.navigateTo(JustScreen.SettingsScreen(outEventId = event.outEventId))
        } else if (event is ProfileHostNavigationEvent.VerificationClicked) {
            // Verification receives the event's userInfo.
            router.navigateTo(JustScreen.VerificationScreen(userInfo = event.userInfo))
        } else if (event is ProfileHostNavigationEvent.EditProfileClicked) {
            // create builds the editor from the event's outEventId and userInfo. simple() appears
            // only as the backTo target in the two phone-changed branches.
            router.navigateTo(
                JustScreen.EditUserProfileScreen.create(
                    outEventId = event.outEventId,
                    userInfo = event.userInfo
                )
            )
        } else if (event is ProfileHostNavigationEvent.EditCareerClicked) {
            router.navigateTo(
                event.run {
                    // This when is a value with no else branch, so it compiles only while every
                    // career subtype has a branch. A new career entity type has to be added here.
                    // The Lineage2, Revelation, WoW and generic edit screens take no inEventId; the
                    // other edit screens get both ids.
                    when (career) {
                        is BasketballCareerEntity -> JustScreen.EditBasketballCareerScreen(
                            sportsmanProfile = sportsmanProfile,
                            career = career,
                            inEventId = inEventId,
                            outEventId = outEventId
                        )
                        is FitnessCareerEntity -> JustScreen.EditFitnessCareerScreen(
                            sportsmanProfile = sportsmanProfile,
                            career = career,
                            inEventId = inEventId,
                            outEventId = outEventId
                        )
                        is FootballCareerEntity -> JustScreen.EditFootballCareerScreen(
                            sportsmanProfile = sportsmanProfile,
                            career = career,
                            inEventId = inEventId,
                            outEventId = outEventId
                        )
                        is IceHockeyCareerEntity -> JustScreen.EditIceHockeyCareerScreen(
                            sportsmanProfile = sportsmanProfile,
                            career = career,
                            inEventId = inEventId,
                            outEventId = outEventId
                        )
                        is RugbyCareerEntity -> JustScreen.EditRugbyCareerScreen(
                            sportsmanProfile = sportsmanProfile,
                            career = career,
                            inEventId = inEventId,
                            outEventId = outEventId
                        )
                        is SoccerCareerEntity -> JustScreen.EditSoccerCareerScreen(
                            sportsmanProfile = sportsmanProfile,
                            career = career,
                            inEventId = inEventId,
                            outEventId = outEventId
                        )
                        is VolleyballCareerEntity -> JustScreen.EditVolleyballCareerScreen(
                            sportsmanProfile = sportsmanProfile,
                            career = career,
                            inEventId = inEventId,
                            outEventId = outEventId
                        )
                        is CsgoCareerEntity -> JustScreen.EditCsgoCareerScreen(
                            sportsmanProfile = sportsmanProfile,
                            career = career,
                            inEventId = inEventId,
                            outEventId = outEventId
                        )
                        is Dota2CareerEntity -> JustScreen.EditDota2CareerScreen(
                            sportsmanProfile = sportsmanProfile,
                            career = career,
                            inEventId = inEventId,
                            outEventId = outEventId
                        )
                        is LeagueOfLegendsCareerEntity -> JustScreen.EditLeagueOfLegendsCareerScreen(
                            sportsmanProfile = sportsmanProfile,
                            career = career,
                            inEventId = inEventId,
                            outEventId = outEventId
                        )
                        is OverwatchCareerEntity -> JustScreen.EditOverwatchCareerScreen(
                            sportsmanProfile = sportsmanProfile,
                            career = career,
                            inEventId = inEventId,
                            outEventId = outEventId
                        )
                        is ValorantCareerEntity -> JustScreen.ValorantCareerEditScreen(
                            sportsmanProfile = sportsmanProfile,
                            career = career,
                            inEventId = inEventId,
                            outEventId = outEventId
                        )
                        is BladeAndSoulCareerEntity -> JustScreen.EditBladeAndSoulCareerScreen(
                            sportsmanProfile = sportsmanProfile,
                            career = career,
                            inEventId = inEventId,
                            outEventId = outEventId
                        )
                        is Lineage2CareerEntity -> JustScreen.EditLineage2CareerScreen(
                            sportsmanProfile = sportsmanProfile,
                            career = career,
                            outEventId = outEventId
                        )
                        is RevelationCareerEntity -> JustScreen.EditRevelationOnlineCareerScreen(
                            sportsmanProfile = sportsmanProfile,
                            career = career,
                            outEventId = outEventId
                        )
                        is WowCareerEntity -> JustScreen.EditWowCareerScreen(
                            sportsmanProfile = sportsmanProfile,
                            career = career,
                            outEventId = outEventId
                        )
                        is UnsupportedDisciplineCareerEntity -> JustScreen.EditCareerScreen(
                            sportsmanProfile = sportsmanProfile,
                            career = career,
                            outEventId = outEventId
                        )
                    }
                }
            )
        } else if (event is ProfileHostNavigationEvent.EditClubProfileClicked) {
            // The event's outEventId1 is passed as the screen's inEventId and outEventId2 as its
            // outEventId.
            router.navigateTo(
                event.run {
                    JustScreen.EditClubInfoScreen(
                        sportClub = sportClub,
                        inEventId = outEventId1,
                        outEventId = outEventId2
                    )
                }
            )
        } else if (event is ProfileHostNavigationEvent.Chat) {
            // Opens the chat the event carries directly, without the recipient picker.
            router.navigateTo(JustScreen.SingleChatScreen(chat = event.chat))
        } else if (event is ProfileHostNavigationEvent.GoToMiningActivityScreen) {
            router.navigateTo(
                event.run {
                    // The activity screen gets the event's outEventId and userActivitiesEntity.
                    // The mining-list path builds the same screen.
                    JustScreen.MiningActivityScreen(
                        outEventId = outEventId,
                        userActivitiesEntity = userActivitiesEntity
                    )
                }
            )
        } else if (event is ProfileHostNavigationEvent.OpenSubscriptionList) {
            // This subscription list gets the event's outEventId, whereas the mining gate and the
            // wallet's plain subscription-list event pass an empty one.
            router.navigateTo(
                JustScreen.SubscriptionListScreen(
                    navigationEvent = MainNavigationEvent.AuthenticatedUserEntered(user.alias),
                    outEventId = event.outEventId
                )
            )
        } else if (event is ProfileNavigationEvent.ReviewBioClicked) {
            // The bio review screen receives the text; ProfileBioNavigateBack pops it.
            router.navigateTo(JustScreen.ProfileBioScreen(bio = event.bio))
        } else if (event is ProfileNavigationEvent.OpenImageCrop) {
            router.navigateTo(
                event.run {
                    // Same crop screen as for clubs, tagged UserProfile.
                    JustScreen.ImageCropScreen(
                        outEventId = outEventId,
                        initiator = ImageCropInitiator.UserProfile,
                        imageType = imageType,
                        imagePath = imagePath
                    )
                }
            )
        } else if (event is ProfileNavigationEvent.SportClubClick) {
            router.navigateTo(
                event.run {
                    // Another club's profile opens by the alias and id read from sportClub,
                    // together with the event's outEventId.
                    JustScreen.OtherClubProfileScreen(
                        outEventId = outEventId,
                        alias = sportClub.alias,
                        clubId = sportClub.id
                    )
                }
            )
        } else if (event is ProfileNavigationEvent.ShowMoreSportClub) {
            router.navigateTo(
                event.run {
                    // The clubs list gets the event's outEventId and alias.
                    JustScreen.ClubListScreen(
                        outEventId = outEventId,
                        alias = alias
                    )
                }
            )
        } else if (event is ProfileNavigationEvent.TournamentsClicked) {
            router.navigateTo(
                event.run {
                    // Inside run the event is the innermost receiver, so user means the event's
                    // own property if it has one. Only otherwise does it reach the class's
                    // JustUser.
                    JustScreen.TournamentsListScreen(
                        outEventId = outEventId,
                        user = user,
                        isSelf = isSelf
                    )
                }
            )
        } else if (event == ProfileNavigationEvent.OpenContactsScreen) {
            // Contacts are pushed on top of the profile; the challenges invite path opens the same
            // screen.
            router.navigateTo(JustScreen.JustContactsScreen)
        } else if (event == ProfileBioNavigateBack) {
            // Leaving the bio review pops it.
            router.exit()
        } else if (event is FootballCareerCreateNavigationEvent.ChooseLeague) {
            router.navigateTo(
                event.run {
                    // Classic-sport league pickers also receive country and isPro from the event,
                    // unlike the esports ones; the slug is fixed to Football by the branch.
                    JustScreen.ChooseLeagueScreen(
                        disciplineSlug = JustDiscipline.Football.slug,
                        outEventId = outEventId,
                        country = country,
                        isPro = isProfessional
                    )
                }
            )
        } else if (event == FootballCareerCreateNavigationEvent.CareerCreated) {
            // Football careers count as ClassicSport on the created screen.
            router.newRootScreen(
                JustScreen.ProfileCreatedScreen(
                    role = Role.Sportsman,
                    discipline = DisciplineType.ClassicSport
                )
            )
        } else if (event == FootballCareerCreateNavigationEvent.NavigatedBack) {
            // Leaving the football creator pops it.
            router.exit()
        } else if (event is EditFootballCareerNavigationEvent.ChooseLeague) {
            router.navigateTo(
                event.run {
                    // The edit form opens the same league picker as creation.
                    JustScreen.ChooseLeagueScreen(
                        disciplineSlug = JustDiscipline.Football.slug,
                        outEventId = outEventId,
                        country = country,
                        isPro = isProfessional
                    )
                }
            )
        } else if (event == EditFootballCareerNavigationEvent.CloseCareer) {
            // Closing the football editor pops it.
            router.exit()
        } else if (event == FootballFiltersNavigationEvent.ExitClicked) {
            // Leaving football filters pops them.
            router.exit()
        } else if (event is FootballFiltersNavigationEvent.ChooseLeagueClicked) {
            router.navigateTo(
                event.run {
                    // The filter league picker takes country and isPro like the career forms.
                    JustScreen.ChooseLeagueScreen(
                        disciplineSlug = JustDiscipline.Football.slug,
                        outEventId = outEventId,
                        country = country,
                        isPro = isProfessional
                    )
                }
            )
        } else if (event == FootballFiltersNavigationEvent.FindSportsmenClicked) {
            // Finding sportsmen pops the filters back to the search.
            router.exit()
        } else if (event is FootballFiltersNavigationEvent.ChooseCountryClicked) {
            // The country picker is keyed by the filter's outEventId.
            router.navigateTo(
                JustScreen.ChooseCountryScreen(
                    outEventId = event.outEventId
                )
            )
        } else if (event is FootballFiltersNavigationEvent.ChooseCityClicked) {
            // The city picker takes the outEventId and the country.
            router.navigateTo(
                event.run {
                    JustScreen.ChooseCityScreen(
                        outEventId = outEventId,
                        country = country
                    )
                }
            )
        } else if (event is RugbyCareerCreateNavigationEvent.ChooseLeague) {
            router.navigateTo(
                event.run {
                    // Same shape as football, with the slug fixed to Rugby by the branch, not read
                    // from the event.
                    JustScreen.ChooseLeagueScreen(
                        disciplineSlug = JustDiscipline.Rugby.slug,
                        outEventId = outEventId,
                        country = country,
                        isPro = isProfessional
                    )
                }
            )
        } else if (event == RugbyCareerCreateNavigationEvent.CareerCreated) {
            // Rugby careers also land on ClassicSport.
            router.newRootScreen(
                JustScreen.ProfileCreatedScreen(
                    role = Role.Sportsman,
                    discipline = DisciplineType.ClassicSport
                )
            )
        } else if (event == RugbyCareerCreateNavigationEvent.NavigatedBack) {
            // Leaving the rugby creator pops it.
            router.exit()
        } else if (event is EditRugbyCareerNavigationEvent.ChooseLeague) {
            router.navigateTo(
                event.run {
                    // The rugby editor uses the same league picker arguments.
                    JustScreen.ChooseLeagueScreen(
                        disciplineSlug = JustDiscipline.Rugby.slug,
                        outEventId = outEventId,
                        country = country,
                        isPro = isProfessional
                    )
                }
            )
        } else if (event == EditRugbyCareerNavigationEvent.CloseCareer) {
            // Closing the rugby editor pops it.
            router.exit()
        } else if (event == RugbyFiltersNavigationEvent.ExitClicked) {
            // Leaving rugby filters pops them.
            router.exit()
        } else if (event is RugbyFiltersNavigationEvent.ChooseLeagueClicked) {
            router.navigateTo(
                event.run {
                    // Rugby filters league picker, with country and isPro.
                    JustScreen.ChooseLeagueScreen(
                        disciplineSlug = JustDiscipline.Rugby.slug,
                        outEventId = outEventId,
                        country = country,
                        isPro = isProfessional
                    )
                }
            )
        } else if (event == RugbyFiltersNavigationEvent.FindSportsmenClicked) {
            // Finding sportsmen pops back to the search.
            router.exit()
        } else if (event is RugbyFiltersNavigationEvent.ChooseCountryClicked) {
            // The country picker is keyed by outEventId.
            router.navigateTo(
                JustScreen.ChooseCountryScreen(
                    outEventId = event.outEventId
                )
            )
        } else if (event is RugbyFiltersNavigationEvent.ChooseCityClicked) {
            // The city picker takes outEventId and country.
            router.navigateTo(
                event.run {
                    JustScreen.ChooseCityScreen(
                        outEventId = outEventId,
                        country = country
                    )
                }
            )
        } else if (event is FitnessCareerCreateNavigationEvent.ChooseLeague) {
            router.navigateTo(
                event.run {
                    // Fitness is handled like the league-based classic sports, with the Fitness
                    // slug.
                    JustScreen.ChooseLeagueScreen(
                        disciplineSlug = JustDiscipline.Fitness.slug,
                        outEventId = outEventId,
                        country = country,
                        isPro = isProfessional
                    )
                }
            )
        } else if (event == FitnessCareerCreateNavigationEvent.CareerCreated) {
            // Fitness careers land on ClassicSport.
            router.newRootScreen(
                JustScreen.ProfileCreatedScreen(
                    role = Role.Sportsman,
                    discipline = DisciplineType.ClassicSport
                )
            )
        } else if (event == FitnessCareerCreateNavigationEvent.NavigatedBack) {
            // Leaving the fitness creator pops it.
            router.exit()
        } else if (event is EditFitnessCareerNavigationEvent.ChooseLeague) {
            router.navigateTo(
                event.run {
                    // The fitness editor uses the same league picker arguments.
                    JustScreen.ChooseLeagueScreen(
                        disciplineSlug = JustDiscipline.Fitness.slug,
                        outEventId = outEventId,
                        country = country,
                        isPro = isProfessional
                    )
                }
            )
        } else if (event == EditFitnessCareerNavigationEvent.CloseCareer) {
            // Closing the fitness editor pops it.
            router.exit()
        } else if (event == FitnessFiltersNavigationEvent.ExitClicked) {
            // Leaving fitness filters pops them.
            router.exit()
        } else if (event is FitnessFiltersNavigationEvent.ChooseLeagueClicked) {
            router.navigateTo(
                event.run {
                    // Fitness filters league picker, with country and isPro.
                    JustScreen.ChooseLeagueScreen(
                        disciplineSlug = JustDiscipline.Fitness.slug,
                        outEventId = outEventId,
                        country = country,
                        isPro = isProfessional
                    )
                }
            )
        } else if (event == FitnessFiltersNavigationEvent.FindSportsmenClicked) {
            // Finding sportsmen pops back to the search.
            router.exit()
        } else if (event is FitnessFiltersNavigationEvent.ChooseCountryClicked) {
            // The country picker is keyed by outEventId.
            router.navigateTo(
                JustScreen.ChooseCountryScreen(
                    outEventId = event.outEventId
                )
            )
        } else if (event is FitnessFiltersNavigationEvent.ChooseCityClicked) {
            // The city picker takes outEventId and country.
            router.navigateTo(
                event.run {
                    JustScreen.ChooseCityScreen(
                        outEventId = outEventId,
                        country = country
                    )
                }
            )
        } else if (event is VolleyballCareerCreateNavigationEvent.ChooseLeague) {
            router.navigateTo(
                event.run {
                    // Volleyball league picker, with the Volleyball slug plus country and isPro.
                    JustScreen.ChooseLeagueScreen(
                        disciplineSlug = JustDiscipline.Volleyball.slug,
                        outEventId = outEventId,
                        country = country,
                        isPro = isProfessional
                    )
                }
            )
        } else if (event == VolleyballCareerCreateNavigationEvent.CareerCreated) {
            // Volleyball careers land on ClassicSport.
            router.newRootScreen(
                JustScreen.ProfileCreatedScreen(
                    role = Role.Sportsman,
                    discipline = DisciplineType.ClassicSport
                )
            )
        } else if (event == VolleyballCareerCreateNavigationEvent.NavigatedBack) {
            // Leaving the volleyball creator pops it.
            router.exit()
        } else if (event is EditVolleyballCareerNavigationEvent.ChooseLeague) {
            router.navigateTo(
                event.run {
                    // The editor uses the same league picker arguments.
                    JustScreen.ChooseLeagueScreen(
                        disciplineSlug = JustDiscipline.Volleyball.slug,
                        outEventId = outEventId,
                        country = country,
                        isPro = isProfessional
                    )
                }
            )
        } else if (event == EditVolleyballCareerNavigationEvent.CloseCareer) {
            // Closing the volleyball editor pops it.
            router.exit()
        } else if (event == VolleyballFiltersNavigationEvent.ExitClicked) {
            // Leaving volleyball filters pops them.
            router.exit()
        } else if (event is VolleyballFiltersNavigationEvent.ChooseLeagueClicked) {
            router.navigateTo(
                event.run {
                    // Volleyball filters league picker.
                    JustScreen.ChooseLeagueScreen(
                        disciplineSlug = JustDiscipline.Volleyball.slug,
                        outEventId = outEventId,
                        country = country,
                        isPro = isProfessional
                    )
                }
            )
        } else if (event == VolleyballFiltersNavigationEvent.FindSportsmenClicked) {
            // Finding sportsmen pops back to the search.
            router.exit()
        } else if (event is VolleyballFiltersNavigationEvent.ChooseCountryClicked) {
            // The country picker is keyed by outEventId.
            router.navigateTo(
                JustScreen.ChooseCountryScreen(
                    outEventId = event.outEventId
                )
            )
        } else if (event is VolleyballFiltersNavigationEvent.ChooseCityClicked) {
            // The city picker takes outEventId and country.
            router.navigateTo(
                event.run {
                    JustScreen.ChooseCityScreen(
                        outEventId = outEventId,
                        country = country
                    )
                }
            )
        } else if (event is SoccerCareerCreateNavigationEvent.ChooseLeague) {
            router.navigateTo(
                event.run {
                    // Soccer league picker, with the Soccer slug plus country and isPro.
                    JustScreen.ChooseLeagueScreen(
                        disciplineSlug = JustDiscipline.Soccer.slug,
                        outEventId = outEventId,
                        country = country,
                        isPro = isProfessional
                    )
                }
            )
        } else if (event == SoccerCareerCreateNavigationEvent.CareerCreated) {
            // Soccer careers land on ClassicSport.
            router.newRootScreen(
                JustScreen.ProfileCreatedScreen(
                    role = Role.Sportsman,
                    discipline = DisciplineType.ClassicSport
                )
            )
        } else if (event == SoccerCareerCreateNavigationEvent.NavigatedBack) {
            // Leaving the soccer creator pops it.
            router.exit()
        } else if (event is EditSoccerCareerNavigationEvent.ChooseLeague) {
            router.navigateTo(
                event.run {
                    // The editor uses the same league picker arguments.
                    JustScreen.ChooseLeagueScreen(
                        disciplineSlug = JustDiscipline.Soccer.slug,
                        outEventId = outEventId,
                        country = country,
                        isPro = isProfessional
                    )
                }
            )
        } else if (event == EditSoccerCareerNavigationEvent.CloseCareer) {
            // Closing the soccer editor pops it.
            router.exit()
        } else if (event == SoccerFiltersNavigationEvent.ExitClicked) {
            // Leaving soccer filters pops them.
            router.exit()
        } else if (event is SoccerFiltersNavigationEvent.ChooseLeagueClicked) {
            router.navigateTo(
                event.run {
                    // Soccer filters league picker.
                    JustScreen.ChooseLeagueScreen(
                        disciplineSlug = JustDiscipline.Soccer.slug,
                        outEventId = outEventId,
                        country = country,
                        isPro = isProfessional
                    )
                }
            )
        } else if (event == SoccerFiltersNavigationEvent.FindSportsmenClicked) {
            // Finding sportsmen pops back to the search.
            router.exit()
        } else if (event is SoccerFiltersNavigationEvent.ChooseCountryClicked) {
            // The country picker is keyed by outEventId.
            router.navigateTo(
                JustScreen.ChooseCountryScreen(
                    outEventId = event.outEventId
                )
            )
        } else if (event is SoccerFiltersNavigationEvent.ChooseCityClicked) {
            // The city picker takes outEventId and country.
            router.navigateTo(
                event.run {
                    JustScreen.ChooseCityScreen(
                        outEventId = outEventId,
                        country = country
                    )
                }
            )
        } else if (event == WowCareerCreateNavigationEvent.NavigatedBack) {
            // For WorldOfWarcraft creation only back and created are handled; no league or rank
            // picker is routed for it.
            router.exit()
        } else if (event == WowCareerCreateNavigationEvent.CareerCreated) {
            // MMO careers land on DisciplineType.Mmo.
            router.newRootScreen(
                JustScreen.ProfileCreatedScreen(
                    role = Role.Sportsman,
                    discipline = DisciplineType.Mmo
                )
            )
        } else if (event is WowFiltersNavigationEvent.ChooseCountryClicked) {
            // MMO filter screens route only country, city, find and exit, with no league or rank
            // picker.
            router.navigateTo(JustScreen.ChooseCountryScreen(outEventId = event.outEventId))
        } else if (event is WowFiltersNavigationEvent.ChooseCityClicked) {
            // The city picker takes outEventId and country.
            router.navigateTo(
                event.run {
                    JustScreen.ChooseCityScreen(
                        outEventId = outEventId,
                        country = country
                    )
                }
            )
        } else if (event == WowFiltersNavigationEvent.FindSportsmenClicked) {
            // Finding sportsmen pops back to the search.
            router.exit()
        } else if (event == WowFiltersNavigationEvent.ExitClicked) {
            // Leaving WorldOfWarcraft filters pops them.
            router.exit()
        } else if (event == Lineage2CareerCreateNavigationEvent.NavigatedBack) {
            // Leaving the Lineage2 creator pops it.
            router.exit()
        } else if (event == Lineage2CareerCreateNavigationEvent.CareerCreated) {
            // Lineage2 careers land on Mmo.
            router.newRootScreen(
                JustScreen.ProfileCreatedScreen(
                    role = Role.Sportsman,
                    discipline = DisciplineType.Mmo
                )
            )
        } else if (event == BladeAndSoulCareerCreateNavigationEvent.CareerCreated) {
            // BladeAndSoul careers land on Mmo.
            router.newRootScreen(
                JustScreen.ProfileCreatedScreen(
                    role = Role.Sportsman,
                    discipline = DisciplineType.Mmo
                )
            )
        } else if (event == BladeAndSoulCareerCreateNavigationEvent.NavigatedBack) {
            // Leaving the BladeAndSoul creator pops it.
            router.exit()
        } else if (event is Lineage2FiltersNavigationEvent.ChooseCountryClicked) {
            // Lineage2 filters forward outEventId to the country picker.
            router.navigateTo(JustScreen.ChooseCountryScreen(outEventId = event.outEventId))
        } else if (event is Lineage2FiltersNavigationEvent.ChooseCityClicked) {
            // The city picker takes outEventId and country.
            router.navigateTo(
                event.run {
                    JustScreen.ChooseCityScreen(
                        outEventId = outEventId,
                        country = country
                    )
                }
            )
        } else if (event == Lineage2FiltersNavigationEvent.FindSportsmenClicked) {
            // Finding sportsmen pops back to the search.
            router.exit()
        } else if (event == Lineage2FiltersNavigationEvent.ExitClicked) {
            // Leaving Lineage2 filters pops them.
            router.exit()
        } else if (event is RevelationFiltersNavigationEvent.ChooseCountryClicked) {
            // Revelation filters forward outEventId to the country picker.
            router.navigateTo(JustScreen.ChooseCountryScreen(outEventId = event.outEventId))
        } else if (event is RevelationFiltersNavigationEvent.ChooseCityClicked) {
            // The city picker takes outEventId and country.
            router.navigateTo(
                event.run {
                    JustScreen.ChooseCityScreen(
                        outEventId = outEventId,
                        country = country
                    )
                }
            )
        } else if (event == RevelationFiltersNavigationEvent.FindSportsmenClicked) {
            // Finding sportsmen pops back to the search.
            router.exit()
        } else if (event == RevelationFiltersNavigationEvent.ExitClicked) {
            // Leaving Revelation filters pops them.
            router.exit()
        } else if (event == RevelationCareerCreateNavigationEvent.NavigatedBack) {
            // Leaving the Revelation creator pops it.
            router.exit()
        } else if (event == RevelationCareerCreateNavigationEvent.CareerCreated) {
            // Revelation careers land on Mmo.
            router.newRootScreen(
                JustScreen.ProfileCreatedScreen(
                    role = Role.Sportsman,
                    discipline = DisciplineType.Mmo
                )
            )
        } else if (event is Dota2CareerCreateNavigationEvent.ChooseLeague) {
            // The Dota2 league picker gets only the fixed slug and outEventId, like the other
            // esports disciplines.
            router.navigateTo(
                JustScreen.ChooseLeagueScreen(
                    disciplineSlug = JustDiscipline.Dota2.slug,
                    outEventId = event.outEventId
                )
            )
        } else if (event is Dota2CareerCreateNavigationEvent.ChooseRank) {
            // The Dota2 rank picker.
            router.navigateTo(
                JustScreen.ChooseRankScreen(
                    disciplineSlug = JustDiscipline.Dota2.slug,
                    outEventId = event.outEventId
                )
            )
        } else if (event == Dota2CareerCreateNavigationEvent.CareerCreated) {
            // Dota2 careers land on Esports.
            router.newRootScreen(
                JustScreen.ProfileCreatedScreen(
                    role = Role.Sportsman,
                    discipline = DisciplineType.Esports
                )
            )
        } else if (event == Dota2CareerCreateNavigationEvent.NavigatedBack) {
            // Leaving the Dota2 creator pops it.
            router.exit()
        } else if (event is EditDota2CareerNavigationEvent.ChooseLeague) {
            // The Dota2 editor uses the same league picker arguments.
            router.navigateTo(
                JustScreen.ChooseLeagueScreen(
                    disciplineSlug = JustDiscipline.Dota2.slug,
                    outEventId = event.outEventId
                )
            )
        } else if (event is EditDota2CareerNavigationEvent.ChooseRank) {
            // The Dota2 editor uses the same rank picker.
            router.navigateTo(
                JustScreen.ChooseRankScreen(
                    disciplineSlug = JustDiscipline.Dota2.slug,
                    outEventId = event.outEventId
                )
            )
        } else if (event == EditDota2CareerNavigationEvent.CloseCareer) {
            // Closing the Dota2 editor pops it.
            router.exit()
        } else if (event == Dota2FiltersNavigationEvent.ExitClicked) {
            // Leaving Dota2 filters pops them.
            router.exit()
        } else if (event is Dota2FiltersNavigationEvent.ChooseLeagueClicked) {
            // Dota2 filters league picker, slug and outEventId only.
            router.navigateTo(
                JustScreen.ChooseLeagueScreen(
                    disciplineSlug = JustDiscipline.Dota2.slug,
                    outEventId = event.outEventId
                )
            )
        } else if (event is Dota2FiltersNavigationEvent.ChooseRankClicked) {
            // Dota2 filters rank picker.
            router.navigateTo(
                JustScreen.ChooseRankScreen(
                    disciplineSlug = JustDiscipline.Dota2.slug,
                    outEventId = event.outEventId
                )
            )
        } else if (event is Dota2FiltersNavigationEvent.ChooseCountryClicked) {
            // The country picker is keyed by outEventId.
            router.navigateTo(
                JustScreen.ChooseCountryScreen(
                    outEventId = event.outEventId
                )
            )
        } else if (event is Dota2FiltersNavigationEvent.ChooseCityClicked) {
            // The city picker takes outEventId and country.
            router.navigateTo(
                event.run {
                    JustScreen.ChooseCityScreen(
                        outEventId = outEventId,
                        country = country
                    )
                }
            )
        } else if (event == Dota2FiltersNavigationEvent.FindSportsmenClicked) {
            // Finding sportsmen pops back to the search.
            router.exit()
        } else if (event is OverwatchCareerCreateNavigationEvent.ChooseLeague) {
            // Overwatch league picker, fixed slug and outEventId.
            router.navigateTo(
                JustScreen.ChooseLeagueScreen(
                    disciplineSlug = JustDiscipline.Overwatch.slug,
                    outEventId = event.outEventId
                )
            )
        } else if (event is OverwatchCareerCreateNavigationEvent.ChooseRank) {
            // Overwatch rank picker.
            router.navigateTo(
                JustScreen.ChooseRankScreen(
                    disciplineSlug = JustDiscipline.Overwatch.slug,
                    outEventId = event.outEventId
                )
            )
        } else if (event == OverwatchCareerCreateNavigationEvent.CareerCreated) {
            // Overwatch careers land on Esports.
            router.newRootScreen(
                JustScreen.ProfileCreatedScreen(
                    role = Role.Sportsman,
                    discipline = DisciplineType.Esports
                )
            )
        } else if (event == OverwatchCareerCreateNavigationEvent.NavigatedBack) {
            // Leaving the Overwatch creator pops it.
            router.exit()
        } else if (event is EditOverwatchCareerNavigationEvent.ChooseLeague) {
            // The Overwatch editor uses the same league picker arguments.
            router.navigateTo(
                JustScreen.ChooseLeagueScreen(
                    disciplineSlug = JustDiscipline.Overwatch.slug,
                    outEventId = event.outEventId
                )
            )
        } else if (event is EditOverwatchCareerNavigationEvent.ChooseRank) {
            // The Overwatch editor uses the same rank picker.
            router.navigateTo(
                JustScreen.ChooseRankScreen(
                    disciplineSlug = JustDiscipline.Overwatch.slug,
                    outEventId = event.outEventId
                )
            )
        } else if (event == EditOverwatchCareerNavigationEvent.CloseCareer) {
            // Closing the Overwatch editor pops it.
            router.exit()
        } else if (event == OverwatchFiltersNavigationEvent.ExitClicked) {
            // Leaving Overwatch filters pops them.
            router.exit()
        } else if (event is OverwatchFiltersNavigationEvent.ChooseLeagueClicked) {
            // Overwatch filters league picker.
            router.navigateTo(
                JustScreen.ChooseLeagueScreen(
                    disciplineSlug = JustDiscipline.Overwatch.slug,
                    outEventId = event.outEventId
                )
            )
        } else if (event is OverwatchFiltersNavigationEvent.ChooseRankClicked) {
            // Overwatch filters rank picker.
            router.navigateTo(
                JustScreen.ChooseRankScreen(
                    disciplineSlug = JustDiscipline.Overwatch.slug,
                    outEventId = event.outEventId
                )
            )
        } else if (event is OverwatchFiltersNavigationEvent.ChooseCountryClicked) {
            // The country picker is keyed by outEventId.
            router.navigateTo(
                JustScreen.ChooseCountryScreen(
                    outEventId = event.outEventId
                )
            )
        } else if (event is OverwatchFiltersNavigationEvent.ChooseCityClicked) {
            // The city picker takes outEventId and country.
            router.navigateTo(
                event.run {
                    JustScreen.ChooseCityScreen(
                        outEventId = outEventId,
                        country = country
                    )
                }
            )
        } else if (event == OverwatchFiltersNavigationEvent.FindSportsmenClicked) {
            // Finding sportsmen pops back to the search.
            router.exit()
        } else if (event is LeagueOfLegendsCareerCreateNavigationEvent.ChooseLeague) {
            // LeagueOfLegends league picker, fixed slug and outEventId.
            router.navigateTo(
                JustScreen.ChooseLeagueScreen(
                    disciplineSlug = JustDiscipline.LeagueOfLegends.slug,
                    outEventId = event.outEventId
                )
            )
        } else if (event is LeagueOfLegendsCareerCreateNavigationEvent.ChooseRank) {
            // LeagueOfLegends rank picker.
            router.navigateTo(
                JustScreen.ChooseRankScreen(
                    disciplineSlug = JustDiscipline.LeagueOfLegends.slug,
                    outEventId = event.outEventId
                )
            )
        } else if (event == LeagueOfLegendsCareerCreateNavigationEvent.CareerCreated) {
            // LeagueOfLegends careers land on Esports.
            router.newRootScreen(
                JustScreen.ProfileCreatedScreen(
                    role = Role.Sportsman,
                    discipline = DisciplineType.Esports
                )
            )
        } else if (event == LeagueOfLegendsCareerCreateNavigationEvent.NavigatedBack) {
            // Leaving the LeagueOfLegends creator pops it.
            router.exit()
        } else if (event is EditLeagueOfLegendsCareerNavigationEvent.ChooseLeague) {
            // The editor uses the same league picker arguments.
            router.navigateTo(
                JustScreen.ChooseLeagueScreen(
                    disciplineSlug = JustDiscipline.LeagueOfLegends.slug,
                    outEventId = event.outEventId
                )
            )
        } else if (event is EditLeagueOfLegendsCareerNavigationEvent.ChooseRank) {
            // The editor uses the same rank picker.
            router.navigateTo(
                JustScreen.ChooseRankScreen(
                    disciplineSlug = JustDiscipline.LeagueOfLegends.slug,
                    outEventId = event.outEventId
                )
            )
        } else if (event == EditLeagueOfLegendsCareerNavigationEvent.CloseCareer) {
            // Closing the LeagueOfLegends editor pops it.
            router.exit()
        } else if (event == LolFiltersNavigationEvent.ExitClicked) {
            // Leaving Lol filters pops them.
            router.exit()
        } else if (event is LolFiltersNavigationEvent.ChooseLeagueClicked) {
            // Lol filters league picker, with the LeagueOfLegends slug.
            router.navigateTo(
                JustScreen.ChooseLeagueScreen(
                    disciplineSlug = JustDiscipline.LeagueOfLegends.slug,
                    outEventId = event.outEventId
                )
            )
        } else if (event is LolFiltersNavigationEvent.ChooseRankClicked) {
            // Lol filters rank picker.
            router.navigateTo(
                JustScreen.ChooseRankScreen(
                    disciplineSlug = JustDiscipline.LeagueOfLegends.slug,
                    outEventId = event.outEventId
                )
            )
        } else if (event is LolFiltersNavigationEvent.ChooseCountryClicked) {
            // The country picker is keyed by outEventId.
            router.navigateTo(
                JustScreen.ChooseCountryScreen(
                    outEventId = event.outEventId
                )
            )
        } else if (event is LolFiltersNavigationEvent.ChooseCityClicked) {
            // The city picker takes outEventId and country.
            router.navigateTo(
                event.run {
                    JustScreen.ChooseCityScreen(
                        outEventId = outEventId,
                        country = country
                    )
                }
            )
        } else if (event == LolFiltersNavigationEvent.FindSportsmenClicked) {
            // Finding sportsmen pops back to the search.
            router.exit()
        } else if (event is BasketballCareerCreateNavigationEvent.ChooseLeague) {
            router.navigateTo(
                event.run {
                    // Basketball league picker, with the Basketball slug plus country and isPro.
                    JustScreen.ChooseLeagueScreen(
                        disciplineSlug = JustDiscipline.Basketball.slug,
                        outEventId = outEventId,
                        country = country,
                        isPro = isProfessional
                    )
                }
            )
        } else if (event == BasketballCareerCreateNavigationEvent.CareerCreated) {
            // Basketball careers land on ClassicSport.
            router.newRootScreen(
                JustScreen.ProfileCreatedScreen(
                    role = Role.Sportsman,
                    discipline = DisciplineType.ClassicSport
                )
            )
        } else if (event == BasketballCareerCreateNavigationEvent.NavigatedBack) {
            // Leaving the basketball creator pops it.
            router.exit()
        } else if (event is EditBasketballCareerNavigationEvent.ChooseLeague) {
            router.navigateTo(
                event.run {
                    // The basketball editor uses the same league picker arguments.
                    JustScreen.ChooseLeagueScreen(
                        disciplineSlug = JustDiscipline.Basketball.slug,
                        outEventId = outEventId,
                        country = country,
                        isPro = isProfessional
                    )
                }
            )
        } else if (event == EditBasketballCareerNavigationEvent.CloseCareer) {
            // Closing the basketball editor pops it.
            router.exit()
        } else if (event == BasketballFiltersNavigationEvent.ExitClicked) {
            // Leaving basketball filters pops them.
            router.exit()
        } else if (event is BasketballFiltersNavigationEvent.ChooseLeagueClicked) {
            router.navigateTo(
                event.run {
                    // Basketball filters league picker.
                    JustScreen.ChooseLeagueScreen(
                        disciplineSlug = JustDiscipline.Basketball.slug,
                        outEventId = outEventId,
                        country = country,
                        isPro = isProfessional
                    )
                }
            )
        } else if (event == BasketballFiltersNavigationEvent.FindSportsmenClicked) {
            // Finding sportsmen pops back to the search.
            router.exit()
        } else if (event is BasketballFiltersNavigationEvent.ChooseCountryClicked) {
            // The country picker is keyed by outEventId.
            router.navigateTo(
                JustScreen.ChooseCountryScreen(
                    outEventId = event.outEventId
                )
            )
        } else if (event is BasketballFiltersNavigationEvent.ChooseCityClicked) {
            // The city picker takes outEventId and country.
            router.navigateTo(
                event.run {
                    JustScreen.ChooseCityScreen(
                        outEventId = outEventId,
                        country = country
                    )
                }
            )
        } else if (event == BladeAndSoulFiltersNavigationEvent.ExitClicked) {
            // Leaving BladeAndSoul filters pops them.
            router.exit()
        } else if (event == BladeAndSoulFiltersNavigationEvent.FindSportsmenClicked) {
            // Finding sportsmen pops back to the search; like the other MMO filters, there is no
            // league picker.
            router.exit()
        } else if (event is BladeAndSoulFiltersNavigationEvent.ChooseCountryClicked) {
            // The country picker is keyed by outEventId.
            router.navigateTo(JustScreen.ChooseCountryScreen(outEventId = event.outEventId))
        } else if (event is BladeAndSoulFiltersNavigationEvent.ChooseCityClicked) {
            // The city picker takes outEventId and country.
            router.navigateTo(
                event.run {
                    JustScreen.ChooseCityScreen(
                        outEventId = outEventId,
                        country = country
                    )
                }
            )
        } else if (event is IceHockeyCareerCreateNavigationEvent.ChooseLeague) {
            router.navigateTo(
                event.run {
                    // IceHockey league picker, with the IceHockey slug plus country and isPro.
                    JustScreen.ChooseLeagueScreen(
                        disciplineSlug = JustDiscipline.IceHockey.slug,
                        outEventId = outEventId,
                        country = country,
                        isPro = isProfessional
                    )
                }
            )
        } else if (event == IceHockeyCareerCreateNavigationEvent.CareerCreated) {
            // IceHockey careers land on ClassicSport.
            router.newRootScreen(
                JustScreen.ProfileCreatedScreen(
                    role = Role.Sportsman,
                    discipline = DisciplineType.ClassicSport
                )
            )
        } else if (event == IceHockeyCareerCreateNavigationEvent.NavigatedBack) {
            // Leaving the IceHockey creator pops it.
            router.exit()
        } else if (event is EditIceHockeyCareerNavigationEvent.ChooseLeague) {
            router.navigateTo(
                event.run {
                    // The IceHockey editor uses the same league picker arguments.
                    JustScreen.ChooseLeagueScreen(
                        disciplineSlug = JustDiscipline.IceHockey.slug,
                        outEventId = outEventId,
                        country = country,
                        isPro = isProfessional
                    )
                }
            )
        } else if (event == EditIceHockeyCareerNavigationEvent.CloseCareer) {
            // Closing the IceHockey editor pops it.
            router.exit()
        } else if (event == IceHockeyFiltersNavigationEvent.ExitClicked) {
            // Leaving IceHockey filters pops them.
            router.exit()
        } else if (event is IceHockeyFiltersNavigationEvent.ChooseLeagueClicked) {
            router.navigateTo(
                event.run {
                    // IceHockey filters league picker.
                    JustScreen.ChooseLeagueScreen(
                        disciplineSlug = JustDiscipline.IceHockey.slug,
                        outEventId = outEventId,
                        country = country,
                        isPro = isProfessional
                    )
                }
            )
        } else if (event == IceHockeyFiltersNavigationEvent.FindSportsmenClicked) {
            // Finding sportsmen pops back to the search.
            router.exit()
        } else if (event is IceHockeyFiltersNavigationEvent.ChooseCountryClicked) {
            // The country picker is keyed by outEventId.
            router.navigateTo(
                JustScreen.ChooseCountryScreen(
                    outEventId = event.outEventId
                )
            )
        } else if (event is IceHockeyFiltersNavigationEvent.ChooseCityClicked) {
            // The city picker takes outEventId and country.
            router.navigateTo(
                event.run {
                    JustScreen.ChooseCityScreen(
                        outEventId = outEventId,
                        country = country
                    )
                }
            )
        } else if (event == UnsupportedDisciplineFiltersNavigationEvent.ExitClicked) {
            // The generic filter screen routes no league or rank picker, only exit, country, city
            // and find.
            router.exit()
        } else if (event is UnsupportedDisciplineFiltersNavigationEvent.ChooseCountryClicked) {
            // The country picker is keyed by outEventId.
            router.navigateTo(
                JustScreen.ChooseCountryScreen(
                    outEventId = event.outEventId
                )
            )
        } else if (event is UnsupportedDisciplineFiltersNavigationEvent.ChooseCityClicked) {
            // The city picker takes outEventId and country.
            router.navigateTo(
                event.run {
                    JustScreen.ChooseCityScreen(
                        outEventId = outEventId,
                        country = country
                    )
                }
            )
        } else if (event == UnsupportedDisciplineFiltersNavigationEvent.FindSportsmenClicked) {
            // Finding sportsmen pops back to the search.
            router.exit()
        } else if (event == ClubAndAgencyFiltersNavigationEvent.ExitClicked) {
            // Leaving club-and-agency filters pops them.
            router.exit()
        } else if (event is ClubAndAgencyFiltersNavigationEvent.ChooseLeagueClicked) {
            router.navigateTo(
                event.run {
                    // These filters are not tied to one discipline, so the slug is read from the
                    // event instead of being fixed by the branch.
                    JustScreen.ChooseLeagueScreen(
                        disciplineSlug = disciplineSlug,
                        outEventId = outEventId,
                        country = country,
                        isPro = isProfessional
                    )
                }
            )
        } else if (event == ClubAndAgencyFiltersNavigationEvent.FindClubOrAgencyClicked) {
            // Finding a club or agency pops back to the search.
            router.exit()
        } else if (event is ClubAndAgencyFiltersNavigationEvent.ChooseCountryClicked) {
            // The country picker is keyed by outEventId.
            router.navigateTo(JustScreen.ChooseCountryScreen(outEventId = event.outEventId))
        } else if (event is ClubAndAgencyFiltersNavigationEvent.ChooseCityClicked) {
            // The city picker takes outEventId and country.
            router.navigateTo(
                event.run {
                    JustScreen.ChooseCityScreen(
                        outEventId = outEventId,
                        country = country
                    )
                }
            )
        } else if (event == TournamentFiltersNavigationEvent.ExitClicked) {
            // Leaving tournament filters pops them.
            router.exit()
        } else if (event == TournamentFiltersNavigationEvent.FindTournamentClicked) {
            // Finding tournaments pops back to the search.
            router.exit()
        } else if (event is TournamentFiltersNavigationEvent.ChooseCountryClicked) {
            // The country picker is keyed by outEventId.
            router.navigateTo(JustScreen.ChooseCountryScreen(outEventId = event.outEventId))
        } else if (event is TournamentFiltersNavigationEvent.ChooseCityClicked) {
            // The city picker takes outEventId and country.
            router.navigateTo(
                event.run {
                    JustScreen.ChooseCityScreen(
                        outEventId = outEventId,
                        country = country
                    )
                }
            )
        } else if (event == VacancyFiltersNavigationEvent.ExitClicked) {
            // Leaving vacancy filters pops them.
            router.exit()
        } else if (event == VacancyFiltersNavigationEvent.FindVacancyClicked) {
            // Finding vacancies pops back to the search.
            router.exit()
        } else if (event is VacancyFiltersNavigationEvent.ChooseCountryClicked) {
            // The country picker is keyed by outEventId.
            router.navigateTo(JustScreen.ChooseCountryScreen(outEventId = event.outEventId))
        } else if (event is VacancyFiltersNavigationEvent.ChooseCityClicked) {
            // The city picker takes outEventId and country.
            router.navigateTo(
                event.run {
                    JustScreen.ChooseCityScreen(
                        outEventId = outEventId,
                        country = country
                    )
                }
            )
        } else if (event is SearchSportsmenNavigationEvent.OpenFiltersClicked) {
            router.navigateTo(
                event.run {
                    // Chooses the filter screen from the search discipline's slug. Each branch
                    // casts filter with as to its matching entity, so a filter of another class
                    // throws ClassCastException here. The when is a value with no else, so it
                    // compiles only while the listed objects, the two is subtypes and null cover
                    // every result of fromSlug. Example: a Dota2 slug with a Dota2FilterEntity
                    // opens Dota2FiltersScreen.
                    when (JustDiscipline.fromSlug(discipline.slug)) {
                        JustDiscipline.Basketball -> JustScreen.BasketballFiltersScreen(
                            discipline = discipline.slug,
                            filter = filter as BasketballFilterEntity,
                            userProfessional = isUserProfessional,
                            outEventId = outEventId
                        )
                        JustDiscipline.Fitness -> JustScreen.FitnessFiltersScreen(
                            discipline = discipline.slug,
                            filter = filter as FitnessFilterEntity,
                            userProfessional = isUserProfessional,
                            outEventId = outEventId
                        )
                        JustDiscipline.Football -> JustScreen.FootballFiltersScreen(
                            discipline = discipline.slug,
                            filter = filter as FootballFilterEntity,
                            userProfessional = isUserProfessional,
                            outEventId = outEventId
                        )
                        JustDiscipline.IceHockey -> JustScreen.IceHockeyFiltersScreen(
                            discipline = discipline.slug,
                            filter = filter as IceHockeyFilterEntity,
                            userProfessional = isUserProfessional,
                            outEventId = outEventId
                        )
                        JustDiscipline.Rugby -> JustScreen.RugbyFiltersScreen(
                            discipline = discipline.slug,
                            filter = filter as RugbyFilterEntity,
                            userProfessional = isUserProfessional,
                            outEventId = outEventId
                        )
                        JustDiscipline.Soccer -> JustScreen.SoccerFiltersScreen(
                            discipline = discipline.slug,
                            filter = filter as SoccerFilterEntity,
                            userProfessional = isUserProfessional,
                            outEventId = outEventId
                        )
                        JustDiscipline.Volleyball -> JustScreen.VolleyballFiltersScreen(
                            discipline = discipline.slug,
                            filter = filter as VolleyballFilterEntity,
                            userProfessional = isUserProfessional,
                            outEventId = outEventId
                        )
                        JustDiscipline.Dota2 -> JustScreen.Dota2FiltersScreen(
                            discipline = discipline.slug,
                            filter = filter as Dota2FilterEntity,
                            userProfessional = isUserProfessional,
                            outEventId = outEventId
                        )
                        JustDiscipline.LeagueOfLegends -> JustScreen.LolFiltersScreen(
                            discipline = discipline.slug,
                            filter = filter as LolFilterEntity,
                            userProfessional = isUserProfessional,
                            outEventId = outEventId
                        )
                        JustDiscipline.CounterStrikeGo -> JustScreen.CsgoFiltersScreen(
                            discipline = discipline.slug,
                            filter = filter as CsgoFilterEntity,
                            userProfessional = isUserProfessional,
                            outEventId = outEventId
                        )
                        JustDiscipline.Overwatch -> JustScreen.OverwatchFiltersScreen(
                            discipline = discipline.slug,
                            filter = filter as OverwatchFilterEntity,
                            userProfessional = isUserProfessional,
                            outEventId = outEventId
                        )
                        JustDiscipline.Valorant -> JustScreen.ValorantFiltersScreen(
                            discipline = discipline.slug,
                            filter = filter as ValorantFilterEntity,
                            userProfessional = isUserProfessional,
                            outEventId = outEventId
                        )
                        // The four MMO filter screens take no userProfessional argument; the sport
                        // and esports ones do.
                        JustDiscipline.WorldOfWarcraft -> JustScreen.WowFiltersScreen(
                            discipline = discipline.slug,
                            filter = filter as WowFilterEntity,
                            outEventId = outEventId
                        )
                        JustDiscipline.Lineage2 -> JustScreen.Lineage2FiltersScreen(
                            discipline = discipline.slug,
                            filter = filter as Lineage2FilterEntity,
                            outEventId = outEventId
                        )
                        JustDiscipline.BladeAndSoul -> JustScreen.BladeAndSoulFiltersScreen(
                            discipline = discipline.slug,
                            filter = filter as BladeAndSoulFilterEntity,
                            outEventId = outEventId
                        )
                        JustDiscipline.RevelationOnline -> JustScreen.RevelationFiltersScreen(
                            discipline = discipline.slug,
                            filter = filter as RevelationFilterEntity,
                            outEventId = outEventId
                        )
                        is JustDiscipline.UnsupportedDiscipline -> JustScreen.UnsupportedDisciplineFiltersScreen(
                            discipline = discipline,
                            filter = filter as UnsupportedDisciplineFilterEntity,
                            userProfessional = isUserProfessional,
                            outEventId = outEventId
                        )
                        is JustDiscipline.PartiallySupportedDiscipline -> JustScreen.UnsupportedDisciplineFiltersScreen(
                            discipline = discipline,
                            filter = filter as UnsupportedDisciplineFilterEntity,
                            userProfessional = isUserProfessional,
                            outEventId = outEventId
                        )
                        // When fromSlug gives null, or either of the two is subtypes above
                        // matches, the generic filter screen opens. It receives the whole
                        // discipline entity rather than just its slug.
                        null -> JustScreen.UnsupportedDisciplineFiltersScreen(
                            discipline = discipline,
                            filter = filter as UnsupportedDisciplineFilterEntity,
                            userProfessional = isUserProfessional,
                            outEventId = outEventId
                        )
                    }
                }
            )
        } else if (event is SearchSportsmenNavigationEvent.SportsmanProfileShown) {
            // A sportsman found by search opens their profile on top of the results.
            router.navigateTo(JustScreen.ProfileScreen(alias = event.sportsman.alias))
        } else if (event is MyContactsNavigationEvent.ContactClicked) {
            // A contact opens their profile by alias.
            router.navigateTo(JustScreen.ProfileScreen(alias = event.contact.alias))
        } else if (event == MyContactsNavigationEvent.InviteContactClicked) {
            // Inviting someone opens the NonJustContacts screen; NonJustContactsNavigateBack pops
            // it.
            router.navigateTo(JustScreen.NonJustContactsScreen)
        } else if (event == MyContactsNavigationEvent.SuggestedContactsClicked) {
            // Suggested contacts are pushed on top of the contacts list.
            router.navigateTo(JustScreen.SuggestedContactsScreen)
        } else if (event is RequestsNavigationEvent.ContactClicked) {
            // A contact request opens the requester's profile.
            router.navigateTo(JustScreen.ProfileScreen(alias = event.contact.alias))
        } else if (event == RequestsNavigationEvent.OutgoingRequestsClicked) {
            // Outgoing requests are pushed on top.
            router.navigateTo(JustScreen.OutgoingRequestsScreen)
        } else if (event == RequestsNavigationEvent.ManagersRequestsClicked) {
            // Manager requests are pushed on top; ManagersRequestsBackClicked pops them.
            router.navigateTo(JustScreen.ManagersRequestsScreen)
        } else if (event is FavoritesNavigationEvent.FavoriteUserClicked) {
            // A favourite opens their profile by alias.
            router.navigateTo(JustScreen.ProfileScreen(alias = event.user.alias))
        } else if (event == NonJustContactsNavigateBack) {
            // Leaving the invite list pops it.
            router.exit()
        } else if (event is OutgoingRequestsNavigationEvent.ContactClicked) {
            // An outgoing request's contact opens their profile.
            router.navigateTo(JustScreen.ProfileScreen(alias = event.contact.alias))
        } else if (event is OutgoingRequestsNavigationEvent.ClubClicked) {
            router.navigateTo(
                event.run {
                    // Here the event's inEventId is passed as the club screen's outEventId.
                    JustScreen.OtherClubProfileScreen(
                        outEventId = inEventId,
                        alias = sportClub.alias,
                        clubId = sportClub.id
                    )
                }
            )
        } else if (event == OutgoingRequestsNavigationEvent.BackClicked) {
            // Leaving outgoing requests pops them.
            router.exit()
        } else if (event is SuggestedContactsNavigationEvent.ContactClicked) {
            // A suggested contact opens their profile.
            router.navigateTo(JustScreen.ProfileScreen(alias = event.contact.alias))
        } else if (event == SuggestedContactsNavigationEvent.BackClicked) {
            // Leaving suggestions pops them.
            router.exit()
        } else if (event is NotificationsNavigationEvent.ProfileClicked) {
            // A notification opens the profile named by its alias.
            router.navigateTo(JustScreen.ProfileScreen(alias = event.alias))
        } else if (event == SettingsNavigationEvent.ChooseDeleteAccount) {
            // Account deletion is pushed from settings; its AccountDeleted result later resets the
            // stack.
            router.navigateTo(JustScreen.DeleteAccountScreen)
        } else if (event == SettingsNavigationEvent.ChooseBlackList) {
            // The blocked-users list is pushed from settings.
            router.navigateTo(JustScreen.BlockedUsersScreen)
        } else if (event == SettingsNavigationEvent.ShowTermOfUse) {
            // Terms, privacy and offer open the same description screen. They differ only in
            // DescriptionType, and all pass null text.
            router.navigateTo(
                JustScreen.DescriptionScreen(
                    type = DescriptionType.TermOfUse,
                    description = null
                )
            )
        } else if (event == SettingsNavigationEvent.ShowPrivacyPolicy) {
            // Privacy policy variant; login's OpenPrivacyPolicy lets its event choose the type
            // instead.
            router.navigateTo(
                JustScreen.DescriptionScreen(
                    type = DescriptionType.PrivacyPolicy,
                    description = null
                )
            )
        } else if (event == SettingsNavigationEvent.ShowOffer) {
            // Offer variant of the same screen.
            router.navigateTo(
                JustScreen.DescriptionScreen(
                    type = DescriptionType.Offer,
                    description = null
                )
            )
        } else if (event == SettingsNavigationEvent.CloseScreen) {
            // Closing settings pops them.
            router.exit()
        } else if (event == SetClubPositionNavigationEvent.NavigateBack) {
            // Leaving the position screen pops back to the club chooser.
            router.exit()
        } else if (event is SetClubPositionNavigationEvent.ClubPositionSet) {
            // Same created-screen pattern as career creation, but with role Manager. discipline
            // may be null, and == true sends null to the null result.
            router.newRootScreen(
                JustScreen.ProfileCreatedScreen(
                    role = Role.Manager,
                    discipline = event.run {
                        when {
                            discipline?.isEsports == true -> DisciplineType.Esports
                            discipline?.isClassic == true -> DisciplineType.ClassicSport
                            discipline?.isMmo == true -> DisciplineType.Mmo
                            else -> null
                        }
                    }
                )
            )
        } else if (event == MessagingNavigationEvent.CreateChat) {
            // Starting a chat first opens the recipient picker; choosing someone later replaces
            // that picker with the chat.
            router.navigateTo(JustScreen.ChooseRecipientScreen)
        } else if (event is MessagingNavigationEvent.ChatSelected) {
            // An existing chat opens directly.
            router.navigateTo(JustScreen.SingleChatScreen(chat = event.chat))
        } else if (event == SingleChatNavigationEvent.NavigateBack) {
            // Leaving a chat pops it.
            router.exit()
        } else if (event is SingleChatNavigationEvent.ShowProfile) {
            // A participant's profile opens by alias on top of the chat.
            router.navigateTo(JustScreen.ProfileScreen(alias = event.alias))
        } else if (event == ConfirmNewPhoneNavigationEvent.PhoneChanged) {
            // Same unwinding as the profile editor's own PhoneChanged: backTo the editor, or the
            // root if its key is not in the stack.
            router.backTo(JustScreen.EditUserProfileScreen.simple())
        } else if (event == ConfirmNewPhoneNavigationEvent.BackClicked) {
            // Leaving the crop screen pops it.
            router.exit()
        } else if (event == ImageCropNavigateBack) {
            // Leaving the contracts list pops it.
            router.exit()
        } else if (event == ContractsNavigationEvent.NavigateBack) {
            router.exit()
        } else if (event == ContractsNavigationEvent.AddNewContract) {
            // Adding a contract only pops the list; no creation screen is pushed here.
            router.exit()
        } else if (event is ContractsNavigationEvent.ShowContract) {
            // A contract opens by its id.
            router.navigateTo(JustScreen.ContractScreen(contractId = event.contractId))
        } else if (event == BecomeSportsmanClicked) {
            // The become-sportsman link skips the roles screen and goes straight to disciplines as
            // an amateur sportsman. The same always-false literal test picks ClassicSport.
            router.navigateTo(
                if ("googlePlay".contains("ESport")) {
                    JustScreen.SupportedDisciplinesScreen(
                        disciplineType = DisciplineType.Esports,
                        role = Role.Sportsman,
                        experience = Experience.Amateur
                    )
                } else {
                    JustScreen.SupportedDisciplinesScreen(
                        disciplineType = DisciplineType.ClassicSport,
                        role = Role.Sportsman,
                        experience = Experience.Amateur
                    )
                }
            )
        } else if (event == VerificationNavigateBack) {
            // Leaving verification pops it.
            router.exit()
        } else if (event == FanSearchNavigationEvent.CreateClubProfileClicked) {
            // Same as becoming a sportsman but with Role.Manager; both start as Amateur and,
            // through the constant test, as ClassicSport.
            router.navigateTo(
                if ("googlePlay".contains("ESport")) {
                    JustScreen.SupportedDisciplinesScreen(
                        disciplineType = DisciplineType.Esports,
                        role = Role.Manager,
                        experience = Experience.Amateur
                    )
                } else {
                    JustScreen.SupportedDisciplinesScreen(
                        disciplineType = DisciplineType.ClassicSport,
                        role = Role.Manager,
                        experience = Experience.Amateur
                    )
                }
            )
        } else if (event == FanSearchNavigationEvent.CreateSportsmenProfileClicked) {
            // Sportsman variant of the fan-search shortcut, identical to the profile's
            // become-sportsman link.
            router.navigateTo(
                if ("googlePlay".contains("ESport")) {
                    JustScreen.SupportedDisciplinesScreen(
                        disciplineType = DisciplineType.Esports,
                        role = Role.Sportsman,
                        experience = Experience.Amateur
                    )
                } else {
                    JustScreen.SupportedDisciplinesScreen(
                        disciplineType = DisciplineType.ClassicSport,
                        role = Role.Sportsman,
                        experience = Experience.Amateur
                    )
                }
            )
        } else if (event is SearchClubAndAgencyNavigationEvent.OpenFiltersClicked) {
            // Only a ClubAndAgencyFilterEntity is routed. Any other filter reaches the else, which
            // throws NoWhenBranchMatchedException out of accept to whoever sent the event.
            when (event.filter) {
                is ClubAndAgencyFilterEntity -> router.navigateTo(
                    event.run {
                        JustScreen.ClubAndAgencyFiltersScreen(
                            filter = filter as ClubAndAgencyFilterEntity,
                            outEventId = outEventId
                        )
                    }
                )
                else -> throw NoWhenBranchMatchedException()
            }
        } else if (event is SearchClubAndAgencyNavigationEvent.ClubOrAgencyChosen) {
            router.navigateTo(
                event.run {
                    // The chosen club or agency opens by the alias and id read from sportClub.
                    JustScreen.OtherClubProfileScreen(
                        outEventId = outEventId,
                        alias = sportClub.alias,
                        clubId = sportClub.id
                    )
                }
            )
        } else if (event is SearchTournamentsNavigationEvent.OpenFiltersClicked) {
            // Same guard as the club search: only a TournamentFilterEntity is routed, and anything
            // else throws. The search's discipline is also passed to the filter screen.
            when (event.filter) {
                is TournamentFilterEntity -> router.navigateTo(
                    event.run {
                        JustScreen.TournamentFiltersScreen(
                            filter = filter as TournamentFilterEntity,
                            discipline = discipline,
                            outEventId = outEventId
                        )
                    }
                )
                else -> throw NoWhenBranchMatchedException()
            }
        } else if (event is SearchTournamentsNavigationEvent.TournamentsChosen) {
            router.navigateTo(
                event.run {
                    // The chosen tournament opens in the view screen; the event's tournament
                    // becomes tournamentEntity.
                    JustScreen.TournamentViewScreen(
                        outEventId = outEventId,
                        tournamentEntity = tournament,
                        isSelf = isSelf
                    )
                }
            )
        } else if (event is SearchVacancyNavigationEvent.OpenFiltersClicked) {
            // Only a VacancyFilterEntity is routed; anything else throws
            // NoWhenBranchMatchedException.
            when (event.filter) {
                is VacancyFilterEntity -> router.navigateTo(
                    event.run {
                        JustScreen.VacancyFiltersScreen(
                            filter = filter as VacancyFilterEntity,
                            outEventId = outEventId
                        )
                    }
                )
                else -> throw NoWhenBranchMatchedException()
            }
        } else if (event is SearchVacancyNavigationEvent.VacancyChosen) {
            router.navigateTo(
                event.run {
                    // A chosen vacancy opens the ad view, with the publishing club taken from the
                    // ad itself rather than from a separate field.
                    JustScreen.AdsViewEditScreen(
                        outEventId = outEventId,
                        sportClub = ad.publisherSportClub,
                        vacancy = ad,
                        isSelf = isSelf
                    )
                }
            )
        } else if (event == OtherClubProfileNavigationEvent.BackClicked) {
            // Leaving another club's profile pops it.
            router.exit()
        } else if (event is OtherClubProfileNavigationEvent.LeagueClicked) {
            router.navigateTo(
                event.run {
                    // Same league-limited club search as from one's own club profile.
                    JustScreen.SearchClubAndAgencyScreen(
                        discipline = discipline,
                        country = country,
                        professional = isProfessional,
                        disability = isDisability,
                        organizationType = OrganizationType.Club,
                        role = role,
                        league = league
                    )
                }
            )
        } else if (event is OtherClubProfileNavigationEvent.SeeAllAdsClicked) {
            router.navigateTo(
                event.run {
                    // The ads list gets the event's outEventId, sportClub and isSelf.
                    JustScreen.AdsListScreen(
                        outEventId = outEventId,
                        sportClub = sportClub,
                        isSelf = isSelf
                    )
                }
            )
        } else if (event is OtherClubProfileNavigationEvent.ReviewClubDescriptionClicked) {
            // The other club's description text travels with the screen.
            router.navigateTo(
                JustScreen.DescriptionScreen(
                    type = DescriptionType.ClubProfileDescription,
                    description = event.description
                )
            )
        } else if (event is OtherClubProfileNavigationEvent.ManagersClicked) {
            router.navigateTo(
                event.run {
                    // isSelf is fixed to false here, whereas the own-club path forwards the
                    // event's flag.
                    JustScreen.ManagersScreen(
                        clubId = clubId,
                        discipline = discipline,
                        isSelf = false
                    )
                }
            )
        } else if (event is OtherClubProfileNavigationEvent.SportsmenClicked) {
            router.navigateTo(
                event.run {
                    // isSelf is fixed to false here as well, and the event's alias becomes
                    // agencyAlias.
                    JustScreen.SportsmenScreen(
                        outEventId = outEventId,
                        agencyAlias = alias,
                        isSelf = false
                    )
                }
            )
        } else if (event is OtherClubProfileNavigationEvent.ShowUserProfileClicked) {
            // A user shown on the other club opens their profile.
            router.navigateTo(JustScreen.ProfileScreen(alias = event.alias))
        } else if (event is LoginNavigationEvent.LogInByFacebookClicked) {
            // Social sign-in rebuilds the stack as login followed by account creation. Facebook
            // builds its sign-in method from id and token only.
            router.newRootChain(
                JustScreen.LoginScreen,
                JustScreen.CreateUserScreen(
                    signInMethod = event.run {
                        SignInMethod.Facebook(
                            id = socialNetworkUser.id,
                            token = socialNetworkUser.token
                        )
                    }
                )
            )
        } else if (event is LoginNavigationEvent.LogInByGoogleClicked) {
            // The Google method also carries the account's email.
            router.newRootChain(
                JustScreen.LoginScreen,
                JustScreen.CreateUserScreen(
                    signInMethod = event.run {
                        SignInMethod.Google(
                            id = socialNetworkUser.id,
                            token = socialNetworkUser.token,
                            email = socialNetworkUser.email
                        )
                    }
                )
            )
        } else if (event is LoginNavigationEvent.LogInByVkClicked) {
            // The Vk method, like Google, carries id, token and email.
            router.newRootChain(
                JustScreen.LoginScreen,
                JustScreen.CreateUserScreen(
                    signInMethod = event.run {
                        SignInMethod.Vk(
                            id = socialNetworkUser.id,
                            token = socialNetworkUser.token,
                            email = socialNetworkUser.email
                        )
                    }
                )
            )
        } else if (event is LoginNavigationEvent.OpenPrivacyPolicy) {
            // The event chooses which DescriptionType is shown, and the text stays null.
            router.navigateTo(
                JustScreen.DescriptionScreen(
                    type = event.descriptionType,
                    description = null
                )
            )
        } else if (event == LoginNavigationEvent.LogInByEmailClicked) {
            // Email sign-in is pushed on top of login.
            router.navigateTo(JustScreen.EmailScreen)
        } else if (event == LoginNavigationEvent.LogInByPhoneNumberClicked) {
            // Phone sign-in is pushed on top of login.
            router.navigateTo(JustScreen.PhoneScreen)
        } else if (event == LoginNavigationEvent.LogInForRegisteredUserConfirmed) {
            // A recognised account goes straight to its own profile as the only root.
            router.newRootScreen(JustScreen.ProfileScreen(alias = user.alias))
        } else if (event == DescriptionNavigateBackClicked) {
            // Leaving a description screen pops it.
            router.exit()
        } else if (event is EmailNavigationEvent.CodeSent) {
            router.navigateTo(
                event.run {
                    // The code screen receives the email and the event's expiresIn.
                    JustScreen.EmailCodeScreen(
                        email = email,
                        expiresIn = expiresIn
                    )
                }
            )
        } else if (event == EmailNavigationEvent.BackClicked) {
            // Leaving email entry pops it.
            router.exit()
        } else if (event == EmailCodeNavigationEvent.BackClicked) {
            // Leaving the code screen pops it back to email entry.
            router.exit()
        } else if (event is EmailCodeNavigationEvent.EmailCodeConfirmedForAnonymous) {
            // A confirmed email code for an anonymous user gets the same login-then-create rebuild
            // as the phone path. Its Email sign-in method is built from the email and code.
            router.newRootChain(
                JustScreen.LoginScreen,
                JustScreen.CreateUserScreen(
                    signInMethod = event.run {
                        SignInMethod.Email(
                            email = email,
                            code = code
                        )
                    }
                )
            )
        } else if (event == EmailCodeNavigationEvent.EmailCodeConfirmedForRegisteredUser) {
            // A registered user goes to their own profile as the only root.
            router.newRootScreen(JustScreen.ProfileScreen(alias = user.alias))
        } else if (event == BladeAndSoulCareerEditCloseCareer) {
            // Each MMO career editor sends one close object, and all four only pop the editor.
            router.exit()
        } else if (event == Lineage2CareerEditCloseCareer) {
            // Closing the Lineage2 editor pops it.
            router.exit()
        } else if (event == RevelationCareerEditCloseCareer) {
            // Closing the Revelation editor pops it.
            router.exit()
        } else if (event == WowCareerEditCloseCareer) {
            // Closing the WorldOfWarcraft editor pops it.
            router.exit()
        } else if (event is ValorantCareerCreateNavigationEvent.ChooseLeague) {
            // Valorant league picker, fixed slug and outEventId, like the other esports
            // disciplines.
            router.navigateTo(
                JustScreen.ChooseLeagueScreen(
                    disciplineSlug = JustDiscipline.Valorant.slug,
                    outEventId = event.outEventId
                )
            )
        } else if (event is ValorantCareerCreateNavigationEvent.ChooseRank) {
            // Valorant rank picker.
            router.navigateTo(
                JustScreen.ChooseRankScreen(
                    disciplineSlug = JustDiscipline.Valorant.slug,
                    outEventId = event.outEventId
                )
            )
        } else if (event == ValorantCareerCreateNavigationEvent.CareerCreated) {
            // Valorant careers land on Esports.
            router.newRootScreen(
                JustScreen.ProfileCreatedScreen(
                    role = Role.Sportsman,
                    discipline = DisciplineType.Esports
                )
            )
        } else if (event == ValorantCareerCreateNavigationEvent.NavigatedBack) {
            // Leaving the Valorant creator pops it.
            router.exit()
        } else if (event is ValorantCareerEditNavigationEvent.ChooseLeague) {
            // The Valorant editor uses the same league picker arguments.
            router.navigateTo(
                JustScreen.ChooseLeagueScreen(
                    disciplineSlug = JustDiscipline.Valorant.slug,
                    outEventId = event.outEventId
                )
            )
        } else if (event is ValorantCareerEditNavigationEvent.ChooseRank) {
            // The Valorant editor uses the same rank picker.
            router.navigateTo(
                JustScreen.ChooseRankScreen(
                    disciplineSlug = JustDiscipline.Valorant.slug,
                    outEventId = event.outEventId
                )
            )
        } else if (event == ValorantCareerEditNavigationEvent.CloseCareer) {
            // Closing the Valorant editor pops it.
            router.exit()
        } else if (event == ValorantFiltersNavigationEvent.ExitClicked) {
            // Leaving Valorant filters pops them.
            router.exit()
        } else if (event is ValorantFiltersNavigationEvent.ChooseLeagueClicked) {
            // Valorant filters league picker.
            router.navigateTo(
                JustScreen.ChooseLeagueScreen(
                    disciplineSlug = JustDiscipline.Valorant.slug,
                    outEventId = event.outEventId
                )
            )
        } else if (event is ValorantFiltersNavigationEvent.ChooseRankClicked) {
            // Valorant filters rank picker.
            router.navigateTo(
                JustScreen.ChooseRankScreen(
                    disciplineSlug = JustDiscipline.Valorant.slug,
                    outEventId = event.outEventId
                )
            )
        } else if (event is ValorantFiltersNavigationEvent.ChooseCountryClicked) {
            // The country picker is keyed by outEventId.
            router.navigateTo(
                JustScreen.ChooseCountryScreen(
                    outEventId = event.outEventId
                )
            )
        } else if (event is ValorantFiltersNavigationEvent.ChooseCityClicked) {
            // The city picker takes outEventId and country.
            router.navigateTo(
                event.run {
                    JustScreen.ChooseCityScreen(
                        outEventId = outEventId,
                        country = country
                    )
                }
            )
        } else if (event == ValorantFiltersNavigationEvent.FindSportsmenClicked) {
            // Finding sportsmen pops back to the search.
            router.exit()
        } else if (event == CandidatesNavigationEvent.BackClicked) {
            // Leaving candidates pops them.
            router.exit()
        } else if (event is CandidatesNavigationEvent.ChooseCountryClicked) {
            // The candidates screen forwards its outEventId to the country picker.
            router.navigateTo(JustScreen.ChooseCountryScreen(outEventId = event.outEventId))
        } else if (event is CandidatesNavigationEvent.ChooseCityClicked) {
            // The city picker takes outEventId and country.
            router.navigateTo(
                event.run {
                    JustScreen.ChooseCityScreen(
                        outEventId = outEventId,
                        country = country
                    )
                }
            )
        } else if (event is FromClubCandidatesNavigationEvent.UserProfileClicked) {
            // A candidate from the club tab opens their profile.
            router.navigateTo(JustScreen.ProfileScreen(alias = event.alias))
        } else if (event is FromVacanciesCandidatesNavigationEvent.UserProfileClicked) {
            // A candidate from the vacancies tab opens their profile.
            router.navigateTo(JustScreen.ProfileScreen(alias = event.alias))
        } else if (event is FromVacanciesCandidatesNavigationEvent.UserMessageShow) {
            router.navigateTo(
                event.run {
                    // The arguments are passed by position, user first and then message. Both
                    // resolve on the event first, since it is the run receiver.
                    JustScreen.CandidateDescriptionScreen(
                        user,
                        message
                    )
                }
            )
        } else if (event == CandidateDescriptionNavigateBack) {
            // Leaving the candidate description pops it.
            router.exit()
        } else if (event is SportsmenNavigationEvent.UserProfileClicked) {
            // A sportsman in the agency list opens their profile.
            router.navigateTo(JustScreen.ProfileScreen(alias = event.alias))
        } else if (event == SportsmenNavigationEvent.BackClicked) {
            // Leaving the sportsmen list pops it.
            router.exit()
        } else if (event is SportsmenNavigationEvent.Chat) {
            // Opens the chat the event carries.
            router.navigateTo(JustScreen.SingleChatScreen(chat = event.chat))
        } else if (event is ClubsListNavigationEvent.SportClubsClick) {
            router.navigateTo(
                event.run {
                    // A club in the list opens by the alias and id read from sportClub.
                    JustScreen.OtherClubProfileScreen(
                        outEventId = outEventId,
                        alias = sportClub.alias,
                        clubId = sportClub.id
                    )
                }
            )
        } else if (event == ClubsListNavigationEvent.BackClicked) {
            // Leaving the clubs list pops it.
            router.exit()
        } else if (event is TournamentsListNavigationEvent.NewTournamentClicked) {
            // A new tournament passes the event's user as alias and starts with no tournament
            // entity.
            router.navigateTo(
                JustScreen.CreateEditTournamentScreen(
                    outEventId = event.outEventId,
                    alias = event.user,
                    tournamentEntity = null
                )
            )
        } else if (event is TournamentsListNavigationEvent.TournamentClick) {
            router.navigateTo(
                event.run {
                    // Opens the view for the tapped tournament; isSelf is forwarded.
                    JustScreen.TournamentViewScreen(
                        outEventId = outEventId,
                        tournamentEntity = tournamentEntity,
                        isSelf = isSelf
                    )
                }
            )
        } else if (event == TournamentsListNavigationEvent.BackClicked) {
            // Leaving the tournaments list pops it.
            router.exit()
        } else if (event is CreateEditTournamentsNavigationEvent.ChooseCountryClicked) {
            // The tournament editor forwards its outEventId to the country picker.
            router.navigateTo(JustScreen.ChooseCountryScreen(outEventId = event.outEventId))
        } else if (event is CreateEditTournamentsNavigationEvent.ChooseCityClicked) {
            // The city picker takes outEventId and country.
            router.navigateTo(
                event.run {
                    JustScreen.ChooseCityScreen(
                        outEventId = outEventId,
                        country = country
                    )
                }
            )
        } else if (event == CreateEditTournamentsNavigationEvent.BackClicked) {
            // Leaving the tournament editor pops it.
            router.exit()
        } else if (event == TournamentViewNavigationEvent.BackClicked) {
            // Leaving the tournament view pops it.
            router.exit()
        } else if (event is TournamentViewNavigationEvent.TournamentViewClick) {
            // As with ads, editing replaces the view, so back from the editor lands on whatever
            // was below the view. The event's userEntity is passed as alias.
            router.replaceScreen(
                event.run {
                    JustScreen.CreateEditTournamentScreen(
                        outEventId = outEventId,
                        alias = userEntity,
                        tournamentEntity = tournamentEntity
                    )
                }
            )
        } else if (event is TournamentViewNavigationEvent.TournamentViewPublisher) {
            // The publisher's profile opens by the alias of the event's userEntity.
            router.navigateTo(JustScreen.ProfileScreen(alias = event.userEntity.alias))
        } else if (event is TournamentViewNavigationEvent.Chat) {
            // Opens the chat the event carries.
            router.navigateTo(JustScreen.SingleChatScreen(chat = event.chat))
        } else if (event == WalletNavigationEvent.NavigateBack) {
            // Leaving the wallet pops it.
            router.exit()
        } else if (event == WalletNavigationEvent.GoToSubscriptionList) {
            // Same subscription-list setup as the mining gate: an AuthenticatedUserEntered for the
            // current alias and an empty outEventId.
            router.navigateTo(
                JustScreen.SubscriptionListScreen(
                    navigationEvent = MainNavigationEvent.AuthenticatedUserEntered(user.alias),
                    outEventId = ""
                )
            )
        } else if (event is WalletNavigationEvent.Challenges) {
            // Challenges are keyed by the wallet's outEventId.
            router.navigateTo(JustScreen.ChallengesScreen(outEventId = event.outEventId))
        } else if (event is WalletNavigationEvent.Mining) {
            // Mining opens from the wallet without the subscription and career checks of
            // MiningShown.
            router.navigateTo(JustScreen.MiningListScreen)
        } else if (event is WalletNavigationEvent.Withdraw) {
            router.navigateTo(
                event.run {
                    // Field names change on the way: sapToWithdraw becomes balance and
                    // withdrawalPercent becomes commission, while toWalletEventId and sapToTwg
                    // keep theirs.
                    JustScreen.ExchangeSapScreen(
                        balance = sapToWithdraw,
                        commission = withdrawalPercent,
                        toWalletEventId = toWalletEventId,
                        sapToTwg = sapToTwg
                    )
                }
            )
        } else if (event is WalletNavigationEvent.OpenTwigseIntegration) {
            // The integration screen is keyed by the wallet's outEventId.
            router.navigateTo(JustScreen.CreateTwigsIntegrationScreen(outEventId = event.outEventId))
        } else if (event is WalletNavigationEvent.Subscribe) {
            // Unlike GoToSubscriptionList, this variant forwards the event's outEventId.
            router.navigateTo(
                JustScreen.SubscriptionListScreen(
                    navigationEvent = MainNavigationEvent.AuthenticatedUserEntered(user.alias),
                    outEventId = event.outEventId
                )
            )
        } else if (event is WithdrawalSapNavigationEvent.OpenReceipt) {
            router.navigateTo(
                event.run {
                    // Names change on the way: twigs becomes sapToTwg, imageUrl goes into id, and
                    // twigseInfo goes into urlTwigsPage.
                    JustScreen.ReceiptScreen(
                        sap = sap,
                        sapWithdrawal = sapWithdrawal,
                        sapToTwg = twigs,
                        id = imageUrl,
                        urlTwigsPage = twigseInfo
                    )
                }
            )
        } else if (event == WithdrawalSapNavigationEvent.OpenNftHubScreen) {
            // The hub is pushed on top of the exchange screen.
            router.navigateTo(JustScreen.NftHubScreen)
        } else if (event == WithdrawalSapNavigationEvent.NavigateBack) {
            // Leaving the exchange screen pops it.
            router.exit()
        } else if (event == ChallengesNavigationEvent.NavigateBack) {
            // Leaving challenges pops them.
            router.exit()
        } else if (event == ChallengesNavigationEvent.GoToProfileScreen) {
            // backTo unwinds to the nearest stack entry whose screen key equals this
            // ProfileScreen's key. When none matches, Cicerone falls back to the root.
            router.backTo(JustScreen.ProfileScreen(alias = "BackToProfileScreen"))
        } else if (event == ChallengesNavigationEvent.InviteContact) {
            // Inviting from challenges opens the same contacts screen as the profile does.
            router.navigateTo(JustScreen.JustContactsScreen)
        } else if (event == MiningListNavigationEvent.NavigateBack) {
            // Leaving the mining list pops it.
            router.exit()
        } else if (event is MiningListNavigationEvent.GoToMiningActivityScreen) {
            router.navigateTo(
                event.run {
                    // The activity screen gets outEventId and userActivitiesEntity from the event.
                    JustScreen.MiningActivityScreen(
                        outEventId = outEventId,
                        userActivitiesEntity = userActivitiesEntity
                    )
                }
            )
        } else if (event is MiningListNavigationEvent.OpenPermissionDialogScreen) {
            router.navigateTo(
                event.run {
                    // When opened from the mining list, the permissions screen is marked
                    // fromActivityScreen=false; that flag later decides how it leaves.
                    JustScreen.PermissionsListScreen(
                        outEventId = outEventId,
                        userActivitiesEntity = userActivitiesEntity,
                        fromActivityScreen = false
                    )
                }
            )
        } else if (event is MiningListNavigationEvent.Challenges) {
            // Challenges are keyed by the mining list's outEventId.
            router.navigateTo(JustScreen.ChallengesScreen(outEventId = event.outEventId))
        } else if (event == MiningActivityNavigationEvent.NavigateBack) {
            // Back from an activity goes straight to the mining list via backTo, skipping anything
            // stacked in between.
            router.backTo(JustScreen.MiningListScreen)
        } else if (event is MiningActivityNavigationEvent.OpenPermissionDialogScreen) {
            router.navigateTo(
                event.run {
                    // When opened from the activity screen, the flag is true.
                    JustScreen.PermissionsListScreen(
                        outEventId = outEventId,
                        userActivitiesEntity = userActivitiesEntity,
                        fromActivityScreen = true
                    )
                }
            )
        } else if (event == PermissionsListNavigationEvent.NavigateBack) router.exit()
        else if (event is PermissionsListNavigationEvent.GoToActivitiesScreen) {
            // When opened from the activity screen, exit returns to that screen. When opened from
            // the mining list, the permissions screen is replaced by the activity screen, so back
            // from there reaches the mining list.
            if (event.fromActivityScreen) {
                router.exit()
            } else {
                router.replaceScreen(
                    event.run {
                        JustScreen.MiningActivityScreen(
                            outEventId = outEventId, userActivitiesEntity = userActivitiesEntity
                        )
                    }
                )
            }
        } else if (event == OnboardingForClubNavigationEvent.NavigateBack) {
            // Leaving club onboarding pops it.
            router.exit()
        } else if (event == OnboardingForClubNavigationEvent.ToCreateUserCareerClicked) {
            // Onboarding pushes the user's own profile with createCareer set to true on top,
            // rather than resetting the root.
            router.navigateTo(JustScreen.ProfileScreen(alias = user.alias, createCareer = true))
        } else if (event == SubscriptionListNavigationEvent.NavigateBack) {
            // Leaving the subscription list pops it.
            router.exit()
        } else if (event is SubscriptionListNavigationEvent.GoToSubscriptionPayScreen) {
            router.navigateTo(
                event.run {
                    // The pay screen carries the list's navigationEvent on to later steps.
                    // subscriptionEntity becomes subscription.
                    JustScreen.SubscriptionPayScreen(
                        navigationEvent = navigationEvent,
                        subscription = subscriptionEntity,
                        outEventId = outEventId
                    )
                }
            )
        } else if (event == CurrentSubscriptionNavigationEvent.NavigateBack) {
            // Leaving the current subscription pops it.
            router.exit()
        } else if (event is CurrentSubscriptionNavigationEvent.GoToSubscriptionListScreen) {
            // Changing plans opens the list with the current alias event and the event's
            // outEventId.
            router.navigateTo(
                JustScreen.SubscriptionListScreen(
                    navigationEvent = MainNavigationEvent.AuthenticatedUserEntered(user.alias),
                    outEventId = event.outEventId
                )
            )
        } else if (event == SubscriptionResultNavigationEvent.NavigateBack) {
            // Leaving the result screen pops it.
            router.exit()
        } else if (event is SubscriptionResultNavigationEvent.OpenProfileScreen) {
            // After a subscription, the user's own profile becomes the only root, which drops the
            // payment and web-view screens.
            router.newRootScreen(JustScreen.ProfileScreen(alias = user.alias))
        } else if (event == CloseWebViewClick) {
            // Closing the web view pops it.
            router.exit()
        } else if (event == CreateTwigsIntegrationNavigationEvent.NavigateBack) {
            // Leaving the integration screen pops it.
            router.exit()
        } else if (event is CreateTwigsIntegrationNavigationEvent.OpenTwigsRegistration) {
            router.navigateTo(
                event.run {
                    // The integration flow is the web-view path that forwards the event's
                    // eventIds; the payment, receipt and hub pages pass an empty list.
                    JustScreen.WebViewFragmentScreen(
                        pageUrl = url,
                        eventIds = eventIds
                    )
                }
            )
        } else if (event == ReceiptNavigationEvent.NavigateBack) {
            // Leaving the receipt goes back to the wallet, skipping the exchange screen between
            // them. It falls back to the root if no wallet is in the stack.
            router.backTo(JustScreen.WalletScreen)
        } else if (event is ReceiptNavigationEvent.OpenTwigs) {
            // The receipt's link opens in the in-app web view with no event ids.
            router.navigateTo(JustScreen.WebViewFragmentScreen(pageUrl = event.url, eventIds = emptyList()))
        } else if (event == NftHubNavigationEvent.NavigateBack) {
            // Leaving the NFT hub pops it.
            router.exit()
        } else if (event is NftHubNavigationEvent.OpenHowToPlay) {
            // The how-to page opens in the in-app web view with no event ids.
            router.navigateTo(JustScreen.WebViewFragmentScreen(pageUrl = event.url, eventIds = emptyList()))
        }
    }

    /**
     * App-level events emitted by the host rather than by a feature screen. The singletons are
     * matched in accept with ==, and the classes with is, since none of them is a data class and
     * == would compare identity. Four of them override toString to give a converter constant
     * optionally followed by '#'-joined fields.
     */
    interface MainNavigationEvent : NavigationEvent {

        /**
         * The user has entered with an unfinished profile.
         */
        object UnfinishedUserProfileEntered : MainNavigationEvent

        /**
         * The user has reached the Anonymous Application State.
         * In other words, the user is browsing the application without an account.
         */
        object AnonymousEntered : MainNavigationEvent

        /**
         * The user has logged out.
         */
        object UserLoggedOut : MainNavigationEvent {

            /**
             * Gives the converter's UserLoggedOut constant as text, with nothing appended because
             * the event has no fields.
             */
            override fun toString(): String = NavigationEventStringConverter.UserLoggedOut.toString()
        }

        /**
         * The profile of another user, identified by its alias, is shown.
         */
        class OtherProfileShown(val aliasToView: String) : MainNavigationEvent

        /**
         * User has chosen wallet screen.
         */
        class WalletShown(val hasSubscription: Boolean) : MainNavigationEvent {
            /**
             * The text is the converter constant, a '#' and the flag; with hasSubscription=true it
             * ends in '#true'.
             */
            override fun toString(): String {
                return "${NavigationEventStringConverter.WalletShown}#${hasSubscription}"
            }
        }

        /**
         * An object, so accept matches it with ==.
         */
        object NftHubShown : MainNavigationEvent

        /**
         * Filters for the club search. accept always adds OrganizationType.Club and league null to
         * them.
         */
        class ClubSearchShown(
            val discipline: JustDisciplineEntity,
            val country: CountryEntity?,
            val isProfessional: Boolean,
            val isDisability: Boolean,
            val role: Role
        ) : MainNavigationEvent

        /**
         * Filters for the sportsman search; isProfessionalClub reaches the screen as isPro.
         */
        class SportsmanSearchShown(
            val discipline: JustDisciplineEntity,
            val country: CountryEntity?,
            val isProfessionalClub: Boolean,
            val isDisability: Boolean,
            val role: Role
        ) : MainNavigationEvent

        /**
         * An object, matched with ==; it carries no data.
         */
        object SearchCategoriesShown : MainNavigationEvent

        class MiningShown(val hasCareer: Boolean,
                          val hasSubscription: Boolean) : MainNavigationEvent {
            /**
             * The fields follow in declaration order, hasCareer first. Example: hasCareer=false
             * and hasSubscription=true give the constant followed by '#false#true'.
             */
            override fun toString(): String {
                return "${NavigationEventStringConverter.MiningShown}#${hasCareer}#${hasSubscription}"
            }
        }

        /**
         * If a user has registered and has successfully logged in.
         */
        class AuthenticatedUserEntered(val alias: String) : MainNavigationEvent {
            /**
             * The text is the converter constant, a '#' and the alias as given, with no escaping.
             * An alias that itself contains '#' therefore adds a separator.
             */
            override fun toString(): String {
                return "${NavigationEventStringConverter.AuthenticatedUserEntered}#${alias}"
            }
        }
    }
}
