/*
 * Gathers every dependency-injection module the app relies on into one list of Koin `Module`
 * objects, the type Koin's module-loading call accepts. Most entries are per-screen feature
 * modules imported from the `ooo.just.features` packages, plus `mainActivityModule` from the main
 * UI package. The rest, such as `networkModule`, `persistenceModule`, `repositoryModule`,
 * `useCasesModule` and `xmppModule`, carry no import, so they resolve from this same `di` package.
 * A feature module is only active if it appears in this list, so importing it is not enough.
 */
package ooo.just.justapp.di

import org.koin.core.module.Module

import ooo.just.features.adscreateedit.createEditAdsModule
import ooo.just.features.adslist.adsListModule
import ooo.just.features.adsview.adsViewModule
import ooo.just.features.basketballcareercreate.basketballCareerCreateModule
import ooo.just.features.basketballcareeredit.editBasketballCareerModule
import ooo.just.features.basketballcareerother.otherBasketballCareerModule
import ooo.just.features.basketballfilters.basketballFiltersModule
import ooo.just.features.bladeandsoulcareercreate.bladeAndSoulCareerCreateModule
import ooo.just.features.bladeandsoulcareeredit.bladeAndSoulCareerEditModule
import ooo.just.features.bladeandsoulcareerother.bladeAndSoulCareerOtherModule
import ooo.just.features.bladeandsoulfilters.bladeAndSoulFiltersModule
import ooo.just.features.blockedusers.blockedUsersModule
import ooo.just.features.candidates.candidatesModule
import ooo.just.features.candidates.fromclub.fromClubCandidatesModule
import ooo.just.features.candidates.fromvacancies.fromVacanciesCandidatesModule
import ooo.just.features.careercreate.careerCreateModule
import ooo.just.features.careeredit.careerEditModule
import ooo.just.features.careerother.careerOtherModule
import ooo.just.features.challenges.challengesModule
import ooo.just.features.changephone.changePhoneModule
import ooo.just.features.chooseclub.chooseClubModule
import ooo.just.features.chooserank.chooseRankModule
import ooo.just.features.chooserecipient.chooseRecipientModule
import ooo.just.features.cities.citiesModule
import ooo.just.features.clubandagencyfilters.clubAndAgencyFiltersModule
import ooo.just.features.clubprofile.clubProfileModule
import ooo.just.features.clubslist.clubsListModule
import ooo.just.features.confirmemail.confirmEmailModule
import ooo.just.features.confirmnewphone.confirmNewPhoneModule
import ooo.just.features.contract.contractModule
import ooo.just.features.contracts.contractsModule
import ooo.just.features.countries.countriesModule
import ooo.just.features.countrycodes.countryCodesModule
import ooo.just.features.createclubprofile.createClubProfileModule
import ooo.just.features.createsportsmanprofile.createSportsmanProfileModule
import ooo.just.features.createuser.createUserModule
import ooo.just.features.csgocareercreate.csgoCareerCreateModule
import ooo.just.features.csgocareerother.otherCsgoCareerModule
import ooo.just.features.csgocarreredit.editCsgoCareerModule
import ooo.just.features.csgofilters.csgoFiltersModule
import ooo.just.features.currentsubscription.currentSubscriptionModule
import ooo.just.features.deleteaccount.deleteAccountModule
import ooo.just.features.disciplines.disciplinesModule
import ooo.just.features.disciplinetypes.disciplineTypesModule
import ooo.just.features.dota2careercreate.dota2CareerCreateModule
import ooo.just.features.dota2careeredit.editDota2CareerModule
import ooo.just.features.dota2careerother.otherDota2CareerModule
import ooo.just.features.dota2filters.dota2FiltersModule
import ooo.just.features.editclubdescription.editClubDescriptionModule
import ooo.just.features.editclubinfo.editClubInfoModule
import ooo.just.features.edituserbio.editBioModule
import ooo.just.features.edituserprofile.editUserProfileModule
import ooo.just.features.email.emailModule
import ooo.just.features.emailcode.emailCodeModule
import ooo.just.features.experience.experienceModule
import ooo.just.features.fitnesscareercreate.fitnessCareerCreateModule
import ooo.just.features.fitnesscareeredit.editFitnessCareerModule
import ooo.just.features.fitnesscareerother.otherFitnessCareerModule
import ooo.just.features.fitnessfilters.fitnessFiltersModule
import ooo.just.features.footballcareercreate.footballCareerCreateModule
import ooo.just.features.footballcareeredit.editFootballCareerModule
import ooo.just.features.footballcareerother.otherFootballCareerModule
import ooo.just.features.footballfilters.footballFiltersModule
import ooo.just.features.icehockeycareercreate.iceHockeyCareerCreateModule
import ooo.just.features.icehockeycareeredit.editIceHockeyCareerModule
import ooo.just.features.icehockeycareerother.otherIceHockeyCareerModule
import ooo.just.features.icehockeyfilters.iceHockeyFiltersModule
import ooo.just.features.imagecrop.imageCropModule
import ooo.just.features.invitemanager.inviteManagerModule
import ooo.just.features.justcontacts.justContactsModule
import ooo.just.features.justcontacts.favorites.favoritesModule
import ooo.just.features.justcontacts.mycontacts.myContactsModule
import ooo.just.features.justcontacts.requests.requestsModule
import ooo.just.features.leagues.leaguesModule
import ooo.just.features.lineage2careercreate.lineage2CareerCreateModule
import ooo.just.features.lineage2careeredit.lineage2CareerEditModule
import ooo.just.features.lineage2careerother.lineage2CareerOtherModule
import ooo.just.features.lineage2filters.lineage2FiltersModule
import ooo.just.features.login.loginModule
import ooo.just.features.lolcareercreate.leagueOfLegendsCareerCreateModule
import ooo.just.features.lolcareeredit.editLeagueOfLegendsCareerModule
import ooo.just.features.lolcareerother.otherLeagueOfLegendsCareerModule
import ooo.just.features.lolfilters.lolFiltersModule
import ooo.just.features.managerposition.managerPositionModule
import ooo.just.features.managers.managersModule
import ooo.just.features.managersrequests.managersRequestsModule
import ooo.just.features.messaging.messagingModule
import ooo.just.features.miningactivity.miningActivityModule
import ooo.just.features.mininglist.miningListModule
import ooo.just.features.nfthub.nftHubModule
import ooo.just.features.nonjustcontacts.nonJustContactsModule
import ooo.just.features.notifications.notificationsModule
import ooo.just.features.onboarding.onboardingModule
import ooo.just.features.otherclubprofile.otherClubProfileModule
import ooo.just.features.outgoingrequests.outgoingRequestsModule
import ooo.just.features.overwatchcareercreate.overwatchCareerCreateModule
import ooo.just.features.overwatchcareeredit.editOverwatchCareerModule
import ooo.just.features.overwatchcareerother.otherOverwatchCareerModule
import ooo.just.features.overwatchfilters.overwatchFiltersModule
import ooo.just.features.paywall.payWallModule
import ooo.just.features.permissionsdescription.permissionsListModule
import ooo.just.features.phone.phoneModule
import ooo.just.features.phonecallcode.phoneCallCodeModule
import ooo.just.features.revelationcareercreate.revelationCareerCreateModule
import ooo.just.features.revelationcareeredit.revelationCareerEditModule
import ooo.just.features.revelationcareerother.revelationCareerOtherModule
import ooo.just.features.revelationfilters.revelationFiltersModule
import ooo.just.features.roles.rolesModule
import ooo.just.features.rugbycareercreate.rugbyCareerCreateModule
import ooo.just.features.rugbycareeredit.editRugbyCareerModule
import ooo.just.features.rugbycareerother.otherRugbyCareerModule
import ooo.just.features.rugbyfilters.rugbyFiltersModule
import ooo.just.features.searchclubandagency.searchClubAndAgencyModule
import ooo.just.features.searchsportsmen.searchSportsmenModule
import ooo.just.features.searchtournaments.searchTournamentsModule
import ooo.just.features.searchvacancy.searchVacancyModule
import ooo.just.features.setclubposition.setClubPositionModule
import ooo.just.features.settings.settingsModule
import ooo.just.features.singlechat.singleChatModule
import ooo.just.features.soccercareercreate.soccerCareerCreateModule
import ooo.just.features.soccercareeredit.editSoccerCareerModule
import ooo.just.features.soccercareerother.otherSoccerCareerModule
import ooo.just.features.soccerfilters.soccerFiltersModule
import ooo.just.features.sportsmen.sportsmenModule
import ooo.just.features.subscriptionlist.subscriptionListModule
import ooo.just.features.subscriptionpay.subscriptionPayModule
import ooo.just.features.subscriptionresult.subscriptionResultModule
import ooo.just.features.suggestedcontacts.suggestedContactsModule
import ooo.just.features.tournamentfilters.tournamentFiltersModule
import ooo.just.features.tournamentscreateedit.createEditTournamentsModule
import ooo.just.features.tournamentslist.tournamentsListModule
import ooo.just.features.tournamentview.tournamentViewModule
import ooo.just.features.unknowndiscipline.unknownDisciplineModule
import ooo.just.features.unsupporteddisciplinefilters.unsupportedDisciplineFiltersModule
import ooo.just.features.userprofile.profileHostModule
import ooo.just.features.userprofile.profileModule
import ooo.just.features.vacancyfilters.vacancyFiltersModule
import ooo.just.features.valorantcareercreate.valorantCareerCreateModule
import ooo.just.features.valorantcareeredit.valorantCareerEditModule
import ooo.just.features.valorantcareerother.valorantCareerOtherModule
import ooo.just.features.valorantfilters.valorantFiltersModule
import ooo.just.features.verification.verificationModule
import ooo.just.features.volleyballcareercreate.volleyballCareerCreateModule
import ooo.just.features.volleyballcareeredit.editVolleyballCareerModule
import ooo.just.features.volleyballcareerother.otherVolleyballCareerModule
import ooo.just.features.volleyballfilters.volleyballFiltersModule
import ooo.just.features.wallet.walletModule
import ooo.just.features.withdrawalsap.withdrawalSapModule
import ooo.just.features.wowcareercreate.wowCareerCreateModule
import ooo.just.features.wowcareeredit.wowCareerEditModule
import ooo.just.features.wowcareerother.wowCareerOtherModule
import ooo.just.features.wowfilters.wowFiltersModule
import ooo.just.justapp.ui.main.mainActivityModule

