package ooo.just.justapp.di

import android.accounts.IAccountManager
import android.content.Context
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import com.yandex.mapkit.geometry.Point
import io.socket.client.Manager
import java.io.File
import java.lang.reflect.Modifier
import kotlin.reflect.KClass
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.domain.common.DisciplineType
import ooo.just.domain.common.Experience
import ooo.just.domain.common.OrganizationType
import ooo.just.domain.common.SignInMethod
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.usecases.UseCase
import ooo.just.features.adscreateedit.createEditAdsModule
import ooo.just.features.adslist.adsListModule
import ooo.just.features.adsview.adsViewModule
import ooo.just.features.basketballcareercreate.basketballCareerModule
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
import ooo.just.features.justcontacts.favorites.favoritesModule
import ooo.just.features.justcontacts.justContactsModule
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
import ooo.just.features.searchclubandagency.SearchClubAndAgencyDelegate
import ooo.just.features.searchclubandagency.searchClubAndAgencyModule
import ooo.just.features.searchsportsmen.searchSportsmenModule
import ooo.just.features.searchtournaments.SearchTournamentsDelegate
import ooo.just.features.searchtournaments.searchTournamentsModule
import ooo.just.features.searchvacancy.SearchVacancyDelegate
import ooo.just.features.searchvacancy.searchVacancyModule
import ooo.just.features.setclubposition.setClubPositionModule
import ooo.just.features.settings.settingsModule
import ooo.just.features.singlechat.singleChatModule
import ooo.just.features.soccercareercreate.soccerCareerCreateModule
import ooo.just.features.soccercareeredit.editSoccerCareerModule
import ooo.just.features.soccercareerother.otherSoccerCareerModule
import ooo.just.features.soccerfilters.soccerFiltersModule
import ooo.just.features.sportsmen.sportsmenModule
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
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.annotation.KoinExperimentalAPI
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.module.Module
import org.koin.core.module.flatten
import org.koin.dsl.module
import org.koin.test.verify.verify

/**
 * The Koin graph the app starts with, as far as it is in the build: Modules.kt's koinModules less
 * what is still out of it (the main screen and the navigation, the payments, wallet and mining
 * screens, the user profile and the esports careers seen by others). Once Modules.kt is in the
 * build, [modules] is koinModules.
 */
@OptIn(KoinExperimentalAPI::class, KoinInternalApi::class)
class KoinModulesTest {

    private val modules: List<Module> = listOf(
        adsListModule,
        adsViewModule,
        analyticsModule,
        appModule,
        authModule,
        basketballCareerModule,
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
        managerPositionModule,
        managersModule,
        managersRequestsModule,
        messagingModule,
        miningActivityModule,
        miningListModule,
        myContactsModule,
        networkModule,
        nftHubModule,
        nonJustContactsModule,
        notificationsModule,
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
        xmppModule
    )

    /**
     * The types defined in Koin's root scope, where the features and use cases are: a screen's
     * scope that names one of them (as the profile's modules do) takes it from there.
     */
    private val definedAtRoot: Set<KClass<*>> = flatten(modules)
        .flatMap { module -> module.mappings.values.map { it.beanDefinition } }
        .filter { definition -> definition.scopeQualifier.value == "_root_" }
        .flatMap { definition -> listOf(definition.primaryType) + definition.secondaryTypes }
        .toSet()

    /** The app's compiled classes, where the screens' bindings and the use cases are. */
    private val classes: File = File(SharedFeature::class.java.protectionDomain.codeSource.location.toURI())

    /** The concrete top-level classes under [path] whose names end with [nameEnd]. */
    private fun classesUnder(path: String, nameEnd: String): List<Class<*>> =
        File(classes, path).walk()
            .filter { it.name.endsWith("$nameEnd.class") && '$' !in it.name }
            .map { it.relativeTo(classes).path.removeSuffix(".class").replace(File.separatorChar, '.') }
            .map { name -> Class.forName(name, false, javaClass.classLoader) }
            .filter { !it.isInterface && !Modifier.isAbstract(it.modifiers) }
            .toList()

    /**
     * Koin's own check: each definition's class finds what its constructors take. Left out of it:
     * the injected parameters (what the screens pass to their definitions, the states the features
     * are built with, the app's context), and the constructors of library classes that their
     * definitions get from a factory (AccountManager.get, getSystemService, IO.socket, Smack's
     * configuration). singleChatModule is left out because verify can't read its bindings' type, a
     * type parameter (FeatureDisposeAndroidBindings' feature).
     */
    @Test
    fun everyDefinitionFindsWhatItsConstructorTakes() {
        val injected = listOf(
            Context::class, AppCompatActivity::class, Fragment::class, FragmentManager::class, LifecycleOwner::class,
            Boolean::class, Int::class, Function0::class, Point::class, DisciplineType::class, Experience::class,
            OrganizationType::class, SignInMethod::class, JustDisciplineEntity::class, SearchClubAndAgencyDelegate::class,
            SearchTournamentsDelegate::class, SearchVacancyDelegate::class,
        )
        val states = flatten(listOf(featureModule)).flatMap { it.mappings.values }.mapNotNull { factory ->
            factory.beanDefinition.primaryType.nestedClasses.firstOrNull { it.simpleName == "State" }
        }
        val fromLibraryFactories = listOf(
            IAccountManager::class, Handler::class, Manager::class, Manager.Options::class, CharSequence::class,
            XMPPTCPConnectionConfiguration::class, List::class,
        )
        module { includes(modules - singleChatModule) }.verify(extraTypes = injected + states + fromLibraryFactories)
    }

    /**
     * What Koin's check can't see, since the screens' modules build their bindings in the lambda of
     * a definition typed as AndroidBindings: every feature and use case a screen's bindings take,
     * and every use case of the domain (screens and services inject some directly), is defined in
     * the root scope.
     */
    @Test
    fun everyFeatureAndUseCaseTheScreensTakeIsDefined() {
        val taken = classesUnder("ooo", "Bindings").plus(classesUnder("com", "Bindings"))
            .filter { AndroidBindings::class.java.isAssignableFrom(it) }
            .flatMap { bindings -> bindings.constructors.flatMap { it.parameterTypes.toList() } }
            .filter { it.simpleName.endsWith("Feature") || it.simpleName.endsWith("UseCase") }
        val useCases = classesUnder("ooo/just/domain/usecases", "")
            .filter { UseCase::class.java.isAssignableFrom(it) || it.simpleName.endsWith("UseCase") }
        val missing = (taken + useCases).map { it.kotlin }.filterNot { it in definedAtRoot }
        assertEquals(emptyList<String>(), missing.map { it.qualifiedName.toString() }.distinct().sorted())
    }
}
