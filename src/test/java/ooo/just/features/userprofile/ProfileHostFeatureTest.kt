/*
 * Builds ProfileHostFeature directly, with real use cases over recording fakes, and checks its
 * state and news. The auth fake answers "me" to every call, so feature("me") is the user's own
 * profile and any other alias is someone else's. The user repository fake serves users from an
 * in-memory map, completes blockUser, and throws on any other method; it logs every call in
 * userCalls. Every feature() call idles the main looper, so the first load has finished before a
 * test sends wishes. Tests cover which tabs are hidden, a failing unread count, confirmed
 * blocking, and the options sheet closing.
 */
package ooo.just.features.userprofile

import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.io.IOException
import ooo.just.domain.common.Experience
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.OrganizationType
import ooo.just.domain.common.UserSocialVisibility
import ooo.just.domain.common.WageCurrency
import ooo.just.domain.entities.SportClubEntity
import ooo.just.domain.entities.SportClubManagerEntity
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.entities.UserSettingsEntity
import ooo.just.domain.entities.career.WowCareerEntity
import ooo.just.domain.repo.AuthRepository
import ooo.just.domain.repo.ClubsRepository
import ooo.just.domain.repo.FileRepository
import ooo.just.domain.repo.NotificationsRepository
import ooo.just.domain.repo.SportsmanProfileRepository
import ooo.just.domain.repo.UserRepository
import ooo.just.domain.usecases.AddUserToFavoritesUseCase
import ooo.just.domain.usecases.BlockUserUseCase
import ooo.just.domain.usecases.ChangeSportsmanExperienceUseCase
import ooo.just.domain.usecases.DeleteSportsmanInfoUseCase
import ooo.just.domain.usecases.GetUserAliasUseCase
import ooo.just.domain.usecases.GetUserUseCase
import ooo.just.domain.usecases.LeaveSportClubUseCase
import ooo.just.domain.usecases.RemoveUserFromFavoritesUseCase
import ooo.just.domain.usecases.ReportClubUseCase
import ooo.just.domain.usecases.ReportUserUseCase
import ooo.just.domain.usecases.UnblockUserUseCase
import ooo.just.domain.usecases.notifications.GetNotificationsUnreadCountUseCase
import ooo.just.domain.usecases.share.ShareAliasUseCase
import ooo.just.features.Call
import ooo.just.features.recordingFake
import ooo.just.features.registration.startFirebase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The profile host: who the user is decides the tabs; an option runs only once it is confirmed. */
@RunWith(AndroidJUnit4::class)
class ProfileHostFeatureTest {

    /**
     * The user repository fake appends one Call(method, args) here per call, in order, which lets
     * tests check both what was called and with what.
     */
    private val userCalls = mutableListOf<Call>()
    /**
     * getUser reads this map with getValue, so an alias that was not put in first throws instead
     * of returning a user.
     */
    private val users = mutableMapOf<String, UserEntity>()