/**
 * The list is built once, when this top-level property is first read, and it cannot be changed
 * afterwards. It is ordered roughly alphabetically, but not strictly. Koin merges the definitions
 * of all these modules into one container, so a class that one feature asks for can be provided by
 * a different module here, such as a repository or network module. To add a feature, write its
 * module, import it above, and add an entry here. Otherwise Koin fails at runtime when that
 * feature's screen requests its dependencies.
 */
val koinModules: List<Module> = listOf(
    adsListModule,
    adsViewModule,
    analyticsModule,
    appModule,
    authModule,
    basketballCareerCreateModule,
    basketballFiltersModule,
    bladeAndSoulCareerCreateModule,
    bladeAndSoulCareerEditModule,
    bladeAndSoulCareerOtherModule,
    bladeAndSoulFiltersModule,
    blockedUsersModule,
    fromClubCandidatesModule,
    fromVacanciesCandidatesModule,
    candidatesModule,
    challengesModule,
    changePhoneModule,
    chooseRankModule,
    chooseRecipientModule,
    citiesModule,
    clubsListModule,
    clubAndAgencyFiltersModule,
    clubProfileModule,
    confirmEmailModule,
    confirmNewPhoneModule,
    contractModule,
    contractsModule,
    chooseClubModule,
    countriesModule,
    countryCodesModule,
    careerCreateModule,
    careerEditModule,
    careerOtherModule,
    createEditAdsModule,
    createEditTournamentsModule,
    createClubProfileModule,
    createSportsmanProfileModule,
    createUserModule,
    csgoCareerCreateModule,
    csgoFiltersModule,
    currentSubscriptionModule,
    deleteAccountModule,
    disciplineTypesModule,
    dota2CareerCreateModule,
    dota2FiltersModule,
    editBasketballCareerModule,
    editFitnessCareerModule,
    editFootballCareerModule,
    editBioModule,
    editClubDescriptionModule,
    editClubInfoModule,
    editCsgoCareerModule,
    editDota2CareerModule,
    editIceHockeyCareerModule,
    editLeagueOfLegendsCareerModule,
    editOverwatchCareerModule,
    editRugbyCareerModule,
    editSoccerCareerModule,
    editVolleyballCareerModule,
    editUserProfileModule,
    emailModule,
    emailCodeModule,
    experienceModule,
    favoritesModule,
    featureModule,
    fitnessCareerCreateModule,
    fitnessFiltersModule,
    footballCareerCreateModule,
    footballFiltersModule,
    foregroundServiceModule,
    iceHockeyCareerCreateModule,
    iceHockeyFiltersModule,
    imageCropModule,
    inviteManagerModule,
    justContactsModule,
    leaguesModule,
    leagueOfLegendsCareerCreateModule,
    lineage2CareerCreateModule,
    lineage2CareerEditModule,
    lineage2CareerOtherModule,
    lineage2FiltersModule,
    lolFiltersModule,
    loginModule,
    mainActivityModule,
    managerPositionModule,
    managersModule,
    managersRequestsModule,
    messagingModule,
    miningActivityModule,
    miningListModule,
    myContactsModule,
    navigationModule,
    networkModule,
    nftHubModule,
    nonJustContactsModule,
    notificationsModule,
    onboardingModule,
    onboardingModule,
    otherBasketballCareerModule,
    otherFitnessCareerModule,
    otherFootballCareerModule,
    otherClubProfileModule,
    otherCsgoCareerModule,
    otherDota2CareerModule,
    otherIceHockeyCareerModule,
    otherLeagueOfLegendsCareerModule,
    otherOverwatchCareerModule,
    otherRugbyCareerModule,
    otherSoccerCareerModule,
    otherVolleyballCareerModule,
    outgoingRequestsModule,
    overwatchCareerCreateModule,
    overwatchFiltersModule,
    payWallModule,
    permissionsListModule,
    persistenceModule,
    phoneModule,
    profileHostModule,
    profileModule,
    repositoryModule,
    revelationCareerCreateModule,
    revelationCareerEditModule,
    revelationCareerOtherModule,
    revelationFiltersModule,
    requestsModule,
    rolesModule,
    rugbyCareerCreateModule,
    rugbyFiltersModule,
    searchClubAndAgencyModule,
    searchSportsmenModule,
    searchTournamentsModule,
    searchVacancyModule,
    sensorsModule,
    setClubPositionModule,
    settingsModule,
    singleChatModule,
    phoneCallCodeModule,
    soccerCareerCreateModule,
    soccerFiltersModule,
    socialNetworkModule,
    sportsmenModule,
    subscriptionListModule,
    subscriptionPayModule,
    subscriptionResultModule,
    suggestedContactsModule,
    disciplinesModule,
    tournamentFiltersModule,
    tournamentViewModule,
    tournamentsListModule,
    unknownDisciplineModule,
    unsupportedDisciplineFiltersModule,
    useCasesModule,
    vacancyFiltersModule,
    valorantCareerCreateModule,
    valorantCareerEditModule,
    valorantCareerOtherModule,
    valorantFiltersModule,
    verificationModule,
    volleyballCareerCreateModule,
    volleyballFiltersModule,
    walletModule,
    withdrawalSapModule,
    wowCareerCreateModule,
    wowCareerEditModule,
    wowCareerOtherModule,
    wowFiltersModule,
    xmppModule,
)
