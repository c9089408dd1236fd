/*
 * Defines each navigation destination of the app as a subtype of one sealed screen type, which
 * stores the arguments its fragment needs and builds that fragment when asked. A caller creates a
 * screen with its arguments and passes it to Cicerone navigation, whose navigator calls
 * createFragment to get the fragment it places in the container. Screens with no arguments are
 * singleton objects. The others are classes whose constructor values are read-only and, except in
 * ProfileScreen, private. No screen caches a fragment: every createFragment call runs the
 * fragment's newInstance or constructor again, so two navigations to the same screen object each
 * get a fragment built by a separate call.
 */
package ooo.just.justapp.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.just.features.clublist.ClubsListFragment

import ooo.just.common.entities.ImageCropInitiator
import ooo.just.common.entities.ImageType
import ooo.just.common.entities.SportClubManager
import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.common.DescriptionType
import ooo.just.domain.common.DisciplineType
import ooo.just.domain.common.Experience
import ooo.just.domain.common.OrganizationType
import ooo.just.domain.common.Role
import ooo.just.domain.common.SignInMethod
import ooo.just.domain.common.billing.SubscriptionEntity
import ooo.just.domain.common.billing.SubscriptionsType
import ooo.just.domain.entities.ChatEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.SportClubEntity
import ooo.just.domain.entities.SportClubManagerEntity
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
import ooo.just.features.adscreateedit.CreateEditAdsFragment
import ooo.just.features.adslist.AdsListFragment
import ooo.just.features.adsview.AdsViewFragment
import ooo.just.features.basketballcareercreate.BasketballCareerCreateFragment
import ooo.just.features.basketballcareeredit.EditBasketballCareerFragment
import ooo.just.features.basketballfilters.BasketballFiltersFragment
import ooo.just.features.bladeandsoulcareercreate.BladeAndSoulCareerCreateFragment
import ooo.just.features.bladeandsoulcareeredit.BladeAndSoulCareerEditFragment
import ooo.just.features.bladeandsoulfilters.BladeAndSoulFiltersFragment
import ooo.just.features.blockedusers.BlockedUsersFragment
import ooo.just.features.candidatdescription.CandidateDescriptionFragment
import ooo.just.features.candidates.CandidatesFragment
import ooo.just.features.careercreate.CareerCreateFragment
import ooo.just.features.careeredit.CareerEditFragment
import ooo.just.features.challenges.ChallengesFragment
import ooo.just.features.changephone.ChangePhoneFragment
import ooo.just.features.chooseclub.ChooseClubFragment
import ooo.just.features.chooserank.ChooseRankFragment
import ooo.just.features.chooserecipient.ChooseRecipientFragment
import ooo.just.features.cities.CitiesFragment
import ooo.just.features.clubandagencyfilters.ClubAndAgencyFiltersFragment
import ooo.just.features.confirmemail.ConfirmEmailFragment
import ooo.just.features.confirmnewphone.ConfirmNewPhoneFragment
import ooo.just.features.contract.ContractFragment
import ooo.just.features.contracts.ContractsFragment
import ooo.just.features.countries.CountriesFragment
import ooo.just.features.countrycodes.CountryCodesFragment
import ooo.just.features.createclubprofile.CreateClubProfileFragment
import ooo.just.features.createsportsmanprofile.CreateSportsmanProfileFragment
import ooo.just.features.createuser.CreateUserFragment
import ooo.just.features.csgocareercreate.CsgoCareerCreateFragment
import ooo.just.features.csgocareeredit.EditCsgoCareerFragment
import ooo.just.features.csgofilters.CsgoFiltersFragment
import ooo.just.features.currentsubscription.CurrentSubscriptionFragment
import ooo.just.features.deleteaccount.DeleteAccountFragment
import ooo.just.features.description.DescriptionFragment
import ooo.just.features.disciplines.DisciplinesFragment
import ooo.just.features.disciplinetypes.DisciplineTypesFragment
import ooo.just.features.dota2careercreate.Dota2CareerCreateFragment
import ooo.just.features.dota2careeredit.EditDota2CareerFragment
import ooo.just.features.dota2filters.Dota2FiltersFragment
import ooo.just.features.editclubdescription.EditClubDescriptionFragment
import ooo.just.features.editclubinfo.EditClubInfoFragment
import ooo.just.features.edituserbio.EditBioFragment
import ooo.just.features.edituserprofile.EditUserProfileFragment
import ooo.just.features.email.EmailFragment
import ooo.just.features.emailcode.EmailCodeFragment
import ooo.just.features.experience.ExperienceFragment
import ooo.just.features.fansearch.FanSearchFragment
import ooo.just.features.finishremovingaccount.FinishRemovingAccountFragment
import ooo.just.features.fitnesscareercreate.FitnessCareerCreateFragment
import ooo.just.features.fitnesscareeredit.EditFitnessCareerFragment
import ooo.just.features.fitnessfilters.FitnessFiltersFragment
import ooo.just.features.footballcareercreate.FootballCareerCreateFragment
import ooo.just.features.footballcareeredit.EditFootballCareerFragment
import ooo.just.features.footballfilters.FootballFiltersFragment
import ooo.just.features.icehockeycareercreate.IceHockeyCareerCreateFragment
import ooo.just.features.icehockeycareeredit.EditIceHockeyCareerFragment
import ooo.just.features.icehockeyfilters.IceHockeyFiltersFragment
import ooo.just.features.imagecrop.ImageCropFragment
import ooo.just.features.invitemanager.InviteManagerFragment
import ooo.just.features.justcontacts.JustContactsFragment
import ooo.just.features.leagues.LeaguesFragment
import ooo.just.features.lineage2careercreate.Lineage2CareerCreateFragment
import ooo.just.features.lineage2careeredit.Lineage2CareerEditFragment
import ooo.just.features.lineage2filters.Lineage2FiltersFragment
import ooo.just.features.login.LoginFragment
import ooo.just.features.lolcareercreate.LeagueOfLegendsCareerCreateFragment
import ooo.just.features.lolcareeredit.EditLeagueOfLegendsCareerFragment
import ooo.just.features.lolfilters.LolFiltersFragment
import ooo.just.features.managerposition.ManagerPositionFragment
import ooo.just.features.managers.ManagersFragment
import ooo.just.features.managersrequests.ManagersRequestsFragment
import ooo.just.features.messaging.MessagingFragment
import ooo.just.features.mining.createtwigsintegration.CreateTwigsIntegrationFragment
import ooo.just.features.miningactivity.MiningActivityFragment
import ooo.just.features.mininglist.MiningListFragment
import ooo.just.features.nfthub.NftHubFragment
import ooo.just.features.nonjustcontacts.NonJustContactsFragment
import ooo.just.features.notifications.NotificationsFragment
import ooo.just.features.onboarding.OnboardingFragment
import ooo.just.features.onboardingforclubprofile.OnboardingForClubProfileFragment
import ooo.just.features.otherclubprofile.OtherClubProfileFragment
import ooo.just.features.outgoingrequests.OutgoingRequestsFragment
import ooo.just.features.overwatchcareercreate.OverwatchCareerCreateFragment
import ooo.just.features.overwatchcareeredit.EditOverwatchCareerFragment
import ooo.just.features.overwatchfilters.OverwatchFiltersFragment
import ooo.just.features.paywall.PayWallFragment
import ooo.just.features.permissionsdescription.PermissionsListFragment
import ooo.just.features.phone.PhoneFragment
import ooo.just.features.phonecallcode.PhoneCallCodeFragment
import ooo.just.features.profilecreated.ProfileCreatedFragment
import ooo.just.features.receipt.ReceiptFragment
import ooo.just.features.revelationcareercreate.RevelationCareerCreateFragment
import ooo.just.features.revelationcareeredit.RevelationCareerEditFragment
import ooo.just.features.revelationfilters.RevelationFiltersFragment
import ooo.just.features.roles.RolesFragment
import ooo.just.features.rugbycareercreate.RugbyCareerCreateFragment
import ooo.just.features.rugbycareeredit.EditRugbyCareerFragment
import ooo.just.features.rugbyfilters.RugbyFiltersFragment
import ooo.just.features.searchclubandagency.SearchClubAndAgencyFragment
import ooo.just.features.searchsportsmen.SearchSportsmenFragment
import ooo.just.features.searchtournaments.SearchTournamentsFragment
import ooo.just.features.searchvacancy.SearchVacancyFragment
import ooo.just.features.setclubposition.SetClubPositionFragment
import ooo.just.features.settings.SettingsFragment
import ooo.just.features.singlechat.SingleChatFragment
import ooo.just.features.soccercareercreate.SoccerCareerCreateFragment
import ooo.just.features.soccercareeredit.EditSoccerCareerFragment
import ooo.just.features.soccerfilters.SoccerFiltersFragment
import ooo.just.features.sportsmen.SportsmenFragment
import ooo.just.features.subscriptionlist.SubscriptionListFragment
import ooo.just.features.subscriptionpay.SubscriptionPayFragment
import ooo.just.features.subscriptionresult.SubscriptionResultFragment
import ooo.just.features.suggestedcontacts.SuggestedContactsFragment
import ooo.just.features.tournamentfilters.TournamentFiltersFragment
import ooo.just.features.tournamentscreateedit.CreateEditTournamentFragment
import ooo.just.features.tournamentslist.TournamentsListFragment
import ooo.just.features.tournamentsview.TournamentViewFragment
import ooo.just.features.unknowndiscipline.UnknownDisciplineFragment
import ooo.just.features.unsupporteddisciplinefilters.UnsupportedDisciplineFiltersFragment
import ooo.just.features.userprofile.ProfileHostFragment
import ooo.just.features.userprofile.bio.ProfileBioFragment
import ooo.just.features.vacancyfilters.VacancyFiltersFragment
import ooo.just.features.valorantcareercreate.ValorantCareerCreateFragment
import ooo.just.features.valorantcareeredit.ValorantCareerEditFragment
import ooo.just.features.valorantfilters.ValorantFiltersFragment
import ooo.just.features.verification.VerificationFragment
import ooo.just.features.volleyballcareercreate.VolleyballCareerCreateFragment
import ooo.just.features.volleyballcareeredit.EditVolleyballCareerFragment
import ooo.just.features.volleyballfilters.VolleyballFiltersFragment
import ooo.just.features.wallet.WalletFragment
import ooo.just.features.webview.WebViewFragment
import ooo.just.features.welcome.WelcomeFragment
import ooo.just.features.withdrawalsap.WithdrawalSapFragment
import ooo.just.features.wowcareercreate.WowCareerCreateFragment
import ooo.just.features.wowcareeredit.WowCareerEditFragment
import ooo.just.features.wowfilters.WowFiltersFragment

