/*
 * Registers the app's features with Koin: a few app-wide ones as singles and the rest as factories
 * that build a new instance on each lookup. A factory with a destructured lambda reads the values
 * passed at lookup by position and usually folds them into the feature's State. It fills each
 * remaining constructor argument with get(), which Koin resolves by the type that argument
 * declares; factoryOf does the same for every constructor argument. The main feature module's
 * definitions are pulled in through includes. The onboarding factory calls onboardingPages, which
 * reads five pages' pictures and texts from the resources of the activity it is given.
 */
package ooo.just.justapp.di

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.just.features.clublist.ClubsListFeature
import ooo.just.common.entities.ImageCropInitiator
import ooo.just.common.entities.ImageType
import ooo.just.common.entities.SportClubManager
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.common.DisciplineType
import ooo.just.domain.common.Experience
import ooo.just.domain.common.OrganizationType
import ooo.just.domain.common.Role
import ooo.just.domain.common.SignInMethod
import ooo.just.domain.common.billing.SubscriptionEntity
import ooo.just.domain.common.billing.SubscriptionsType
import ooo.just.domain.common.mining.MiningActivity
import ooo.just.domain.entities.ChatEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.SportClubEntity
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.entities.ads.TournamentEntity
import ooo.just.domain.entities.ads.VacancyEntity
import ooo.just.domain.entities.career.BasketballCareerEntity
import ooo.just.domain.entities.career.BladeAndSoulCareerEntity
import ooo.just.domain.entities.career.CsgoCareerEntity
import ooo.just.domain.entities.career.Dota2CareerEntity
import ooo.just.domain.entities.career.FitnessCareerEntity
import ooo.just.domain.entities.career.FootballCareerEntity
import ooo.just.domain.entities.career.IceHockeyCareerEntity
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
import ooo.just.domain.entities.mining.UserActivitiesEntity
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
import ooo.just.features.adscreateedit.CreateEditAdsFeature
import ooo.just.features.adslist.AdsListFeature
import ooo.just.features.adsview.AdsViewFeature
import ooo.just.features.basketballcareercreate.BasketballCareerCreateFeature
import ooo.just.features.basketballcareeredit.EditBasketballCareerFeature
import ooo.just.features.basketballcareerother.OtherBasketballCareerFeature
import ooo.just.features.basketballfilters.BasketballFiltersFeature
import ooo.just.features.bladeandsoulcareercreate.BladeAndSoulCareerCreateFeature
import ooo.just.features.bladeandsoulcareeredit.BladeAndSoulCareerEditFeature
import ooo.just.features.bladeandsoulcareerother.BladeAndSoulCareerOtherFeature
import ooo.just.features.bladeandsoulfilters.BladeAndSoulFiltersFeature
import ooo.just.features.blockedusers.BlockedUsersFeature
import ooo.just.features.candidates.CandidatesFeature
import ooo.just.features.candidates.fromclub.FromClubCandidatesFeature
import ooo.just.features.candidates.fromvacancies.FromVacanciesCandidatesFeature
import ooo.just.features.careercreate.CareerCreateFeature
import ooo.just.features.careeredit.CareerEditFeature
import ooo.just.features.careerother.CareerOtherFeature
import ooo.just.features.challenges.ChallengesFeature
import ooo.just.features.changephone.ChangePhoneFeature
import ooo.just.features.chooseclub.ChooseClubFeature
import ooo.just.features.chooserank.ChooseRankFeature
import ooo.just.features.chooserecipient.ChooseRecipientFeature
import ooo.just.features.cities.CitiesFeature
import ooo.just.features.clubandagencyfilters.ClubAndAgencyFiltersFeature
import ooo.just.features.clubprofile.ClubProfileFeature
import ooo.just.features.confirmemail.ConfirmEmailFeature
import ooo.just.features.confirmnewphone.ConfirmNewPhoneFeature
import ooo.just.features.contract.ContractFeature
import ooo.just.features.contracts.ContractsFeature
import ooo.just.features.countries.CountriesFeature
import ooo.just.features.countrycodes.CountryCodesFeature
import ooo.just.features.createclubprofile.CreateClubProfileFeature
import ooo.just.features.createsportsmanprofile.CreateSportsmanProfileFeature
import ooo.just.features.createuser.CreateUserFeature
import ooo.just.features.csgocareercreate.CsgoCareerCreateFeature
import ooo.just.features.csgocareeredit.EditCsgoCareerFeature
import ooo.just.features.csgocareerother.OtherCsgoCareerFeature
import ooo.just.features.csgofilters.CsgoFiltersFeature
import ooo.just.features.currentsubscription.CurrentSubscriptionFeature
import ooo.just.features.deleteaccount.DeleteAccountFeature
import ooo.just.features.disciplines.DisciplinesFeature
import ooo.just.features.disciplinetypes.DisciplineTypesFeature
import ooo.just.features.dota2careercreate.Dota2CareerCreateFeature
import ooo.just.features.dota2careeredit.EditDota2CareerFeature
import ooo.just.features.dota2careerother.OtherDota2CareerFeature
import ooo.just.features.dota2filters.Dota2FiltersFeature
import ooo.just.features.editclubdescription.EditClubDescriptionFeature
import ooo.just.features.editclubinfo.EditClubInfoFeature
import ooo.just.features.edituserbio.EditBioFeature
import ooo.just.features.edituserprofile.EditUserProfileFeature
import ooo.just.features.email.EmailFeature
import ooo.just.features.emailcode.EmailCodeFeature
import ooo.just.features.experience.ExperienceFeature
import ooo.just.features.fitnesscareercreate.FitnessCareerCreateFeature
import ooo.just.features.fitnesscareeredit.EditFitnessCareerFeature
import ooo.just.features.fitnesscareerother.OtherFitnessCareerFeature
import ooo.just.features.fitnessfilters.FitnessFiltersFeature
import ooo.just.features.footballcareercreate.FootballCareerCreateFeature
import ooo.just.features.footballcareeredit.EditFootballCareerFeature
import ooo.just.features.footballcareerother.OtherFootballCareerFeature
import ooo.just.features.footballfilters.FootballFiltersFeature
import ooo.just.features.icehockeycareercreate.IceHockeyCareerCreateFeature
import ooo.just.features.icehockeycareeredit.EditIceHockeyCareerFeature
import ooo.just.features.icehockeycareerother.OtherIceHockeyCareerFeature
import ooo.just.features.icehockeyfilters.IceHockeyFiltersFeature
import ooo.just.features.imagecrop.ImageCropFeature
import ooo.just.features.invitemanager.InviteManagerFeature
import ooo.just.features.justcontacts.JustContactsFeature
import ooo.just.features.justcontacts.favorites.FavoritesFeature
import ooo.just.features.justcontacts.mycontacts.MyContactsFeature
import ooo.just.features.justcontacts.requests.RequestsFeature
import ooo.just.features.leagues.LeaguesFeature
import ooo.just.features.lineage2careercreate.Lineage2CareerCreateFeature
import ooo.just.features.lineage2careeredit.Lineage2CareerEditFeature
import ooo.just.features.lineage2careerother.Lineage2CareerOtherFeature
import ooo.just.features.lineage2filters.Lineage2FiltersFeature
import ooo.just.features.login.LoginFeature
import ooo.just.features.lolcareercreate.LeagueOfLegendsCareerCreateFeature
import ooo.just.features.lolcareeredit.EditLeagueOfLegendsCareerFeature
import ooo.just.features.lolcareerother.OtherLeagueOfLegendsCareerFeature
import ooo.just.features.lolfilters.LolFiltersFeature
import ooo.just.features.managerposition.ManagerPositionFeature
import ooo.just.features.managers.ManagersFeature
import ooo.just.features.managersrequests.ManagersRequestsFeature
import ooo.just.features.messaging.MessagingFeature
import ooo.just.features.miningactivity.MiningActivityFeature
import ooo.just.features.mininglist.MiningListFeature
import ooo.just.features.nfthub.NftHubFeature
import ooo.just.features.nonjustcontacts.NonJustContactsFeature
import ooo.just.features.notifications.NotificationsFeature
import ooo.just.features.onboarding.OnboardingFeature
import ooo.just.features.onboarding.OnboardingPage
import ooo.just.features.otherclubprofile.OtherClubProfileFeature
import ooo.just.features.outgoingrequests.OutgoingRequestsFeature
import ooo.just.features.overwatchcareercreate.OverwatchCareerCreateFeature
import ooo.just.features.overwatchcareeredit.EditOverwatchCareerFeature
import ooo.just.features.overwatchcareerother.OtherOverwatchCareerFeature
import ooo.just.features.overwatchfilters.OverwatchFiltersFeature
import ooo.just.features.payment.subscriptionpay.SubscriptionPayFeature
import ooo.just.features.paywall.PayWallFeature
import ooo.just.features.permissionsdescription.PermissionsListFeature
import ooo.just.features.phone.PhoneFeature
import ooo.just.features.phonecallcode.PhoneCallCodeFeature
import ooo.just.features.revelationcareercreate.RevelationCareerCreateFeature
import ooo.just.features.revelationcareeredit.RevelationCareerEditFeature
import ooo.just.features.revelationcareerother.RevelationCareerOtherFeature
import ooo.just.features.revelationfilters.RevelationFiltersFeature
import ooo.just.features.roles.RolesFeature
import ooo.just.features.rugbycareercreate.RugbyCareerCreateFeature
import ooo.just.features.rugbycareeredit.EditRugbyCareerFeature
import ooo.just.features.rugbycareerother.OtherRugbyCareerFeature
import ooo.just.features.rugbyfilters.RugbyFiltersFeature
import ooo.just.features.searchclubandagency.SearchClubAndAgencyDelegate
import ooo.just.features.searchclubandagency.SearchClubAndAgencyFeature
import ooo.just.features.searchsportsmen.SearchSportsmenDelegate
import ooo.just.features.searchsportsmen.SearchSportsmenFeature
import ooo.just.features.searchtournaments.SearchTournamentsDelegate
import ooo.just.features.searchtournaments.SearchTournamentsFeature
import ooo.just.features.searchvacancy.SearchVacancyDelegate
import ooo.just.features.searchvacancy.SearchVacancyFeature
import ooo.just.features.setclubposition.SetClubPositionFeature
import ooo.just.features.settings.SettingsFeature
import ooo.just.features.singlechat.SingleChatFeature
import ooo.just.features.soccercareercreate.SoccerCareerCreateFeature
import ooo.just.features.soccercareeredit.EditSoccerCareerFeature
import ooo.just.features.soccercareerother.OtherSoccerCareerFeature
import ooo.just.features.soccerfilters.SoccerFiltersFeature
import ooo.just.features.sportsmen.SportsmenFeature
import ooo.just.features.subscriptionlist.SubscriptionListFeature
import ooo.just.features.subscriptionresult.SubscriptionResultFeature
import ooo.just.features.suggestedcontacts.SuggestedContactsFeature
import ooo.just.features.tournamentfilters.TournamentFiltersFeature
import ooo.just.features.tournamentscreateedit.CreateEditTournamentsFeature
import ooo.just.features.tournamentslist.TournamentsListFeature
import ooo.just.features.tournamentsview.TournamentViewFeature
import ooo.just.features.unknowndiscipline.UnknownDisciplineFeature
import ooo.just.features.unsupporteddisciplinefilters.UnsupportedDisciplineFiltersFeature
import ooo.just.features.userprofile.ProfileHostFeature
import ooo.just.features.userprofile.profile.ProfileFeature
import ooo.just.features.vacancyfilters.VacancyFiltersFeature
import ooo.just.features.valorantcareercreate.ValorantCareerCreateFeature
import ooo.just.features.valorantcareeredit.ValorantCareerEditFeature
import ooo.just.features.valorantcareerother.ValorantCareerOtherFeature
import ooo.just.features.valorantfilters.ValorantFiltersFeature
import ooo.just.features.verification.VerificationFeature
import ooo.just.features.volleyballcareercreate.VolleyballCareerCreateFeature
import ooo.just.features.volleyballcareeredit.EditVolleyballCareerFeature
import ooo.just.features.volleyballcareerother.OtherVolleyballCareerFeature
import ooo.just.features.volleyballfilters.VolleyballFiltersFeature
import ooo.just.features.wallet.WalletFeature
import ooo.just.features.withdrawalsap.WithdrawalSapFeature
import ooo.just.features.wowcareercreate.WowCareerCreateFeature
import ooo.just.features.wowcareeredit.WowCareerEditFeature
import ooo.just.features.wowcareerother.WowCareerOtherFeature
import ooo.just.features.wowfilters.WowFiltersFeature
import ooo.just.justapp.R
import ooo.just.justapp.billing.BillingFeature
import ooo.just.justapp.internet.InternetStatusFeature
import ooo.just.justapp.messaging.XmppFeature
import ooo.just.justapp.notifications.WebSocketFeature
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/**
 * The features. A screen's feature is resolved in the screen's scope with the parameters its
 * module passes (in the order of that parametersOf call) and is disposed with the screen, so each
 * lookup builds a new one. The features the whole app shares are singles.
 */
