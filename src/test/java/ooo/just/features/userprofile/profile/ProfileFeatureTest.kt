/*
 * Drives the profile feature through its wishes. Each repository is a recordingFake whose answer
 * lambda gets the method name and arguments. The contacts, user and tournaments fakes log their
 * calls into lists that the tests read back as Call entries. The feature and those lists are
 * fields, so JUnit's fresh instance per test gives each test its own. Each test subscribes to news
 * before its first wish, then runs the main looper with idle() before it reads state, call logs or
 * news.
 */
package ooo.just.features.userprofile.profile

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import ooo.just.common.entities.ImageType
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.ContactStatus
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.repo.ContactsRepository
import ooo.just.domain.repo.FileRepository
import ooo.just.domain.repo.InternetStateRepository
import ooo.just.domain.repo.MediaRepository
import ooo.just.domain.repo.PushRepository
import ooo.just.domain.repo.SportsmanProfileRepository
import ooo.just.domain.repo.SubscriptionRepository
import ooo.just.domain.repo.TournamentsRepository
import ooo.just.domain.repo.UserRepository
import ooo.just.domain.usecases.AcceptUserRequestUseCase
import ooo.just.domain.usecases.CopyToClipboardUseCase
import ooo.just.domain.usecases.FollowUserUseCase
import ooo.just.domain.usecases.GetSportsmanClubListUseCase
import ooo.just.domain.usecases.OpenNetworkUrlUseCase
import ooo.just.domain.usecases.UnfollowUserUseCase
import ooo.just.domain.usecases.billing.GetUserSubscriptionFromServerUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.domain.usecases.push.UpdateFCMTokenUseCase
import ooo.just.domain.usecases.remoteimage.DeleteImageUseCase
import ooo.just.domain.usecases.remoteimage.UploadFilesUseCase
import ooo.just.domain.usecases.share.SendToTelegramUseCase
import ooo.just.domain.usecases.share.ShareAliasUseCase
import ooo.just.domain.usecases.share.ShareTextUseCase
import ooo.just.domain.usecases.tournaments.GetUserTournamentsUseCase
import ooo.just.domain.usecases.user.SaveUserInfoUseCase
import ooo.just.domain.usecases.user.UpdateSocialNetworksUseCase
import ooo.just.features.Call
import ooo.just.features.recordingFake
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The profile tab: adding the user to contacts, and the user's own video presentations. */
@RunWith(AndroidJUnit4::class)
class ProfileFeatureTest {

    /**
     * Calls made on the contacts fake; the follow test expects exactly one, followUser with the
     * alias.
     */
    private val contactCalls = mutableListOf<Call>()
    /**
     * Calls made on the user fake; in the video test its single entry is the updateUser call,
     * whose arguments are checked by position.
     */
    private val userCalls = mutableListOf<Call>()
    /**
     * Calls made on the tournaments fake, read to check which user id the tournament list was
     * asked for.
     */
    private val tournamentCalls = mutableListOf<Call>()

    /**
     * Real use cases over fakes, so the feature runs its own logic and only the repository edges
     * are scripted.
     */
    private val feature = run {
        // Every contacts method completes at once, so follow and accept requests succeed without
        // delay.
        val contacts = recordingFake<ContactsRepository>(contactCalls) { _, _ -> Completable.complete() }
        // Only updateUser gets an answer; any other user repository method throws, so an
        // unexpected call surfaces in the test.
        val users = recordingFake<UserRepository>(userCalls) { method, args ->
            if (method == "updateUser") {
                // The returned user carries the argument at index 14 as videoPresentationUrl2, the
                // third of the four slot arguments the video test reads through subList(12, 16); a
                // link saved in slot 2 comes back in the same slot.
                Single.just(UserEntity(id = "1", alias = "me", userDescription = "", avatarUrl = null, videoPresentationUrl2 = args[14] as String?))
            } else error("unexpected $method")
        }
        // The file and media fakes throw on every method and keep no log, since no test here
        // expects clipboard, sharing or image calls.
        val files = recordingFake<FileRepository>(mutableListOf()) { method, _ -> error("unexpected $method") }
        val media = recordingFake<MediaRepository>(mutableListOf()) { method, _ -> error("unexpected $method") }
        // The subscription fake answers with Single.never, so that lookup never emits; the club
        // and tournament fakes answer with empty lists.
        ProfileFeature(
            Fragment(),
            AcceptUserRequestUseCase(contacts),
            FollowUserUseCase(contacts),
            UnfollowUserUseCase(contacts),
            CopyToClipboardUseCase(files),
            ShareTextUseCase(files),
            ShareAliasUseCase(files),
            UpdateSocialNetworksUseCase(users),
            OpenNetworkUrlUseCase(users),
            SaveUserInfoUseCase(users),
            UploadFilesUseCase(media),
            DeleteImageUseCase(media),
            GetSportsmanClubListUseCase(recordingFake<SportsmanProfileRepository>(mutableListOf()) { _, _ -> Single.just(emptyList<Any>()) }),
            GetUserTournamentsUseCase(recordingFake<TournamentsRepository>(tournamentCalls) { _, _ -> Single.just(emptyList<Any>()) }),
            GetUserSubscriptionFromServerUseCase(recordingFake<SubscriptionRepository>(mutableListOf()) { _, _ -> Single.never<Any>() }),
            GetInternetConnectionStatusUseCase(
                recordingFake<InternetStateRepository>(mutableListOf()) { _, _ -> Observable.just(ConnectionStatus.Connected) }
            ),
            SendToTelegramUseCase(files),
            UpdateFCMTokenUseCase(recordingFake<PushRepository>(mutableListOf()) { _, _ -> Completable.complete() })
        )
    }