/**
 * Because the class is sealed, every destination is one of the nested types below, and a when over
 * a JustScreen value can be exhaustive without an else branch. JustScreen does not implement
 * createFragment from FragmentScreen, so the method stays abstract and each subtype must supply
 * it. No subtype overrides screenKey, so Cicerone uses its default key, which comes from the
 * concrete class, and two instances of the same class share a key even when their arguments
 * differ.
 */
sealed class JustScreen : FragmentScreen {

    /**
     * Passes its three values to AdsListFragment.newInstance in declaration order. sportClub is
     * non-null here, while AdsViewEditScreen accepts a null club.
     */
    class AdsListScreen(
        private val outEventId: String,
        private val sportClub: SportClubEntity,
        private val isSelf: Boolean,
    ) : JustScreen() {
        /**
         * Declares Fragment as the return type, which hides the concrete fragment class from
         * callers. Most screens below leave the type to inference, so their createFragment returns
         * whatever narrower type the newInstance call declares, which Kotlin allows for an
         * override.
         */
        override fun createFragment(factory: FragmentFactory): Fragment =
            AdsListFragment.newInstance(outEventId, sportClub, isSelf)
    }

    /**
     * sportClub may be null and is forwarded as null. vacancy is always required, and the four
     * values reach AdsViewFragment.newInstance in the order outEventId, sportClub, vacancy,
     * isSelf.
     */
    class AdsViewEditScreen(
        private val outEventId: String,
        private val sportClub: SportClubEntity?,
        private val vacancy: VacancyEntity,
        private val isSelf: Boolean,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            AdsViewFragment.newInstance(outEventId, sportClub, vacancy, isSelf)
    }

    /**
     * The creation form of the basketball career flow: it carries only the sportsman profile,
     * while EditBasketballCareerScreen also carries a career and two event ids.
     */
    class BasketballCareerScreen(
        private val sportsmanProfile: SportsmanProfileEntity,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            BasketballCareerCreateFragment.newInstance(sportsmanProfile)
    }

    /**
     * discipline is a plain String here, not a JustDisciplineEntity. The call to
     * BasketballFiltersFragment.newInstance is positional, so the order discipline, filter,
     * userProfessional, outEventId must match that factory's parameter order.
     */
    class BasketballFiltersScreen(
        private val discipline: String,
        private val filter: BasketballFilterEntity,
        private val userProfessional: Boolean,
        private val outEventId: String,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            BasketballFiltersFragment.newInstance(discipline, filter, userProfessional,
                outEventId)
    }

    /**
     * Takes only the sportsman profile. Its edit counterpart is EditBladeAndSoulCareerScreen.
     */
    class BladeAndSoulCareerCreateScreen(
        private val sportsmanProfile: SportsmanProfileEntity,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            BladeAndSoulCareerCreateFragment.newInstance(sportsmanProfile)
    }

    /**
     * Unlike the Basketball, Csgo, Dota2 and similar filter screens, this one has no
     * userProfessional flag, so BladeAndSoulFiltersFragment.newInstance gets only discipline,
     * filter and outEventId.
     */
    class BladeAndSoulFiltersScreen(
        private val discipline: String,
        private val filter: BladeAndSoulFilterEntity,
        private val outEventId: String,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            BladeAndSoulFiltersFragment.newInstance(discipline, filter, outEventId)
    }

    /**
     * Both values are required, including message, which is a non-null String. They go to
     * CandidateDescriptionFragment.newInstance in declaration order.
     */
    class CandidateDescriptionScreen(
        private val user: UserEntity,
        private val message: String,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            CandidateDescriptionFragment.newInstance(user, message)
    }