    /**
     * unreadCount defaults to a stream emitting 3, which the own-profile test expects to see in
     * state.
     */
    private fun feature(alias: String, unreadCount: Observable<Int> = Observable.just(3)): ProfileHostFeature {
        val userRepository = recordingFake<UserRepository>(userCalls) { method, args ->
            when (method) {
                "getUser" -> Single.just(users.getValue(args[0] as String))
                "blockUser" -> Completable.complete()
                else -> error("unexpected $method")
            }
        }
        // Shared handler for repositories the tested paths must not use: any call throws an error
        // naming the method.
        val unexpected = { method: String, _: List<Any?> -> error("unexpected $method") }
        return ProfileHostFeature(
            alias = alias,
            isShowCareerFirst = null,
            getUserAlias = GetUserAliasUseCase(recordingFake<AuthRepository>(mutableListOf()) { _, _ -> "me" }),
            getUser = GetUserUseCase(userRepository),
            reportUser = ReportUserUseCase(userRepository),
            reportClub = ReportClubUseCase(recordingFake<ClubsRepository>(mutableListOf(), unexpected)),
            blockUser = BlockUserUseCase(userRepository),
            unblockUser = UnblockUserUseCase(userRepository),
            addUserToFavorites = AddUserToFavoritesUseCase(userRepository),
            removeUserFromFavorites = RemoveUserFromFavoritesUseCase(userRepository),
            deleteSportsmanInfo = DeleteSportsmanInfoUseCase(recordingFake<SportsmanProfileRepository>(mutableListOf(), unexpected)),
            leaveSportClub = LeaveSportClubUseCase(recordingFake<ClubsRepository>(mutableListOf(), unexpected)),
            changeSportsmanExperience = ChangeSportsmanExperienceUseCase(recordingFake<SportsmanProfileRepository>(mutableListOf(), unexpected)),
            shareAlias = ShareAliasUseCase(recordingFake<FileRepository>(mutableListOf(), unexpected)),
            getNotificationsUnreadCount = GetNotificationsUnreadCountUseCase(
                recordingFake<NotificationsRepository>(mutableListOf()) { _, _ -> unreadCount }
            )
        ).also { idle() }
    }

    /**
     * The own profile always has the career tab (it offers to become a sportsman without one) and
     * counts its unread notifications; another user's career tab shows only with a career the user
     * doesn't hide, and the club tab only with a club. The tabs get what they show as news.
     */
    @Test
    fun tabsFollowWhoseProfileItIsAndWhatItHolds() {
        users["me"] = user("me")
        // Anna has a career she hides and a club, so she should lose the career tab but keep the
        // club tab.
        users["anna"] = user("anna", career = true, hideCareer = true, club = true)
        users["boris"] = user("boris")

        val own = feature("me")
        // The own profile keeps the career tab even without a career, and with no club its club
        // tab is hidden.
        assertFalse(own.state.isCareerTabHidden)
        assertTrue(own.state.isClubTabHidden)
        assertEquals(3, own.state.notificationUnreadCount)
        // The first user fetch is for "me", with true as the second argument.
        assertEquals(Call("getUser", listOf("me", true)), userCalls.first())

        val anna = feature("anna")
        // This news list is subscribed after feature() has already idled, so it holds only what
        // the explicit LoadUserInfo below produces.
        val annaNews = news(anna)
        anna.accept(ProfileHostFeature.Wish.LoadUserInfo)
        idle()
        assertTrue(anna.state.isCareerTabHidden)
        assertFalse(anna.state.isClubTabHidden)
        // Another user's profile shows an unread count of 0, even though the fake would emit 3.
        assertEquals(0, anna.state.notificationUnreadCount)
        assertEquals(
            listOf("UserInfoLoaded", "CareerLoaded", "SportClubLoaded"),
            annaNews.map { it::class.java.simpleName }
        )
        // isSelf is false because "anna" differs from the signed-in alias "me".
        assertFalse((annaNews.first() as ProfileHostFeature.News.UserInfoLoaded).isSelf)

        // Boris has no career, so his career tab is hidden.
        assertTrue(feature("boris").state.isCareerTabHidden)
    }

    /** The own profile stays on screen when its unread notifications count can't be fetched. */
    @Test
    fun theOwnProfileStaysWhenItsUnreadCountFails() {
        startFirebase()
        users["me"] = user("me")
        // The unread-count stream fails at once; the profile must still load, with no error in
        // state.
        val own = feature("me", unreadCount = Observable.error(IOException("offline")))
        assertNull(own.state.error)
        assertEquals("me", own.state.userInfo?.alias)
    }