    /**
     * Another user's profile loads their tournaments; adding them to contacts follows them by
     * alias, marks the request as sent and tells the host.
     */
    @Test
    fun addingAnotherUserToContactsFollowsThemAndTellsTheHost() {
        // Subscribed before any wish so that news emitted while the wishes are handled is kept;
        // Observable.wrap turns the feature's news source into an Observable.
        val news = mutableListOf<ProfileFeature.News>()
        Observable.wrap(feature.news).subscribe { news += it }
        // isSelf = false makes this another user's profile, so the contact status and tournament
        // load apply to user 42.
        feature.accept(ProfileFeature.Wish.ShowUserInfo(UserEntity(id = "42", alias = "anna", userDescription = "", avatarUrl = null), isSelf = false))
        idle()
        assertEquals(ContactStatus.NotInContacts, feature.state.contactStatus)
        // single() also checks that the tournaments were asked for exactly once, and with the
        // shown user's id rather than the alias.
        assertEquals("42", tournamentCalls.single().args[0])

        feature.accept(ProfileFeature.Wish.AddRemoveFromContacts)
        idle()

        // Following goes by alias, so the only contacts call is followUser with anna.
        assertEquals(listOf(Call("followUser", listOf("anna"))), contactCalls)
        assertEquals(ContactStatus.RequestSent, feature.state.contactStatus)
        // The request also sets a notification in state and emits exactly one piece of news,
        // UserFollowed, for the host.
        assertEquals(ProfileNotification.AddToContactsRequestSent, feature.state.notification)
        assertTrue(news.single() is ProfileFeature.News.UserFollowed)
    }

    /**
     * On the own profile an empty video slot opens the link editor for that slot, and the link is
     * saved in that slot.
     */
    @Test
    fun aVideoLinkIsSavedInTheSlotItWasAddedTo() {
        // isSelf = true opens the own profile, and slot index 2 is empty on this user; both wishes
        // are queued before one idle().
        feature.accept(ProfileFeature.Wish.ShowUserInfo(UserEntity(id = "1", alias = "me", userDescription = "", avatarUrl = null), isSelf = true))
        feature.accept(ProfileFeature.Wish.ShowVideoPresentationOptions(2))
        idle()
        assertTrue(feature.state.videoPresentationUpdatingVisible)

        feature.accept(ProfileFeature.Wish.ChangeVideoPresentationLink("https://youtu.be/abc"))
        idle()

        // single() fails if saving made any user call besides the one updateUser.
        val update = userCalls.single()
        // updateUser(..., videoPresentationUrl, videoPresentationUrl1, videoPresentationUrl2, ...)
        assertEquals(listOf(null, null, "https://youtu.be/abc", null), update.args.subList(12, 16))
        // The state's slot 2 holds the link after the save, the same slot the updateUser arguments
        // carried it in.
        assertEquals("https://youtu.be/abc", feature.state.videoPresentationUrls[2])
    }

    /** A cover picker closed without a pick leaves the next cropped avatar an avatar, not a cover. */
    @Test
    fun anAvatarPickedAfterAClosedCoverPickerIsCroppedAsTheAvatar() {
        val news = mutableListOf<ProfileFeature.News>()
        Observable.wrap(feature.news).subscribe { news += it }
        // A cover choice, a dismissal with no pick, then an avatar choice: only the last selection
        // may decide the crop's image type.
        feature.accept(ProfileFeature.Wish.SelectUploadingCover)
        feature.accept(ProfileFeature.Wish.DismissImagePicker)
        feature.accept(ProfileFeature.Wish.SelectUploadingAvatar)
        feature.accept(ProfileFeature.Wish.CropImage("/photo.jpg"))
        idle()

        // single() also shows that selecting and dismissing emitted no news; only the crop request
        // did, tagged Avatar.
        assertEquals(ImageType.Avatar, (news.single() as ProfileFeature.News.OpenImageCrop).imageType)
    }

    /**
     * Runs every task queued on Robolectric's main looper, so results posted there are visible to
     * the asserts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