    /**
     * Carries only the event id, which is forwarded positionally to
     * CandidatesFragment.newInstance.
     */
    class CandidatesScreen(private val outEventId: String) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            CandidatesFragment.newInstance(outEventId)
    }

    /**
     * The generic creation screen that takes a sportsman profile. Its edit counterpart is
     * EditCareerScreen, which works with UnsupportedDisciplineCareerEntity.
     */
    class CareerCreateScreen(
        private val sportsmanProfile: SportsmanProfileEntity,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            CareerCreateFragment.newInstance(sportsmanProfile)
    }

    class ChallengesScreen(private val outEventId: String) : JustScreen() {
        /**
         * Passes outEventId by name, so the binding depends on the parameter name in
         * ChallengesFragment.newInstance and not its position. Renaming that parameter breaks
         * compilation here instead of silently shifting the value.
         */
        override fun createFragment(factory: FragmentFactory) =
            ChallengesFragment.newInstance(outEventId = outEventId)
    }

    /**
     * country is non-null here, whereas the search screens further down accept a null country. The
     * values go to CitiesFragment.newInstance as outEventId, then country.
     */
    class ChooseCityScreen(
        private val outEventId: String,
        private val country: CountryEntity,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            CitiesFragment.newInstance(outEventId, country)
    }

    /**
     * experience is nullable and is forwarded as null when absent. discipline and role are
     * required.
     */
    class ChooseClubScreen(
        private val discipline: JustDisciplineEntity,
        private val experience: Experience?,
        private val role: Role,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            ChooseClubFragment.newInstance(discipline, experience, role)
    }

    /**
     * Only an event id is needed, and it goes straight to CountriesFragment.newInstance.
     */
    class ChooseCountryScreen(private val outEventId: String) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            CountriesFragment.newInstance(outEventId)
    }

    /**
     * country and isPro default to null. For example, ChooseLeagueScreen(slug, id) calls
     * LeaguesFragment.newInstance(slug, id, null, null). disciplineSlug and outEventId are both
     * Strings, so their order must be kept.
     */
    class ChooseLeagueScreen(
        private val disciplineSlug: String,
        private val outEventId: String,
        private val country: CountryEntity? = null,
        private val isPro: Boolean? = null,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            LeaguesFragment.newInstance(disciplineSlug, outEventId, country, isPro)
    }

    /**
     * Both arguments are Strings passed positionally. Swapping disciplineSlug and outEventId at a
     * call site still compiles but hands each value to the wrong parameter.
     */
    class ChooseRankScreen(
        private val disciplineSlug: String,
        private val outEventId: String,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            ChooseRankFragment.newInstance(disciplineSlug, outEventId)
    }

    /**
     * An object, because it has no arguments. The single screen instance is shared, but
     * createFragment calls the ChooseRecipientFragment constructor each time, so each navigation
     * gets a new fragment.
     */
    object ChooseRecipientScreen : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            ChooseRecipientFragment()
    }

    /**
     * Unlike most filter screens, this one takes neither a discipline nor a userProfessional flag.
     * Only filter and outEventId reach ClubAndAgencyFiltersFragment.newInstance.
     */
    class ClubAndAgencyFiltersScreen(
        private val filter: ClubAndAgencyFilterEntity,
        private val outEventId: String,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            ClubAndAgencyFiltersFragment.newInstance(filter, outEventId)
    }

    /**
     * Builds ClubsListFragment, which is imported from the com.just.features package rather than
     * ooo.just.features. outEventId and alias are both Strings and are passed in that order.
     */
    class ClubListScreen(
        private val outEventId: String,
        private val alias: String,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            ClubsListFragment.newInstance(outEventId, alias)
    }

    /**
     * email comes first and outEventId second. Both are Strings, so reordering them at a call site
     * is not caught by the compiler.
     */
    class ConfirmEmailScreen(
        private val email: String,
        private val outEventId: String,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            ConfirmEmailFragment.newInstance(email, outEventId)
    }

    /**
     * Three String values precede and follow the Int expiresIn: phoneWithCode, callFrom,
     * expiresIn, alias. All are forwarded positionally to ConfirmNewPhoneFragment.newInstance.
     * PhoneCallCodeScreen takes a similar set but has no alias.
     */
    class ConfirmNewPhoneScreen(
        private val phoneWithCode: String,
        private val callFrom: String,
        private val expiresIn: Int,
        private val alias: String,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            ConfirmNewPhoneFragment.newInstance(phoneWithCode, callFrom, expiresIn, alias)
    }

    class ContractScreen(private val contractId: String) : JustScreen() {
        /**
         * Uses a block body with the explicit return type ContractFragment, which is narrower than
         * the Fragment type FragmentScreen declares. Callers that hold a ContractScreen therefore
         * see the concrete type.
         */
        override fun createFragment(factory: FragmentFactory): ContractFragment {
            return ContractFragment.newInstance(contractId)
        }
    }

    object ContractsScreen : JustScreen() {
        /**
         * A singleton screen whose createFragment calls the ContractsFragment constructor on every
         * call and declares that concrete type as its return.
         */
        override fun createFragment(factory: FragmentFactory): ContractsFragment {
            return ContractsFragment()
        }
    }

    /**
     * The screen is named for Counter-Strike, but it builds CsgoCareerCreateFragment. The matching
     * edit screen is EditCsgoCareerScreen.
     */
    class CounterStrikeGoCareerScreen(
        private val sportsmanProfile: SportsmanProfileEntity,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory): Fragment =
            CsgoCareerCreateFragment.newInstance(sportsmanProfile)
    }

    /**
     * Forwards its single event id to CountryCodesFragment.newInstance.
     */
    class CountryCodesScreen(private val outEventId: String) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            CountryCodesFragment.newInstance(outEventId)
    }

    /**
     * vacancyEntity may be null and is passed to CreateEditAdsFragment.newInstance as null.
     * sportClub must be present, and the order is outEventId, sportClub, vacancyEntity.
     */
    class CreateAdsScreen(
        private val outEventId: String,
        private val sportClub: SportClubEntity,
        private val vacancyEntity: VacancyEntity?,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            CreateEditAdsFragment.newInstance(outEventId, sportClub, vacancyEntity)
    }

    /**
     * experience is nullable while discipline and organizationType are required. All three go to
     * CreateClubProfileFragment.newInstance in declaration order.
     */
    class CreateClubProfileScreen(
        private val discipline: JustDisciplineEntity,
        private val experience: Experience?,
        private val organizationType: OrganizationType,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            CreateClubProfileFragment.newInstance(discipline, experience, organizationType)
    }

    /**
     * The alias value here is a UserEntity, not a String like the alias of other screens.
     * tournamentEntity may be null and is forwarded as null.
     */
    class CreateEditTournamentScreen(
        private val outEventId: String,
        private val alias: UserEntity,
        private val tournamentEntity: TournamentEntity?,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            CreateEditTournamentFragment.newInstance(outEventId, alias, tournamentEntity)
    }

    /**
     * experience defaults to null, so CreateSportsmanProfileScreen(discipline) calls
     * CreateSportsmanProfileFragment.newInstance(discipline, null).
     */
    class CreateSportsmanProfileScreen(
        private val discipline: JustDisciplineEntity,
        private val experience: Experience? = null,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory): Fragment =
            CreateSportsmanProfileFragment.newInstance(discipline, experience)
    }

    /**
     * Passes its event id to CreateTwigsIntegrationFragment.newInstance.
     */
    class CreateTwigsIntegrationScreen(private val outEventId: String) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            CreateTwigsIntegrationFragment.newInstance(outEventId)
    }

    /**
     * Carries the SignInMethod value and forwards it unchanged to CreateUserFragment.newInstance.
     */
    class CreateUserScreen(private val signInMethod: SignInMethod) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            CreateUserFragment.newInstance(signInMethod)
    }

    /**
     * Follows the four-argument filter pattern: a String discipline, the Csgo filter, the
     * userProfessional flag and outEventId, in that order.
     */
    class CsgoFiltersScreen(
        private val discipline: String,
        private val filter: CsgoFilterEntity,
        private val userProfessional: Boolean,
        private val outEventId: String,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            CsgoFiltersFragment.newInstance(discipline, filter, userProfessional, outEventId)
    }

    /**
     * Forwards only outEventId to CurrentSubscriptionFragment.newInstance.
     */
    class CurrentSubscriptionScreen(
        private val outEventId: String,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            CurrentSubscriptionFragment.newInstance(outEventId)
    }

    /**
     * A singleton with no arguments. Each createFragment call constructs a new
     * BlockedUsersFragment directly.
     */
    object BlockedUsersScreen : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            BlockedUsersFragment()
    }

    /**
     * Builds DeleteAccountFragment through its constructor, with no arguments.
     */
    object DeleteAccountScreen : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            DeleteAccountFragment()
    }

    /**
     * description is a nullable CharSequence, so both null and non-String text types can be passed
     * through to DescriptionFragment.newInstance unchanged.
     */
    class DescriptionScreen(
        private val type: DescriptionType,
        private val description: CharSequence?,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            DescriptionFragment.newInstance(type, description)
    }

    /**
     * Both parameters have defaults. For example, DisciplineTypesScreen() calls
     * DisciplineTypesFragment.newInstance(null, false), while RolesScreen has no default for the
     * same flag.
     */
    class DisciplineTypesScreen(
        private val role: Role? = null,
        private val isOnlyClubAndAgency: Boolean = false,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            DisciplineTypesFragment.newInstance(role, isOnlyClubAndAgency)
    }

    /**
     * Takes only the profile. The edit counterpart, EditDota2CareerScreen, adds a career and two
     * event ids.
     */
    class Dota2CareerScreen(
        private val sportsmanProfile: SportsmanProfileEntity,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            Dota2CareerCreateFragment.newInstance(sportsmanProfile)
    }

    /**
     * Same argument shape as the other professional-aware filter screens.
     * Dota2FiltersFragment.newInstance receives discipline, filter, userProfessional, outEventId.
     */
    class Dota2FiltersScreen(
        private val discipline: String,
        private val filter: Dota2FilterEntity,
        private val userProfessional: Boolean,
        private val outEventId: String,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            Dota2FiltersFragment.newInstance(discipline, filter, userProfessional,
                outEventId)
    }

    /**
     * career may be null and is forwarded as null. inEventId and outEventId are adjacent Strings,
     * so their order at call sites must match the order here and in
     * EditBasketballCareerFragment.newInstance.
     */
    class EditBasketballCareerScreen(
        private val sportsmanProfile: SportsmanProfileEntity,
        private val career: BasketballCareerEntity?,
        private val inEventId: String,
        private val outEventId: String,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory): Fragment =
            EditBasketballCareerFragment.newInstance(sportsmanProfile, career, inEventId,
                outEventId)
    }

    /**
     * bio and outEventId are both Strings passed positionally to EditBioFragment.newInstance.
     */
    class EditBioScreen(
        private val bio: String,
        private val outEventId: String,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory): Fragment =
            EditBioFragment.newInstance(bio, outEventId)
    }

    /**
     * This Blade and Soul edit screen carries both inEventId and outEventId, while the Lineage2,
     * Revelation and Wow edit screens carry only outEventId.
     */
    class EditBladeAndSoulCareerScreen(
        private val sportsmanProfile: SportsmanProfileEntity,
        private val career: BladeAndSoulCareerEntity?,
        private val inEventId: String,
        private val outEventId: String,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            BladeAndSoulCareerEditFragment.newInstance(sportsmanProfile, career, inEventId,
                outEventId)
    }

    /**
     * Works with UnsupportedDisciplineCareerEntity, which may be null, and has no inEventId.
     * CareerEditFragment.newInstance receives profile, career and outEventId.
     */
    class EditCareerScreen(
        private val sportsmanProfile: SportsmanProfileEntity,
        private val career: UnsupportedDisciplineCareerEntity?,
        private val outEventId: String,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            CareerEditFragment.newInstance(sportsmanProfile, career, outEventId)
    }

    /**
     * All four values are Strings: outEventId, alias, clubName, description. The compiler cannot
     * catch a swapped pair, so call sites must follow this order exactly.
     */
    class EditClubDescriptionScreen(
        private val outEventId: String,
        private val alias: String,
        private val clubName: String,
        private val description: String,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            EditClubDescriptionFragment.newInstance(outEventId, alias, clubName, description)
    }

    /**
     * The club is required, and the two event ids follow it as inEventId and then outEventId.
     */
    class EditClubInfoScreen(
        private val sportClub: SportClubEntity,
        private val inEventId: String,
        private val outEventId: String,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            EditClubInfoFragment.newInstance(sportClub, inEventId, outEventId)
    }

    /**
     * Same four-value shape as the other edit career screens, with a nullable CsgoCareerEntity.
     */
    class EditCsgoCareerScreen(
        private val sportsmanProfile: SportsmanProfileEntity,
        private val career: CsgoCareerEntity?,
        private val inEventId: String,
        private val outEventId: String,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            EditCsgoCareerFragment.newInstance(sportsmanProfile, career, inEventId, outEventId)
    }

    /**
     * career is a nullable Dota2CareerEntity, and the event ids keep the order inEventId,
     * outEventId.
     */
    class EditDota2CareerScreen(
        private val sportsmanProfile: SportsmanProfileEntity,
        private val career: Dota2CareerEntity?,
        private val inEventId: String,
        private val outEventId: String,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            EditDota2CareerFragment.newInstance(sportsmanProfile, career, inEventId, outEventId)
    }

    /**
     * Forwards profile, nullable FitnessCareerEntity and both event ids to
     * EditFitnessCareerFragment.newInstance.
     */
    class EditFitnessCareerScreen(
        private val sportsmanProfile: SportsmanProfileEntity,
        private val career: FitnessCareerEntity?,
        private val inEventId: String,
        private val outEventId: String,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            EditFitnessCareerFragment.newInstance(sportsmanProfile, career, inEventId,
                outEventId)
    }

    /**
     * Same shape as the fitness edit screen, with a nullable FootballCareerEntity.
     */
    class EditFootballCareerScreen(
        private val sportsmanProfile: SportsmanProfileEntity,
        private val career: FootballCareerEntity?,
        private val inEventId: String,
        private val outEventId: String,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            EditFootballCareerFragment.newInstance(sportsmanProfile, career, inEventId,
                outEventId)
    }

    /**
     * career is a nullable IceHockeyCareerEntity. The other three values are required.
     */
    class EditIceHockeyCareerScreen(
        private val sportsmanProfile: SportsmanProfileEntity,
        private val career: IceHockeyCareerEntity?,
        private val inEventId: String,
        private val outEventId: String,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            EditIceHockeyCareerFragment.newInstance(sportsmanProfile, career, inEventId,
                outEventId)
    }

    /**
     * Same four-value pattern, with a nullable LeagueOfLegendsCareerEntity passed through as is.
     */
    class EditLeagueOfLegendsCareerScreen(
        private val sportsmanProfile: SportsmanProfileEntity,
        private val career: LeagueOfLegendsCareerEntity?,
        private val inEventId: String,
        private val outEventId: String,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            EditLeagueOfLegendsCareerFragment.newInstance(sportsmanProfile, career, inEventId,
                outEventId)
    }

    /**
     * Forwards to EditOverwatchCareerFragment.newInstance in declaration order. career may be
     * null.
     */
    class EditOverwatchCareerScreen(
        private val sportsmanProfile: SportsmanProfileEntity,
        private val career: OverwatchCareerEntity?,
        private val inEventId: String,
        private val outEventId: String,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            EditOverwatchCareerFragment.newInstance(sportsmanProfile, career, inEventId,
                outEventId)
    }

    /**
     * Has no inEventId, so RevelationCareerEditFragment.newInstance takes three values: profile,
     * nullable career and outEventId.
     */
    class EditRevelationOnlineCareerScreen(
        private val sportsmanProfile: SportsmanProfileEntity,
        private val career: RevelationCareerEntity?,
        private val outEventId: String,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            RevelationCareerEditFragment.newInstance(sportsmanProfile, career, outEventId)
    }

    /**
     * Declares Fragment as its return type and otherwise follows the four-value edit pattern with
     * a nullable RugbyCareerEntity.
     */
    class EditRugbyCareerScreen(
        private val sportsmanProfile: SportsmanProfileEntity,
        private val career: RugbyCareerEntity?,
        private val inEventId: String,
        private val outEventId: String,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory): Fragment =
            EditRugbyCareerFragment.newInstance(sportsmanProfile, career, inEventId, outEventId)
    }

    class EditSoccerCareerScreen(
        private val sportsmanProfile: SportsmanProfileEntity,
        private val career: SoccerCareerEntity?,
        private val inEventId: String,
        private val outEventId: String,
    ) : JustScreen() {
        /**
         * Uses named arguments, so each value binds by parameter name, and reordering the
         * parameters of EditSoccerCareerFragment.newInstance cannot mix up inEventId and
         * outEventId here.
         */
        override fun createFragment(factory: FragmentFactory) =
            EditSoccerCareerFragment.newInstance(sportsmanProfile = sportsmanProfile,
                career = career, inEventId = inEventId, outEventId = outEventId)
    }

    /**
     * The constructor is private, so instances come only from the companion functions. Both stored
     * values are nullable to let simple() omit them.
     */
    class EditUserProfileScreen private constructor(
        private val outEventId: String?,
        private val userInfo: UserEntity?
    ) : JustScreen() {
        /**
         * Provides the only two ways to build this screen, since the constructor is not reachable
         * from outside the class.
         */
        companion object {
            /**
             * Builds an instance with both outEventId and userInfo set to null.
             */
            fun simple() = EditUserProfileScreen(null, null)

            /**
             * Requires both values as non-null parameters, so an instance built here always passes
             * the checks in createFragment.
             */
            fun create(outEventId: String, userInfo: UserEntity) =
                EditUserProfileScreen(outEventId, userInfo)
        }

        /**
         * Checks outEventId first and userInfo second, so when both are missing the exception
         * names outEventId. The check runs when the fragment is requested, not when the screen is
         * built, and for an instance from simple() it throws IllegalArgumentException.
         */
        override fun createFragment(factory: FragmentFactory) =
            EditUserProfileFragment.newInstance(
                outEventId ?: throw IllegalArgumentException("Missing outEventId"),
                userInfo ?: throw IllegalArgumentException("Missing userInfo"),
            )
    }

    /**
     * Four-value edit screen with a nullable VolleyballCareerEntity. The event ids are forwarded
     * as inEventId, then outEventId.
     */
    class EditVolleyballCareerScreen(
        private val sportsmanProfile: SportsmanProfileEntity,
        private val career: VolleyballCareerEntity?,
        private val inEventId: String,
        private val outEventId: String,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            EditVolleyballCareerFragment.newInstance(sportsmanProfile, career, inEventId,
                outEventId)
    }

    /**
     * No inEventId. Named arguments bind profile, nullable career and outEventId to
     * WowCareerEditFragment.newInstance by name.
     */
    class EditWowCareerScreen(
        private val sportsmanProfile: SportsmanProfileEntity,
        private val career: WowCareerEntity?,
        private val outEventId: String,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            WowCareerEditFragment.newInstance(sportsmanProfile = sportsmanProfile, career = career,
                outEventId = outEventId)
    }

    /**
     * A singleton that constructs a new EmailFragment on each call.
     */
    object EmailScreen : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            EmailFragment()
    }

    /**
     * expiresIn is an Int forwarded unchanged with the email to EmailCodeFragment.newInstance.
     */
    class EmailCodeScreen(
        private val email: String,
        private val expiresIn: Int,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            EmailCodeFragment.newInstance(email, expiresIn)
    }

    /**
     * The screen is named for an exchange, but it builds WithdrawalSapFragment. The Float values
     * are passed on without conversion or checks.
     */
    class ExchangeSapScreen(
        private val balance: Float,
        private val commission: Float,
        private val toWalletEventId: String,
        private val sapToTwg: Float,
    ) : JustScreen() {
        /**
         * The order must match newInstance: balance, commission, toWalletEventId, sapToTwg.
         */
        override fun createFragment(factory: FragmentFactory) =
            WithdrawalSapFragment.newInstance(balance, commission, toWalletEventId, sapToTwg)
    }

    /**
     * disciplineType and role are both required and passed to ExperienceFragment.newInstance in
     * that order.
     */
    class ExperienceScreen(
        private val disciplineType: DisciplineType,
        private val role: Role,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            ExperienceFragment.newInstance(disciplineType, role)
    }

    /**
     * Builds FinishRemovingAccountFragment through its no-argument constructor.
     */
    object FinishRemovingAccountScreen : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            FinishRemovingAccountFragment()
    }

    /**
     * Creation screen that takes only the profile. Its edit counterpart is
     * EditFitnessCareerScreen.
     */
    class FitnessCareerScreen(
        private val sportsmanProfile: SportsmanProfileEntity,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            FitnessCareerCreateFragment.newInstance(sportsmanProfile)
    }

    /**
     * Four-value filter screen: String discipline, FitnessFilterEntity, userProfessional and
     * outEventId.
     */
    class FitnessFiltersScreen(
        private val discipline: String,
        private val filter: FitnessFilterEntity,
        private val userProfessional: Boolean,
        private val outEventId: String,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            FitnessFiltersFragment.newInstance(discipline, filter, userProfessional,
                outEventId)
    }

    /**
     * Takes only the sportsman profile and calls FootballCareerCreateFragment.newInstance with it.
     */
    class FootballCareerScreen(
        private val sportsmanProfile: SportsmanProfileEntity,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            FootballCareerCreateFragment.newInstance(sportsmanProfile)
    }

    /**
     * Same shape as the other professional-aware filter screens, with a FootballFilterEntity.
     */
    class FootballFiltersScreen(
        private val discipline: String,
        private val filter: FootballFilterEntity,
        private val userProfessional: Boolean,
        private val outEventId: String,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            FootballFiltersFragment.newInstance(discipline, filter, userProfessional,
                outEventId)
    }

    /**
     * Creation screen for ice hockey that takes only the profile.
     */
    class IceHockeyCareerScreen(
        private val sportsmanProfile: SportsmanProfileEntity,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            IceHockeyCareerCreateFragment.newInstance(sportsmanProfile)
    }

    /**
     * Forwards discipline, the ice hockey filter, userProfessional and outEventId positionally.
     */
    class IceHockeyFiltersScreen(
        private val discipline: String,
        private val filter: IceHockeyFilterEntity,
        private val userProfessional: Boolean,
        private val outEventId: String,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            IceHockeyFiltersFragment.newInstance(discipline, filter, userProfessional,
                outEventId)
    }

    /**
     * imagePath is a plain String passed through without checks, together with the initiator and
     * image type, in the order outEventId, initiator, imageType, imagePath.
     */
    class ImageCropScreen(
        private val outEventId: String,
        private val initiator: ImageCropInitiator,
        private val imageType: ImageType,
        private val imagePath: String,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            ImageCropFragment.newInstance(outEventId, initiator, imageType, imagePath)
    }

    /**
     * The isMmo flag is the only value and is passed to InviteManagerFragment.newInstance
     * unchanged.
     */
    class InviteMangersScreen(private val isMmo: Boolean) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            InviteManagerFragment.newInstance(isMmo)
    }

    /**
     * A singleton that constructs a new JustContactsFragment on each call.
     */
    object JustContactsScreen : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            JustContactsFragment()
    }

    /**
     * Takes only the profile and builds LeagueOfLegendsCareerCreateFragment with it.
     */
    class LeagueOfLegendsCareerScreen(
        private val sportsmanProfile: SportsmanProfileEntity,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            LeagueOfLegendsCareerCreateFragment.newInstance(sportsmanProfile)
    }

    class Lineage2CareerCreateScreen(
        private val sportsmanProfile: SportsmanProfileEntity,
    ) : JustScreen() {
        /**
         * Passes the profile by name, so the binding follows the parameter name of
         * Lineage2CareerCreateFragment.newInstance.
         */
        override fun createFragment(factory: FragmentFactory) =
            Lineage2CareerCreateFragment.newInstance(sportsmanProfile = sportsmanProfile)
    }

    /**
     * No inEventId. career may be null, and named arguments carry profile, career and outEventId.
     */
    class EditLineage2CareerScreen(
        private val sportsmanProfile: SportsmanProfileEntity,
        private val career: Lineage2CareerEntity?,
        private val outEventId: String,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            Lineage2CareerEditFragment.newInstance(sportsmanProfile = sportsmanProfile,
                career = career, outEventId = outEventId)
    }

    /**
     * Like the Blade and Soul, Revelation and Wow filter screens, it has no userProfessional flag.
     */
    class Lineage2FiltersScreen(
        private val discipline: String,
        private val filter: Lineage2FilterEntity,
        private val outEventId: String,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            Lineage2FiltersFragment.newInstance(discipline, filter, outEventId)
    }

    /**
     * A singleton that constructs a new LoginFragment on each call.
     */
    object LoginScreen : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            LoginFragment()
    }

    /**
     * Four-value filter screen with a LolFilterEntity, following the order discipline, filter,
     * userProfessional, outEventId.
     */
    class LolFiltersScreen(
        private val discipline: String,
        private val filter: LolFilterEntity,
        private val userProfessional: Boolean,
        private val outEventId: String,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            LolFiltersFragment.newInstance(discipline, filter, userProfessional, outEventId)
    }

    class ManagerPositionScreen(
        private val manager: SportClubManagerEntity,
    ) : JustScreen() {
        /**
         * Wraps the stored SportClubManagerEntity in a new SportClubManager on every call, so the
         * screen holds the domain entity while the fragment receives the common-package wrapper.
         */
        override fun createFragment(factory: FragmentFactory) =
            ManagerPositionFragment.newInstance(SportClubManager(manager))
    }

    /**
     * Builds ManagersRequestsFragment through its no-argument constructor.
     */
    object ManagersRequestsScreen : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            ManagersRequestsFragment()
    }

    /**
     * clubId is a String, while discipline is a full JustDisciplineEntity. Both go to
     * ManagersFragment.newInstance with isSelf last.
     */
    class ManagersScreen(
        private val clubId: String,
        private val discipline: JustDisciplineEntity,
        private val isSelf: Boolean,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            ManagersFragment.newInstance(clubId, discipline, isSelf)
    }

    /**
     * A singleton that constructs a new MessagingFragment on each call.
     */
    object MessagingScreen : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            MessagingFragment()
    }

    /**
     * Forwards outEventId and the UserActivitiesEntity, in that order.
     */
    class MiningActivityScreen(
        private val outEventId: String,
        private val userActivitiesEntity: UserActivitiesEntity,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            MiningActivityFragment.newInstance(outEventId, userActivitiesEntity)
    }

    object MiningListScreen : JustScreen() {
        /**
         * Unlike most singleton screens, which call a constructor, this one calls
         * MiningListFragment.newInstance with no arguments.
         */
        override fun createFragment(factory: FragmentFactory) =
            MiningListFragment.newInstance()
    }

    /**
     * Builds ChangePhoneFragment even though the screen is named for a new phone, and passes
     * outEventId by name.
     */
    class NewPhoneScreen(private val outEventId: String) : JustScreen() {
        override fun createFragment(factory: FragmentFactory): Fragment =
            ChangePhoneFragment.newInstance(outEventId = outEventId)
    }

    object NftHubScreen : JustScreen() {
        /**
         * Calls NftHubFragment.newInstance with no arguments and declares Fragment as the return
         * type.
         */
        override fun createFragment(factory: FragmentFactory): Fragment =
            NftHubFragment.newInstance()
    }

    /**
     * A singleton that constructs a new NonJustContactsFragment on each call.
     */
    object NonJustContactsScreen : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            NonJustContactsFragment()
    }

    /**
     * Builds NotificationsFragment through its constructor.
     */
    object NotificationsScreen : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            NotificationsFragment()
    }

    object OnboardingForClubScreen : JustScreen() {
        /**
         * Calls OnboardingForClubProfileFragment.newInstance with no arguments, unlike
         * OnboardingScreen, which calls a constructor.
         */
        override fun createFragment(factory: FragmentFactory) =
            OnboardingForClubProfileFragment.newInstance()
    }

    /**
     * A singleton that constructs a new OnboardingFragment on each call.
     */
    object OnboardingScreen : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            OnboardingFragment()
    }

    /**
     * Three String values in the order outEventId, alias, clubId. A swap between them compiles, so
     * call sites must keep this order.
     */
    class OtherClubProfileScreen(
        private val outEventId: String,
        private val alias: String,
        private val clubId: String,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory): Fragment =
            OtherClubProfileFragment.newInstance(outEventId, alias, clubId)
    }

    /**
     * Builds OutgoingRequestsFragment through its no-argument constructor.
     */
    object OutgoingRequestsScreen : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            OutgoingRequestsFragment()
    }

    /**
     * Creation screen that takes only the profile and declares Fragment as the return type.
     */
    class OverwatchCareerScreen(
        private val sportsmanProfile: SportsmanProfileEntity,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory): Fragment =
            OverwatchCareerCreateFragment.newInstance(sportsmanProfile)
    }

    /**
     * Four-value filter screen with an OverwatchFilterEntity.
     */
    class OverwatchFiltersScreen(
        private val discipline: String,
        private val filter: OverwatchFilterEntity,
        private val userProfessional: Boolean,
        private val outEventId: String,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            OverwatchFiltersFragment.newInstance(discipline, filter, userProfessional,
                outEventId)
    }

    /**
     * Both values are nullable, so PayWallScreen(null, null) is valid and forwards two nulls to
     * PayWallFragment.newInstance.
     */
    class PayWallScreen(
        private val navigationEvent: NavigationEvent?,
        private val outEventId: String?,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            PayWallFragment.newInstance(navigationEvent, outEventId)
    }

    /**
     * The fromActivityScreen flag is passed last, after outEventId and the UserActivitiesEntity.
     */
    class PermissionsListScreen(
        private val outEventId: String,
        private val userActivitiesEntity: UserActivitiesEntity,
        private val fromActivityScreen: Boolean,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            PermissionsListFragment.newInstance(outEventId, userActivitiesEntity, fromActivityScreen)
    }

    /**
     * expiresDate is an Int, named differently from the expiresIn Int used by
     * ConfirmNewPhoneScreen and EmailCodeScreen, and it is forwarded unchanged.
     */
    class PhoneCallCodeScreen(
        private val phoneWithCode: String,
        private val callFrom: String,
        private val expiresDate: Int,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            PhoneCallCodeFragment.newInstance(phoneWithCode, callFrom, expiresDate)
    }

    /**
     * A singleton that constructs a new PhoneFragment on each call.
     */
    object PhoneScreen : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            PhoneFragment()
    }

    /**
     * Carries only the bio String and passes it to ProfileBioFragment.newInstance.
     */
    class ProfileBioScreen(
        private val bio: String,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            ProfileBioFragment.newInstance(bio)
    }

    /**
     * discipline is a DisciplineType, not a JustDisciplineEntity, and defaults to null. For
     * example, ProfileCreatedScreen(role) calls ProfileCreatedFragment.newInstance(role, null).
     */
    class ProfileCreatedScreen(
        private val role: Role,
        private val discipline: DisciplineType? = null,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            ProfileCreatedFragment.newInstance(role, discipline)
    }

    /**
     * The only screen whose values are public, so code that holds a ProfileScreen can read alias
     * and createCareer. createCareer defaults to null and is forwarded as null.
     */
    class ProfileScreen(
        val alias: String,
        val createCareer: Boolean? = null,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            ProfileHostFragment.newInstance(alias, createCareer)
    }

    /**
     * The three Float values sit next to each other, so a call site that swaps two of them still
     * compiles.
     */
    class ReceiptScreen(
        private val sap: Float,
        private val sapWithdrawal: Float,
        private val sapToTwg: Float,
        private val id: String?,
        private val urlTwigsPage: String?,
    ) : JustScreen() {
        /**
         * Arguments go to newInstance in declaration order. id and urlTwigsPage may be null
         * and are forwarded as null.
         */
        override fun createFragment(factory: FragmentFactory): Fragment =
            ReceiptFragment.newInstance(sap, sapWithdrawal, sapToTwg, id, urlTwigsPage)
    }

    /**
     * Passes the profile by name to RevelationCareerCreateFragment.newInstance.
     */
    class RevelationCareerCreateScreen(
        private val sportsmanProfile: SportsmanProfileEntity,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            RevelationCareerCreateFragment.newInstance(sportsmanProfile = sportsmanProfile)
    }

    /**
     * Has no userProfessional flag and forwards discipline, filter and outEventId.
     */
    class RevelationFiltersScreen(
        private val discipline: String,
        private val filter: RevelationFilterEntity,
        private val outEventId: String,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            RevelationFiltersFragment.newInstance(discipline, filter, outEventId)
    }

    /**
     * isOnlyClubAndAgency is required here, whereas DisciplineTypesScreen defaults the same flag
     * to false.
     */
    class RolesScreen(
        private val disciplineType: DisciplineType,
        private val isOnlyClubAndAgency: Boolean,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            RolesFragment.newInstance(disciplineType, isOnlyClubAndAgency)
    }

    /**
     * Passes the profile by name to RugbyCareerCreateFragment.newInstance.
     */
    class RugbyCareerScreen(
        private val sportsmanProfile: SportsmanProfileEntity,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            RugbyCareerCreateFragment.newInstance(sportsmanProfile = sportsmanProfile)
    }

    /**
     * Four-value filter screen with a RugbyFilterEntity, following the usual order.
     */
    class RugbyFiltersScreen(
        private val discipline: String,
        private val filter: RugbyFilterEntity,
        private val userProfessional: Boolean,
        private val outEventId: String,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            RugbyFiltersFragment.newInstance(discipline, filter, userProfessional, outEventId)
    }

    object SearchCategoriesScreen : JustScreen() {
        /**
         * Builds FanSearchFragment, which differs from the screen's name, through its no-argument
         * constructor.
         */
        override fun createFragment(factory: FragmentFactory) =
            FanSearchFragment()
    }

    /**
     * country and league may be null. professional and disability are adjacent Booleans passed
     * positionally, so swapping them at a call site compiles but changes meaning. All seven values
     * go to newInstance in declaration order.
     */
    class SearchClubAndAgencyScreen(
        private val discipline: JustDisciplineEntity,
        private val country: CountryEntity?,
        private val professional: Boolean,
        private val disability: Boolean,
        private val organizationType: OrganizationType,
        private val role: Role,
        private val league: LeagueEntity?,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            SearchClubAndAgencyFragment.newInstance(
                discipline,
                country,
                professional,
                disability,
                organizationType,
                role,
                league
            )
    }

    /**
     * Has the same five parameters as SearchTournamentsScreen and SearchVacancyScreen. country may
     * be null, and isPro and disability are adjacent Booleans.
     */
    class SearchSportsmenScreen(
        private val discipline: JustDisciplineEntity,
        private val country: CountryEntity?,
        private val isPro: Boolean,
        private val disability: Boolean,
        private val role: Role,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            SearchSportsmenFragment.newInstance(
                discipline,
                country,
                isPro,
                disability,
                role
            )
    }

    /**
     * Identical argument list to SearchSportsmenScreen. Only the fragment it builds,
     * SearchTournamentsFragment, differs.
     */
    class SearchTournamentsScreen(
        private val discipline: JustDisciplineEntity,
        private val country: CountryEntity?,
        private val isPro: Boolean,
        private val disability: Boolean,
        private val role: Role,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            SearchTournamentsFragment.newInstance(
                discipline,
                country,
                isPro,
                disability,
                role
            )
    }

    /**
     * Same five values as the other two search screens, forwarded to
     * SearchVacancyFragment.newInstance in declaration order.
     */
    class SearchVacancyScreen(
        private val discipline: JustDisciplineEntity,
        private val country: CountryEntity?,
        private val isPro: Boolean,
        private val disability: Boolean,
        private val role: Role,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            SearchVacancyFragment.newInstance(
                discipline,
                country,
                isPro,
                disability,
                role
            )
    }

    /**
     * Forwards the required club entity to SetClubPositionFragment.newInstance.
     */
    class SetClubPositionScreen(private val sportClub: SportClubEntity) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            SetClubPositionFragment.newInstance(sportClub)
    }

    /**
     * Carries only the event id, which is passed to SettingsFragment.newInstance.
     */
    class SettingsScreen(private val outEventId: String) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            SettingsFragment.newInstance(outEventId)
    }

    /**
     * Takes a required ChatEntity and forwards it to SingleChatFragment.newInstance.
     */
    class SingleChatScreen(
        private val chat: ChatEntity,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            SingleChatFragment.newInstance(chat)
    }

    /**
     * Creation screen that takes only the profile. Its edit counterpart is EditSoccerCareerScreen.
     */
    class SoccerCareerScreen(
        private val sportsmanProfile: SportsmanProfileEntity,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            SoccerCareerCreateFragment.newInstance(sportsmanProfile)
    }

    /**
     * Four-value filter screen with a SoccerFilterEntity, passed positionally.
     */
    class SoccerFiltersScreen(
        private val discipline: String,
        private val filter: SoccerFilterEntity,
        private val userProfessional: Boolean,
        private val outEventId: String,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            SoccerFiltersFragment.newInstance(discipline, filter, userProfessional, outEventId)
    }

    /**
     * outEventId and agencyAlias are both Strings, so their order must match
     * SportsmenFragment.newInstance.
     */
    class SportsmenScreen(
        private val outEventId: String,
        private val agencyAlias: String,
        private val isSelf: Boolean,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            SportsmenFragment.newInstance(outEventId, agencyAlias, isSelf)
    }

    /**
     * navigationEvent may be null, but outEventId is required here, while PayWallScreen and
     * SubscriptionPayScreen accept a null outEventId.
     */
    class SubscriptionListScreen(
        private val navigationEvent: NavigationEvent?,
        private val outEventId: String,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory): Fragment =
            SubscriptionListFragment.newInstance(navigationEvent, outEventId)
    }

    /**
     * navigationEvent and outEventId are nullable, and subscription is required. All three are
     * forwarded in declaration order.
     */
    class SubscriptionPayScreen(
        private val navigationEvent: NavigationEvent?,
        private val subscription: SubscriptionEntity,
        private val outEventId: String?,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            SubscriptionPayFragment.newInstance(navigationEvent, subscription, outEventId)
    }

    /**
     * navigationEvent is nullable. outEventId and subscriptionId are adjacent Strings, so their
     * order must be kept, and subscriptionsType comes last.
     */
    class SubscriptionResultScreen(
        private val navigationEvent: NavigationEvent?,
        private val outEventId: String,
        private val subscriptionId: String,
        private val subscriptionsType: SubscriptionsType,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            SubscriptionResultFragment.newInstance(navigationEvent, outEventId, subscriptionId,
                subscriptionsType)
    }

    object SuggestedContactsScreen : JustScreen() {
        /**
         * A singleton that constructs a new SuggestedContactsFragment on each call.
         */
        override fun createFragment(factory: FragmentFactory) =
            SuggestedContactsFragment()
    }

    /**
     * Builds DisciplinesFragment. experience defaults to null, so SupportedDisciplinesScreen(type,
     * role) forwards (type, role, null).
     */
    class SupportedDisciplinesScreen(
        private val disciplineType: DisciplineType,
        private val role: Role,
        private val experience: Experience? = null,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            DisciplinesFragment.newInstance(disciplineType, role, experience)
    }

    class TournamentFiltersScreen(
        private val filter: TournamentFilterEntity,
        private val discipline: JustDisciplineEntity,
        private val outEventId: String,
    ) : JustScreen() {
        /**
         * Uses named arguments, and the screen's discipline value binds to the factory parameter
         * named disciplineEntity. The filter is declared first here, unlike the per-discipline
         * filter screens.
         */
        override fun createFragment(factory: FragmentFactory): Fragment =
            TournamentFiltersFragment.newInstance(
                filter = filter,
                disciplineEntity = discipline,
                outEventId = outEventId
            )
    }

    /**
     * tournamentEntity is required. isSelf is passed by name, while outEventId and the tournament
     * are passed by position.
     */
    class TournamentViewScreen(
        private val outEventId: String,
        private val tournamentEntity: TournamentEntity,
        private val isSelf: Boolean,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            TournamentViewFragment.newInstance(outEventId, tournamentEntity, isSelf = isSelf)
    }

    /**
     * Takes a UserEntity instead of an alias String. isSelf is named in the call, and the other
     * two values are positional.
     */
    class TournamentsListScreen(
        private val outEventId: String,
        private val user: UserEntity,
        private val isSelf: Boolean,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            TournamentsListFragment.newInstance(outEventId, user, isSelf = isSelf)
    }

    /**
     * disciplineName is a free String. disciplineType and role are required, and experience may be
     * null. All four are forwarded in declaration order.
     */
    class UnknownDisciplineScreen(
        private val disciplineName: String,
        private val disciplineType: DisciplineType,
        private val role: Role,
        private val experience: Experience?,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            UnknownDisciplineFragment.newInstance(
                disciplineName, disciplineType, role, experience
            )
    }

    /**
     * Unlike the other filter screens, discipline is a JustDisciplineEntity rather than a String.
     * The rest follows the usual order: filter, userProfessional, outEventId.
     */
    class UnsupportedDisciplineFiltersScreen(
        private val discipline: JustDisciplineEntity,
        private val filter: UnsupportedDisciplineFilterEntity,
        private val userProfessional: Boolean,
        private val outEventId: String,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            UnsupportedDisciplineFiltersFragment.newInstance(
                discipline, filter, userProfessional, outEventId
            )
    }

    /**
     * Carries only the vacancy filter and outEventId, with no discipline.
     */
    class VacancyFiltersScreen(
        private val filter: VacancyFilterEntity,
        private val outEventId: String,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            VacancyFiltersFragment.newInstance(filter, outEventId)
    }

    /**
     * Named Valorant...EditScreen rather than Edit...Screen, but it has the same four-value shape
     * with a nullable ValorantCareerEntity and both event ids.
     */
    class ValorantCareerEditScreen(
        private val sportsmanProfile: SportsmanProfileEntity,
        private val career: ValorantCareerEntity?,
        private val inEventId: String,
        private val outEventId: String,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            ValorantCareerEditFragment.newInstance(sportsmanProfile, career, inEventId, outEventId)
    }

    /**
     * Creation screen that takes only the profile. Its edit counterpart is
     * ValorantCareerEditScreen.
     */
    class ValorantCareerScreen(
        private val sportsmanProfile: SportsmanProfileEntity,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            ValorantCareerCreateFragment.newInstance(sportsmanProfile)
    }

    /**
     * Four-value filter screen with a ValorantFilterEntity, passed in the usual order.
     */
    class ValorantFiltersScreen(
        private val discipline: String,
        private val filter: ValorantFilterEntity,
        private val userProfessional: Boolean,
        private val outEventId: String,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            ValorantFiltersFragment.newInstance(discipline, filter, userProfessional, outEventId)
    }

    /**
     * Forwards the required UserEntity to VerificationFragment.newInstance and declares Fragment
     * as the return type.
     */
    class VerificationScreen(
        private val userInfo: UserEntity,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory): Fragment =
            VerificationFragment.newInstance(userInfo)
    }

    /**
     * Takes only the profile and calls VolleyballCareerCreateFragment.newInstance with it.
     */
    class VolleyballCareerScreen(
        private val sportsmanProfile: SportsmanProfileEntity,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            VolleyballCareerCreateFragment.newInstance(sportsmanProfile)
    }

    /**
     * Four-value filter screen with a VolleyballFilterEntity.
     */
    class VolleyballFiltersScreen(
        private val discipline: String,
        private val filter: VolleyballFilterEntity,
        private val userProfessional: Boolean,
        private val outEventId: String,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            VolleyballFiltersFragment.newInstance(discipline, filter, userProfessional,
                outEventId)
    }

    object WalletScreen : JustScreen() {
        /**
         * Calls WalletFragment.newInstance with no arguments on every call.
         */
        override fun createFragment(factory: FragmentFactory) =
            WalletFragment.newInstance()
    }

    /**
     * Unlike the screens that call newInstance, this one passes pageUrl and the eventIds list
     * straight into the WebViewFragment constructor.
     */
    class WebViewFragmentScreen(
        private val pageUrl: String,
        private val eventIds: List<String>,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory): Fragment =
            WebViewFragment(pageUrl, eventIds)
    }

    object WelcomeScreen : JustScreen() {
        /**
         * A singleton that constructs a new WelcomeFragment on each call.
         */
        override fun createFragment(factory: FragmentFactory) =
            WelcomeFragment()
    }

    class WowCareerCreateScreen(
        private val sportsmanProfile: SportsmanProfileEntity,
    ) : JustScreen() {
        /**
         * Passes the profile by name to WowCareerCreateFragment.newInstance.
         */
        override fun createFragment(factory: FragmentFactory) =
            WowCareerCreateFragment.newInstance(sportsmanProfile = sportsmanProfile)
    }

    /**
     * Like the other game filter screens without a professional flag, it forwards only discipline,
     * filter and outEventId.
     */
    class WowFiltersScreen(
        private val discipline: String,
        private val filter: WowFilterEntity,
        private val outEventId: String,
    ) : JustScreen() {
        override fun createFragment(factory: FragmentFactory) =
            WowFiltersFragment.newInstance(discipline, filter, outEventId)
    }
}