    /** Blocking asks first; once confirmed, the user is blocked and the profile says so. */
    @Test
    fun blockingAUserWaitsForTheConfirmation() {
        users["anna"] = user("anna")
        val feature = feature("anna")

        feature.accept(ProfileHostFeature.Wish.ShowOptionsMenu)
        // BlockUser only asks for confirmation: the options menu closes and the repository is not
        // called yet.
        feature.accept(ProfileHostFeature.Wish.BlockUser)
        idle()
        assertEquals(Confirmation.BlockUser, feature.state.confirmation)
        assertFalse(feature.state.optionsMenuVisible)
        assertTrue(userCalls.none { it.method == "blockUser" })

        // Only the confirmation triggers blockUser with the profile's alias. It then clears the
        // pending confirmation, marks the user blocked and sets the UserBlocked notification.
        feature.accept(ProfileHostFeature.Wish.ConfirmBlockingUser)
        idle()
        assertEquals(Call("blockUser", listOf("anna")), userCalls.last())
        assertNull(feature.state.confirmation)
        assertTrue(feature.state.isBlocked)
        assertEquals(Notification.UserBlocked, feature.state.notification)
    }

    /** Edit profile, account verification and settings each close the options sheet as they open. */
    @Test
    fun theOptionsSheetClosesOnEachChoice() {
        users["me"] = user("me")
        val feature = feature("me")
        val news = news(feature)

        for (choice in listOf(ProfileHostFeature.Wish.EditProfile, ProfileHostFeature.Wish.VerifyAccount, ProfileHostFeature.Wish.ShowSettings)) {
            // The menu is reopened before each choice so that every check starts with the sheet
            // visible.
            feature.accept(ProfileHostFeature.Wish.ShowOptionsMenu)
            feature.accept(choice)
            idle()
            assertFalse(feature.state.optionsMenuVisible)
        }
        // Each choice emits its own news once, in the order the choices were made.
        assertEquals(listOf("EditProfileClicked", "VerificationClicked", "SettingsClicked"), news.map { it::class.java.simpleName })
    }

    /**
     * Returns a list that grows as news arrives after this subscription; earlier news is not
     * replayed into it.
     */
    private fun news(feature: ProfileHostFeature): List<ProfileHostFeature.News> =
        mutableListOf<ProfileHostFeature.News>().also { news -> Observable.wrap(feature.news).subscribe { news += it } }

    /**
     * Runs the work queued on Robolectric's paused main looper, so the feature's results are in
     * state before the asserts read it.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Builds a user whose settings take the first value of each enum. hideCareer goes to
     * isCareerTabHidden, career adds a sportsman profile and a WoW career, and club adds a manager
     * profile that belongs to a member club.
     */
    private fun user(alias: String, career: Boolean = false, hideCareer: Boolean = false, club: Boolean = false) =
        UserEntity(
            id = "id-$alias",
            alias = alias,
            userDescription = "",
            avatarUrl = null,
            userSettings = UserSettingsEntity(
                id = "settings-$alias",
                currency = WageCurrency.values().first(),
                phoneNumberVisibility = UserSocialVisibility.values().first(),
                canAddMeToContacts = UserSocialVisibility.values().first(),
                canMessageMe = UserSocialVisibility.values().first(),
                canTrackMyOnlineStatus = UserSocialVisibility.values().first(),
                contactSync = false,
                hideMeInSearchResults = false,
                isWageHidden = false,
                isCareerTabHidden = hideCareer,
                isSportClubTabHidden = false
            ),
            sportsmanProfile = if (career) {
                SportsmanProfileEntity(experience = Experience.Amateur, discipline = null, jobStatus = JobStatus.Free)
            } else null,
            career = if (career) WowCareerEntity("Thrall", null, emptyList(), null, null) else null,
            managerProfile = if (club) {
                SportClubManagerEntity(
                    id = "manager-$alias", position = "coach", alias = alias, name = alias,
                    sportClub = SportClubEntity(
                        id = "club", name = "Club", coverUrl = null, avatarUrl = null,
                        organizationType = OrganizationType.Club, isWorkingWithDisabledPeople = false,
                        alias = "club", description = null, country = null, city = null,
                        isCandidate = false, isMember = true, isProfessional = false,
                        settings = null, league = null, discipline = null, adsCount = 0, adsFreeSlotsCount = 0
                    )
                )
            } else null
        )
}