val featureModule = module {
    // Brings mainFeatureModule's definitions in with this module, so loading featureModule is
    // enough to make both sets resolvable.
    includes(mainFeatureModule)

    // App-wide: shared events flow through one instance; the main screen's billing, connection
    // status and web socket, and the chat connection, live as long as the app.
    single { SharedFeature() }
    // singleOf fills each constructor argument with get() when BillingFeature is first asked for.
    // Every later lookup returns that same instance.
    singleOf(::BillingFeature)
    singleOf(::InternetStatusFeature)
    // Six get() calls, one per constructor argument in order, each resolved by the type declared
    // at that position. If WebSocketFeature's constructor gains or loses an argument, this list
    // has to change to match.
    single { WebSocketFeature(get(), get(), get(), get(), get(), get()) }
    // One instance for the whole app, with every constructor argument taken from the container by
    // type.
    singleOf(::XmppFeature)

    // Ads
    factory { (sportClub: SportClubEntity, vacancy: VacancyEntity?) ->
        CreateEditAdsFeature(
            CreateEditAdsFeature.State(sportClub = sportClub, vacancyEntity = vacancy),
            get(), get(), get(), get(), get(), get(), get(), get()
        )
    }
    // Lookup values are read by position, so the caller passes the club first and the isSelf flag
    // second. A lookup that passes fewer values than the lambda names fails when the definition
    // runs.
    factory { (sportClub: SportClubEntity, isSelf: Boolean) ->
        AdsListFeature(AdsListFeature.State(sportClub = sportClub, isSelf = isSelf), get(), get())
    }
    // Unlike the create/edit factory above, the club may be null here and the vacancy may not. The
    // three values must arrive as club, vacancy, flag, even though the state names them in another
    // order.
    factory { (sportClub: SportClubEntity?, vacancy: VacancyEntity, isSelf: Boolean) ->
        AdsViewFeature(
            AdsViewFeature.State(isSelf = isSelf, vacancyEntity = vacancy, sportClub = sportClub),
            get(), get(), get(), get(), get(), get(), get(), get(), get()
        )
    }

    // Sign-in and registration
    factoryOf(::LoginFeature)
    // PhoneFeature takes no values at lookup; factoryOf fills each of its constructor arguments
    // with get().
    factoryOf(::PhoneFeature)
    // phone and callFrom are both Strings, so a caller that swaps them passes every type check and
    // gets a state with the two exchanged. resendIn is the third value even though the state lists
    // it second.
    factory { (phone: String, callFrom: String, resendIn: Int) ->
        PhoneCallCodeFeature(
            PhoneCallCodeFeature.State(phone = phone, resendIn = resendIn, callFrom = callFrom),
            get(), get(), get(), get(), get()
        )
    }
    // EmailFeature takes nothing at lookup; its whole constructor is filled from the container.
    factoryOf(::EmailFeature)
    // The two values arrive as email, then resendIn, and go into the state as given. The five
    // other arguments come from the container by type.
    factory { (email: String, resendIn: Int) ->
        EmailCodeFeature(EmailCodeFeature.State(email = email, resendIn = resendIn), get(), get(), get(), get(), get())
    }
    // The sign-in method is not wrapped in a State. It is passed straight as the first constructor
    // argument, ahead of the dependencies the container supplies.
    factory { (signInMethod: SignInMethod) ->
        CreateUserFeature(signInMethod, get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
    }
    // The activity serves only as the Context that onboardingPages reads drawables and strings
    // from, so the pages follow its resources' configuration, such as its locale. nextPagePos 0
    // starts the onboarding on the first of the five pages, and the feature takes nothing from the
    // container.
    factory { (activity: AppCompatActivity) ->
        OnboardingFeature(OnboardingFeature.State(pages = onboardingPages(activity), nextPagePos = 0))
    }
    // RolesFeature needs nothing from the container. Its state holds the discipline type and the
    // list of roles to offer, and the flag passed second picks that list.
    factory { (disciplineType: DisciplineType, isOnlyClubAndAgency: Boolean) ->
        RolesFeature(
            RolesFeature.State(
                disciplineType = disciplineType,
                roles = if (isOnlyClubAndAgency) {
                    // isOnlyClubAndAgency true gives two roles, Manager then Agency, with no
                    // Sportsman.
                    listOf(Role.Manager, Role.Agency)
                } else {
                    // Otherwise all three roles are offered, with Sportsman first; the state holds
                    // them in this list's order.
                    listOf(Role.Sportsman, Role.Manager, Role.Agency)
                }
            )
        )
    }
    // role may be null, and the flag is passed on unchanged. Both go into the state as given, and
    // one dependency comes from the container.
    factory { (role: Role?, isOnlyClubAndAgency: Boolean) ->
        DisciplineTypesFeature(DisciplineTypesFeature.State(role = role, isOnlyClubAndAgency = isOnlyClubAndAgency), get())
    }
    // The values arrive as discipline type, role, experience, which differs from the state's
    // argument order. The named arguments keep each in its place, and experience may be null.
    factory { (disciplineType: DisciplineType, role: Role, experience: Experience?) ->
        DisciplinesFeature(
            DisciplinesFeature.State(role = role, disciplineType = disciplineType, experience = experience),
            get(), get(), get()
        )
    }
    // Built from the discipline type and role only, in that order; the feature takes nothing from
    // the container.
    factory { (disciplineType: DisciplineType, role: Role) ->
        ExperienceFeature(ExperienceFeature.State(disciplineType = disciplineType, role = role))
    }
    // The state is built positionally here. The lookup order disciplineName, disciplineType, role,
    // experience must therefore match the order of the State constructor's own parameters.
    factory { (disciplineName: String, disciplineType: DisciplineType, role: Role, experience: Experience?) ->
        UnknownDisciplineFeature(
            UnknownDisciplineFeature.State(disciplineName, disciplineType, role, experience),
            get(), get()
        )
    }
    // experience may be null; the feature is built from its state alone, with no container
    // lookups.
    factory { (discipline: JustDisciplineEntity, experience: Experience?) ->
        CreateSportsmanProfileFeature(CreateSportsmanProfileFeature.State(discipline = discipline, experience = experience))
    }
    // Takes the same discipline and nullable experience as the sportsman profile factory above,
    // plus an organization type that must not be null. Six container dependencies follow the
    // state.
    factory { (discipline: JustDisciplineEntity, experience: Experience?, organizationType: OrganizationType) ->
        CreateClubProfileFeature(
            CreateClubProfileFeature.State(discipline = discipline, experience = experience, organizationType = organizationType),
            get(), get(), get(), get(), get(), get()
        )
    }
    // The caller passes a role, and the state stores an organization type derived from it.
    // Role.Agency gives OrganizationType.Agency, while Role.Sportsman, Role.Manager or any other
    // role gives OrganizationType.Club.
    factory { (discipline: JustDisciplineEntity, experience: Experience?, role: Role) ->
        ChooseClubFeature(
            ChooseClubFeature.State(
                discipline = discipline,
                experience = experience,
                organizationType = if (role == Role.Agency) OrganizationType.Agency else OrganizationType.Club
            ),
            get(), get()
        )
    }
    // Only the club goes into the state; the three other constructor arguments come from the
    // container by type.
    factory { (sportClub: SportClubEntity) ->
        SetClubPositionFeature(SetClubPositionFeature.State(sportClub = sportClub), get(), get(), get())
    }
    // The fragment goes to the constructor itself, ahead of the state, and is not part of the
    // state. The activities entity and the flag go into the state as given.
    factory { (fragment: Fragment, userActivity: UserActivitiesEntity, fromActivityScreen: Boolean) ->
        PermissionsListFeature(
            fragment,
            PermissionsListFeature.State(userActivitiesEntity = userActivity, fromActivityScreen = fromActivityScreen),
            get(), get(), get(), get()
        )
    }

    // Pickers
    factoryOf(::CountriesFeature)
    // CountryCodesFeature, like CountriesFeature above it, takes no values at lookup.
    factoryOf(::CountryCodesFeature)
    // The country is a non-null parameter here, so every cities lookup must pass one, unlike the
    // leagues factory below.
    factory { (country: CountryEntity) ->
        CitiesFeature(CitiesFeature.State(country = country), get(), get(), get())
    }
    // country and isProfessional are both nullable, so a lookup may pass null for either while the
    // slug is still required. All three go into the state by name.
    factory { (disciplineSlug: String, country: CountryEntity?, isProfessional: Boolean?) ->
        LeaguesFeature(
            LeaguesFeature.State(disciplineSlug = disciplineSlug, country = country, isProfessional = isProfessional),
            get(), get(), get()
        )
    }
    // The slug goes straight to the constructor as its first argument, without a State around it.
    factory { (disciplineSlug: String) -> ChooseRankFeature(disciplineSlug, get(), get()) }
    // ChooseRecipientFeature is made entirely from container lookups.
    factoryOf(::ChooseRecipientFeature)
    // The state is built positionally, so initiator, imageType, imagePath must stay in the State
    // constructor's order. The path is the String the caller passes third.
    factory { (initiator: ImageCropInitiator, imageType: ImageType, imagePath: String) ->
        ImageCropFeature(ImageCropFeature.State(initiator, imageType, imagePath), get())
    }

    // Careers: created with the sportsman profile being made
    factory { (profile: SportsmanProfileEntity) ->
        BasketballCareerCreateFeature(BasketballCareerCreateFeature.State(profile), get(), get(), get(), get(), get())
    }
    // Each create factory in this group has the same shape: the profile in the state, then five
    // dependencies. Those are resolved by the types in that class's own constructor, so the five
    // get() calls may fetch different things per class.
    factory { (profile: SportsmanProfileEntity) ->
        BladeAndSoulCareerCreateFeature(BladeAndSoulCareerCreateFeature.State(profile), get(), get(), get(), get(), get())
    }
    factory { (profile: SportsmanProfileEntity) ->
        CareerCreateFeature(CareerCreateFeature.State(profile), get(), get(), get(), get(), get())
    }
    factory { (profile: SportsmanProfileEntity) ->
        CsgoCareerCreateFeature(CsgoCareerCreateFeature.State(profile), get(), get(), get(), get(), get())
    }
    factory { (profile: SportsmanProfileEntity) ->
        Dota2CareerCreateFeature(Dota2CareerCreateFeature.State(profile), get(), get(), get(), get(), get())
    }
    factory { (profile: SportsmanProfileEntity) ->
        FitnessCareerCreateFeature(FitnessCareerCreateFeature.State(profile), get(), get(), get(), get(), get())
    }
    factory { (profile: SportsmanProfileEntity) ->
        FootballCareerCreateFeature(FootballCareerCreateFeature.State(profile), get(), get(), get(), get(), get())
    }
    factory { (profile: SportsmanProfileEntity) ->
        IceHockeyCareerCreateFeature(IceHockeyCareerCreateFeature.State(profile), get(), get(), get(), get(), get())
    }
    factory { (profile: SportsmanProfileEntity) ->
        LeagueOfLegendsCareerCreateFeature(LeagueOfLegendsCareerCreateFeature.State(profile), get(), get(), get(), get(), get())
    }
    factory { (profile: SportsmanProfileEntity) ->
        Lineage2CareerCreateFeature(Lineage2CareerCreateFeature.State(profile), get(), get(), get(), get(), get())
    }
    factory { (profile: SportsmanProfileEntity) ->
        OverwatchCareerCreateFeature(OverwatchCareerCreateFeature.State(profile), get(), get(), get(), get(), get())
    }
    factory { (profile: SportsmanProfileEntity) ->
        RevelationCareerCreateFeature(RevelationCareerCreateFeature.State(profile), get(), get(), get(), get(), get())
    }
    factory { (profile: SportsmanProfileEntity) ->
        RugbyCareerCreateFeature(RugbyCareerCreateFeature.State(profile), get(), get(), get(), get(), get())
    }
    factory { (profile: SportsmanProfileEntity) ->
        SoccerCareerCreateFeature(SoccerCareerCreateFeature.State(profile), get(), get(), get(), get(), get())
    }
    factory { (profile: SportsmanProfileEntity) ->
        ValorantCareerCreateFeature(ValorantCareerCreateFeature.State(profile), get(), get(), get(), get(), get())
    }
    factory { (profile: SportsmanProfileEntity) ->
        VolleyballCareerCreateFeature(VolleyballCareerCreateFeature.State(profile), get(), get(), get(), get(), get())
    }
    factory { (profile: SportsmanProfileEntity) ->
        WowCareerCreateFeature(WowCareerCreateFeature.State(profile), get(), get(), get(), get(), get())
    }

    // Careers: edited, with the profile and the career (null for a new one)
    factory { (profile: SportsmanProfileEntity, career: BasketballCareerEntity?) ->
        EditBasketballCareerFeature(EditBasketballCareerFeature.State(profile, career), get(), get(), get())
    }
    // Every edit factory takes two values, the profile and then the career typed as that
    // discipline's own career entity. Both go into the state positionally, followed by three
    // container dependencies.
    factory { (profile: SportsmanProfileEntity, career: BladeAndSoulCareerEntity?) ->
        BladeAndSoulCareerEditFeature(BladeAndSoulCareerEditFeature.State(profile, career), get(), get(), get())
    }
    // CareerEditFeature is the edit factory whose career value is typed as
    // UnsupportedDisciplineCareerEntity; otherwise it is built like the others.
    factory { (profile: SportsmanProfileEntity, career: UnsupportedDisciplineCareerEntity?) ->
        CareerEditFeature(CareerEditFeature.State(profile, career), get(), get(), get())
    }
    factory { (profile: SportsmanProfileEntity, career: CsgoCareerEntity?) ->
        EditCsgoCareerFeature(EditCsgoCareerFeature.State(profile, career), get(), get(), get())
    }
    factory { (profile: SportsmanProfileEntity, career: Dota2CareerEntity?) ->
        EditDota2CareerFeature(EditDota2CareerFeature.State(profile, career), get(), get(), get())
    }
    factory { (profile: SportsmanProfileEntity, career: FitnessCareerEntity?) ->
        EditFitnessCareerFeature(EditFitnessCareerFeature.State(profile, career), get(), get(), get())
    }
    factory { (profile: SportsmanProfileEntity, career: FootballCareerEntity?) ->
        EditFootballCareerFeature(EditFootballCareerFeature.State(profile, career), get(), get(), get())
    }
    factory { (profile: SportsmanProfileEntity, career: IceHockeyCareerEntity?) ->
        EditIceHockeyCareerFeature(EditIceHockeyCareerFeature.State(profile, career), get(), get(), get())
    }
    factory { (profile: SportsmanProfileEntity, career: LeagueOfLegendsCareerEntity?) ->
        EditLeagueOfLegendsCareerFeature(EditLeagueOfLegendsCareerFeature.State(profile, career), get(), get(), get())
    }
    factory { (profile: SportsmanProfileEntity, career: Lineage2CareerEntity?) ->
        Lineage2CareerEditFeature(Lineage2CareerEditFeature.State(profile, career), get(), get(), get())
    }
    factory { (profile: SportsmanProfileEntity, career: OverwatchCareerEntity?) ->
        EditOverwatchCareerFeature(EditOverwatchCareerFeature.State(profile, career), get(), get(), get())
    }
    factory { (profile: SportsmanProfileEntity, career: RevelationCareerEntity?) ->
        RevelationCareerEditFeature(RevelationCareerEditFeature.State(profile, career), get(), get(), get())
    }
    factory { (profile: SportsmanProfileEntity, career: RugbyCareerEntity?) ->
        EditRugbyCareerFeature(EditRugbyCareerFeature.State(profile, career), get(), get(), get())
    }
    factory { (profile: SportsmanProfileEntity, career: SoccerCareerEntity?) ->
        EditSoccerCareerFeature(EditSoccerCareerFeature.State(profile, career), get(), get(), get())
    }
    factory { (profile: SportsmanProfileEntity, career: ValorantCareerEntity?) ->
        ValorantCareerEditFeature(ValorantCareerEditFeature.State(profile, career), get(), get(), get())
    }
    factory { (profile: SportsmanProfileEntity, career: VolleyballCareerEntity?) ->
        EditVolleyballCareerFeature(EditVolleyballCareerFeature.State(profile, career), get(), get(), get())
    }
    factory { (profile: SportsmanProfileEntity, career: WowCareerEntity?) ->
        WowCareerEditFeature(WowCareerEditFeature.State(profile, career), get(), get(), get())
    }

    // Careers: seen by others
    factoryOf(::OtherBasketballCareerFeature)
    // Each feature in this group is built with factoryOf, so every constructor argument is looked
    // up by type. None of them gets a State from this module.
    factoryOf(::CareerOtherFeature)
    factoryOf(::OtherFitnessCareerFeature)
    factoryOf(::OtherFootballCareerFeature)
    factoryOf(::OtherIceHockeyCareerFeature)
    factoryOf(::OtherRugbyCareerFeature)
    factoryOf(::OtherSoccerCareerFeature)
    factoryOf(::OtherVolleyballCareerFeature)
    factoryOf(::BladeAndSoulCareerOtherFeature)
    factoryOf(::OtherCsgoCareerFeature)
    factoryOf(::OtherDota2CareerFeature)
    factoryOf(::OtherLeagueOfLegendsCareerFeature)
    factoryOf(::Lineage2CareerOtherFeature)
    factoryOf(::OtherOverwatchCareerFeature)
    factoryOf(::RevelationCareerOtherFeature)
    factoryOf(::ValorantCareerOtherFeature)
    factoryOf(::WowCareerOtherFeature)

    // Sportsmen's search filters: the discipline's slug and the filter the search had
    factory { (disciplineSlug: String, filter: BasketballFilterEntity) ->
        BasketballFiltersFeature(BasketballFiltersFeature.State(disciplineSlug, filter.disabilitySearch, filter))
    }
    // Every sportsmen filter factory reads disabilitySearch from the given filter and passes it as
    // its own state argument beside the whole filter, so the two start equal. The state is
    // positional (slug, disabilitySearch, filter), and none of these features takes anything from
    // the container.
    factory { (disciplineSlug: String, filter: BladeAndSoulFilterEntity) ->
        BladeAndSoulFiltersFeature(BladeAndSoulFiltersFeature.State(disciplineSlug, filter.disabilitySearch, filter))
    }
    factory { (disciplineSlug: String, filter: CsgoFilterEntity) ->
        CsgoFiltersFeature(CsgoFiltersFeature.State(disciplineSlug, filter.disabilitySearch, filter))
    }
    factory { (disciplineSlug: String, filter: Dota2FilterEntity) ->
        Dota2FiltersFeature(Dota2FiltersFeature.State(disciplineSlug, filter.disabilitySearch, filter))
    }
    factory { (disciplineSlug: String, filter: FitnessFilterEntity) ->
        FitnessFiltersFeature(FitnessFiltersFeature.State(disciplineSlug, filter.disabilitySearch, filter))
    }
    factory { (disciplineSlug: String, filter: FootballFilterEntity) ->
        FootballFiltersFeature(FootballFiltersFeature.State(disciplineSlug, filter.disabilitySearch, filter))
    }
    factory { (disciplineSlug: String, filter: IceHockeyFilterEntity) ->
        IceHockeyFiltersFeature(IceHockeyFiltersFeature.State(disciplineSlug, filter.disabilitySearch, filter))
    }
    factory { (disciplineSlug: String, filter: Lineage2FilterEntity) ->
        Lineage2FiltersFeature(Lineage2FiltersFeature.State(disciplineSlug, filter.disabilitySearch, filter))
    }
    factory { (disciplineSlug: String, filter: LolFilterEntity) ->
        LolFiltersFeature(LolFiltersFeature.State(disciplineSlug, filter.disabilitySearch, filter))
    }
    factory { (disciplineSlug: String, filter: OverwatchFilterEntity) ->
        OverwatchFiltersFeature(OverwatchFiltersFeature.State(disciplineSlug, filter.disabilitySearch, filter))
    }
    factory { (disciplineSlug: String, filter: RevelationFilterEntity) ->
        RevelationFiltersFeature(RevelationFiltersFeature.State(disciplineSlug, filter.disabilitySearch, filter))
    }
    factory { (disciplineSlug: String, filter: RugbyFilterEntity) ->
        RugbyFiltersFeature(RugbyFiltersFeature.State(disciplineSlug, filter.disabilitySearch, filter))
    }
    factory { (disciplineSlug: String, filter: SoccerFilterEntity) ->
        SoccerFiltersFeature(SoccerFiltersFeature.State(disciplineSlug, filter.disabilitySearch, filter))
    }
    // Built the same way for the UnsupportedDisciplineFilterEntity filter type.
    factory { (disciplineSlug: String, filter: UnsupportedDisciplineFilterEntity) ->
        UnsupportedDisciplineFiltersFeature(UnsupportedDisciplineFiltersFeature.State(disciplineSlug, filter.disabilitySearch, filter))
    }
    factory { (disciplineSlug: String, filter: ValorantFilterEntity) ->
        ValorantFiltersFeature(ValorantFiltersFeature.State(disciplineSlug, filter.disabilitySearch, filter))
    }
    factory { (disciplineSlug: String, filter: VolleyballFilterEntity) ->
        VolleyballFiltersFeature(VolleyballFiltersFeature.State(disciplineSlug, filter.disabilitySearch, filter))
    }
    factory { (disciplineSlug: String, filter: WowFilterEntity) ->
        WowFiltersFeature(WowFiltersFeature.State(disciplineSlug, filter.disabilitySearch, filter))
    }
    // Clubs', vacancies' and tournaments' filters
    factory { (disciplineSlug: String, filter: ClubAndAgencyFilterEntity) ->
        ClubAndAgencyFiltersFeature(ClubAndAgencyFiltersFeature.State(disciplineSlug, filter))
    }
    // Unlike the sportsmen filters, these states get no separate disabilitySearch, only the slug
    // and the filter, in that order.
    factory { (disciplineSlug: String, filter: VacancyFilterEntity) ->
        VacancyFiltersFeature(VacancyFiltersFeature.State(disciplineSlug, filter))
    }
    factory { (disciplineSlug: String, filter: TournamentFilterEntity) ->
        TournamentFiltersFeature(TournamentFiltersFeature.State(disciplineSlug, filter))
    }

    // Searches: the delegate the search module built carries the flags the state repeats
    factory { (discipline: JustDisciplineEntity, country: CountryEntity?, delegate: SearchSportsmenDelegate, isProfessionalClub: Boolean, role: Role) ->
        SearchSportsmenFeature(
            SearchSportsmenFeature.State(
                discipline = discipline,
                country = country,
                isProfessionalClub = isProfessionalClub,
                disabilitySearch = delegate.disabilitySearch ?: DisabilitySearch.WithoutDisability,
                userRole = role
            ),
            delegate, get(), get()
        )
    }
    // The lambda destructures at most five values, since Koin's parameters provide component1 to
    // component5. Organization type, role and country therefore travel as one Triple in fourth
    // place and are split apart on the next line.
    factory { (delegate: SearchClubAndAgencyDelegate, discipline: JustDisciplineEntity, isProfessional: Boolean,
               organizationRoleCountry: Triple<OrganizationType, Role, CountryEntity?>, league: LeagueEntity?) ->
        val (organizationType, role, country) = organizationRoleCountry
        // disciplineSlug repeats discipline.slug, and a null isDisability on the delegate becomes
        // false. For comparison, the sportsmen search turns a null disabilitySearch into
        // DisabilitySearch.WithoutDisability. The delegate is read for its flag and also passed as
        // a constructor argument.
        SearchClubAndAgencyFeature(
            SearchClubAndAgencyFeature.State(
                discipline = discipline,
                disciplineSlug = discipline.slug,
                userRole = role,
                isProfessional = isProfessional,
                isDisability = delegate.isDisability ?: false,
                country = country,
                league = league,
                organizationType = organizationType
            ),
            delegate, get(), get()
        )
    }
    // Works like the club search, but without league or organization type. Role and country come
    // as separate values, with the delegate first and country nullable.
    factory { (delegate: SearchVacancyDelegate, discipline: JustDisciplineEntity, isProfessional: Boolean, role: Role, country: CountryEntity?) ->
        SearchVacancyFeature(
            SearchVacancyFeature.State(
                discipline = discipline,
                disciplineSlug = discipline.slug,
                userRole = role,
                isProfessional = isProfessional,
                isDisability = delegate.isDisability ?: false,
                country = country
            ),
            delegate, get(), get(), get()
        )
    }
    // Takes the same five values in the same order as the vacancy search, and a null isDisability
    // on the delegate is also read as false.
    factory { (delegate: SearchTournamentsDelegate, discipline: JustDisciplineEntity, isProfessional: Boolean, role: Role, country: CountryEntity?) ->
        SearchTournamentsFeature(
            SearchTournamentsFeature.State(
                discipline = discipline,
                disciplineSlug = discipline.slug,
                userRole = role,
                isProfessional = isProfessional,
                isDisability = delegate.isDisability ?: false,
                country = country
            ),
            delegate, get(), get(), get()
        )
    }

    // Clubs
    factoryOf(::ClubProfileFeature)
    // alias and clubId are both Strings, so their order at the call site is all that keeps them
    // apart. The container dependencies follow the state.
    factory { (alias: String, clubId: String) ->
        OtherClubProfileFeature(
            OtherClubProfileFeature.State(alias = alias, clubId = clubId),
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()
        )
    }
    factory { (sportClub: SportClubEntity) ->
        EditClubInfoFeature(EditClubInfoFeature.State(sportClub = sportClub), get(), get(), get(), get(), get())
    }
    // Three Strings in a row, alias, name, description, all put into the state by name; a swap at
    // the call site is not caught by type.
    factory { (alias: String, name: String, description: String) ->
        EditClubDescriptionFeature(EditClubDescriptionFeature.State(alias = alias, name = name, description = description), get(), get())
    }
    // SportsmenFeature, and ClubsListFeature below, are keyed by an alias alone.
    factory { (alias: String) ->
        SportsmenFeature(SportsmenFeature.State(alias = alias), get(), get(), get())
    }
    factory { (alias: String) ->
        ClubsListFeature(ClubsListFeature.State(alias = alias), get(), get())
    }
    // Managers are looked up by the club's id, not by an alias as in the factories above.
    factory { (clubId: String) ->
        ManagersFeature(ManagersFeature.State(clubId = clubId), get(), get(), get(), get())
    }
    // Only the manager's id and position are passed into the state; nothing else from the
    // SportClubManager reaches the feature.
    factory { (manager: SportClubManager) ->
        ManagerPositionFeature(ManagerPositionFeature.State(managerId = manager.id, position = manager.position), get(), get())
    }
    // The managers' requests, invitation and candidates features below take no values at lookup;
    // factoryOf resolves all their arguments.
    factoryOf(::ManagersRequestsFeature)
    factoryOf(::InviteManagerFeature)
    factoryOf(::CandidatesFeature)
    factoryOf(::FromClubCandidatesFeature)
    factoryOf(::FromVacanciesCandidatesFeature)
    // A contract is passed in by its id alone.
    factory { (contractId: String) ->
        ContractFeature(ContractFeature.State(contractId = contractId), get(), get())
    }
    factoryOf(::ContractsFeature)

    // Tournaments
    factory { (user: UserEntity, tournament: TournamentEntity?) ->
        CreateEditTournamentsFeature(
            CreateEditTournamentsFeature.State(user = user, tournament = tournament),
            get(), get(), get(), get(), get(), get(), get(), get()
        )
    }
    // Like the ads list, takes a user and an isSelf flag in that order, both stored as given.
    factory { (user: UserEntity, isSelf: Boolean) ->
        TournamentsListFeature(TournamentsListFeature.State(user = user, isSelf = isSelf), get(), get())
    }
    // The tournament is required here, while the create/edit factory above allows it to be null.
    factory { (tournament: TournamentEntity, isSelf: Boolean) ->
        TournamentViewFeature(
            TournamentViewFeature.State(isSelf = isSelf, tournamentEntity = tournament),
            get(), get(), get(), get(), get(), get(), get(), get()
        )
    }

    // User profile
    factory { (alias: String, isShowCareerFirst: Boolean?) ->
        ProfileHostFeature(alias, isShowCareerFirst, get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
    }
    // The fragment goes to the constructor ahead of the dependencies, and no State is built here.
    factory { (fragment: Fragment) ->
        ProfileFeature(fragment, get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
    }
    // The form starts from the user's profile as it is.
    factory { (user: UserEntity) ->
        EditUserProfileFeature(
            EditUserProfileFeature.State(
                fullName = user.fullName,
                displayName = user.displayName,
                phone = user.phone,
                alias = user.alias,
                email = user.email,
                gender = user.gender,
                dateOfBirth = user.birthdate,
                bio = user.bio,
                country = user.country,
                city = user.city
            ),
            get(), get(), get(), get()
        )
    }

    // Payments, wallet, mining and NFT
    factoryOf(::PayWallFeature)
    // A lookup without values still builds a fresh State() with its default values each time, as
    // the current subscription, challenges and NFT hub factories below also do.
    factory { SubscriptionListFeature(SubscriptionListFeature.State(), get(), get(), get(), get(), get()) }
    // The chosen subscription is the state's only value, passed positionally.
    factory { (subscription: SubscriptionEntity) ->
        SubscriptionPayFeature(SubscriptionPayFeature.State(subscription), get(), get(), get(), get(), get(), get())
    }
    // The id comes first at the call site, then the type; both go into the state by name.
    factory { (subscriptionId: String, subscriptionsType: SubscriptionsType) ->
        SubscriptionResultFeature(
            SubscriptionResultFeature.State(subscriptionId = subscriptionId, subscriptionsType = subscriptionsType),
            get(), get(), get(), get(), get()
        )
    }
    factory { CurrentSubscriptionFeature(CurrentSubscriptionFeature.State(), get(), get(), get()) }
    factoryOf(::WalletFeature)
    // Three Floats, sap, withdrawalPercent, sapToTwg. Since they share one type, only the order at
    // the call site tells them apart.
    factory { (sap: Float, withdrawalPercent: Float, sapToTwg: Float) ->
        WithdrawalSapFeature(
            WithdrawalSapFeature.State(sap = sap, withdrawalPercent = withdrawalPercent, sapToTwg = sapToTwg),
            get(), get(), get(), get()
        )
    }
    factory { ChallengesFeature(ChallengesFeature.State(), get(), get(), get(), get(), get()) }
    factory { NftHubFeature(NftHubFeature.State(), get(), get(), get()) }
    // The fragment comes first, then a default state; the feature's other arguments are container
    // lookups.
    factory { (fragment: Fragment) ->
        MiningListFeature(fragment, MiningListFeature.State(), get(), get(), get(), get(), get(), get(), get())
    }
    // The activity comes as the screen got it: a new one (no id yet) or one still running, with
    // its stored times in milliseconds, which the state keeps in seconds.
    factory { (fragment: Fragment, miningActivity: MiningActivity, uuid: String, startTime: Long, dayTimeBefore: Long) ->
        MiningActivityFeature(
            fragment,
            MiningActivityFeature.State(
                miningActivity = miningActivity,
                uuid = uuid,
                isActivityStarted = uuid.isNotEmpty(),
                startTime = startTime / 1000,
                dayTimeBefore = dayTimeBefore / 1000
            ),
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()
        )
    }

    // Contacts, chats and notifications
    factoryOf(::JustContactsFeature)
    // In this group, MyContactsFeature is the one feature that takes a value at lookup: the
    // fragment, passed first to its constructor.
    factory { (fragment: Fragment) ->
        MyContactsFeature(fragment, get(), get(), get(), get(), get(), get(), get())
    }
    factoryOf(::RequestsFeature)
    factoryOf(::FavoritesFeature)
    factoryOf(::SuggestedContactsFeature)
    factoryOf(::NonJustContactsFeature)
    factoryOf(::OutgoingRequestsFeature)
    factoryOf(::BlockedUsersFeature)
    // MessagingFeature takes nothing at lookup, while a single chat below needs its ChatEntity.
    factoryOf(::MessagingFeature)
    // The chat passed in is the state's only value; the rest are container lookups.
    factory { (chat: ChatEntity) ->
        SingleChatFeature(
            SingleChatFeature.State(chat = chat),
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()
        )
    }
    factoryOf(::NotificationsFeature)

    // Own account
    factory { (bio: String) ->
        EditBioFeature(EditBioFeature.State(bio = bio), get(), get())
    }
    // The email passed in is put into the state as given.
    factory { (email: String) ->
        ConfirmEmailFeature(ConfirmEmailFeature.State(email = email), get(), get(), get())
    }
    factoryOf(::ChangePhoneFeature)
    // callFrom, a String, is the only value passed in.
    factory { (callFrom: String) ->
        ConfirmNewPhoneFeature(ConfirmNewPhoneFeature.State(callFrom = callFrom), get(), get(), get(), get())
    }
    // Each flag is true exactly when the user's matching integration id is non-null. For example,
    // a user with only googleIntegrationId set gives isGoogleAdded true and the other two false.
    factory { (user: UserEntity) ->
        VerificationFeature(
            VerificationFeature.State(
                isFacebookAdded = user.facebookIntegrationId != null,
                isGoogleAdded = user.googleIntegrationId != null,
                isVkAdded = user.vkIntegrationId != null
            ),
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get()
        )
    }
    // Settings and account deletion take no values at lookup; factoryOf fills their constructors
    // from the container.
    factoryOf(::SettingsFeature)
    factoryOf(::DeleteAccountFeature)
}

/**
 * The onboarding's pages, one a picture with its title and text.
 */
private fun onboardingPages(context: Context): List<OnboardingPage> =
    listOf(
        R.drawable.onboarding_first to (R.string.onboarding_first_title to R.string.onboarding_first_message),
        R.drawable.onboarding_second to (R.string.onboarding_second_title to R.string.onboarding_second_message),
        R.drawable.onboarding_third to (R.string.onboarding_third_title to R.string.onboarding_third_message),
        R.drawable.onboarding_forth to (R.string.onboarding_forth_title to R.string.onboarding_forth_message),
        R.drawable.onboarding_fifth to (R.string.onboarding_fifth_title to R.string.onboarding_fifth_message),
    ).map { (background, texts) ->
        OnboardingPage(
            background = ContextCompat.getDrawable(context, background),
            title = context.getString(texts.first),
            message = context.getString(texts.second)
        )
    }
