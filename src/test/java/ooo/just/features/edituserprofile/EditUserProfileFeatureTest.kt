/*
 * Exercises EditUserProfileFeature directly, with recording fakes of the user, auth and
 * connectivity repositories wrapped in the real use cases. Each fake appends a Call holding the
 * method name and arguments to a list, and the tests assert on that order: an alias check, then
 * updateUser with the profile fields, then refreshAlias on the auth side. Idling the main looper
 * lets the feature's main-thread work finish between wishes. The second test holds the alias check
 * open with a CompletableSubject and checks that the save made after it completes carries both
 * edits.
 */
package ooo.just.features.edituserprofile

import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.CompletableSubject
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.Gender
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.repo.AuthRepository
import ooo.just.domain.repo.InternetStateRepository
import ooo.just.domain.repo.UserRepository
import ooo.just.domain.usecases.CheckAliasUseCase
import ooo.just.domain.usecases.RefreshAliasUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.domain.usecases.user.SaveUserInfoUseCase
import ooo.just.features.Call
import ooo.just.features.recordingFake
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class EditUserProfileFeatureTest {

    /**
     * Every UserRepository call, in order; index 0 is expected to be checkAlias and index 1
     * updateUser.
     */
    private val userCalls = mutableListOf<Call>()
    /**
     * Calls on the AuthRepository fake, used to check that refreshAlias follows a successful save.
     */
    private val authCalls = mutableListOf<Call>()

    /**
     * A Just ID that breaks the rules (too short, a space) is refused without asking the server; a
     * valid one is checked, then the profile is saved with it and the screen that opened the editor
     * gets the saved user.
     */
    @Test
    fun aJustIdIsCheckedThenSavedWithTheProfile() {
        // The value updateUser returns; the test expects this exact object in the UserInfoUpdated
        // news.
        val saved = UserEntity(id = "1", alias = "new_alias", userDescription = "", avatarUrl = null)
        // Any other repository method fails the test at once through error().
        val users = recordingFake<UserRepository>(userCalls) { method, _ ->
            when (method) {
                "checkAlias" -> Completable.complete()
                "updateUser" -> Single.just(saved)
                else -> error("unexpected $method")
            }
        }
        // The starting state has alias anna and gender Female, so the saved call can be checked
        // for both unchanged and new fields.
        val feature = EditUserProfileFeature(
            EditUserProfileFeature.State(fullName = "Anna", displayName = "Anna", alias = "anna", gender = Gender.Female),
            SaveUserInfoUseCase(users),
            RefreshAliasUseCase(recordingFake<AuthRepository>(authCalls) { _, _ -> Completable.complete() }),
            CheckAliasUseCase(users),
            GetInternetConnectionStatusUseCase(
                recordingFake<InternetStateRepository>(mutableListOf()) { _, _ -> Observable.just(ConnectionStatus.Connected) }
            )
        )
        val news = mutableListOf<EditUserProfileFeature.News>()
        // Observable.wrap turns the feature's news source into an Observable so it can be
        // collected into a list.
        Observable.wrap(feature.news).subscribe { news += it }

        feature.accept(EditUserProfileFeature.Wish.AliasChanged("ab"))
        feature.accept(EditUserProfileFeature.Wish.AliasChanged("an na"))
        idle()
        // No repository call at all, so invalid input never reaches checkAlias.
        assertTrue(userCalls.isEmpty())
        // isAliasAvailable is nullable; !! fails the test if no verdict was set.
        assertFalse(feature.state.isAliasAvailable!!)

        feature.accept(EditUserProfileFeature.Wish.AliasChanged("new_alias"))
        idle()

        // The valid alias is checked first, with the new alias as its only argument.
        assertEquals(Call("checkAlias", listOf("new_alias")), userCalls[0])
        val update = userCalls[1]
        assertEquals("updateUser", update.method)
        // updateUser(cover, avatar, phone, fullName, displayName, alias, country, city, email, gender, ...)
        assertEquals(listOf("Anna", "Anna", "new_alias"), update.args.subList(3, 6))
        // Index 9 is gender, which comes from the starting state because no gender wish was sent.
        assertEquals(Gender.Female, update.args[9])
        // refreshAlias runs exactly once, with the new alias.
        assertEquals(listOf(Call("refreshAlias", listOf("new_alias"))), authCalls)
        assertEquals(saved, (news.single() as EditUserProfileFeature.News.UserInfoUpdated).userInfo)
    }

    /** A Just ID still being checked while another field is saved is saved too, once the check passes. */
    @Test
    fun aJustIdStillBeingCheckedIsSavedOnceTheCheckPasses() {
        // A completable the test finishes by hand, so the alias check stays pending while the name
        // is edited.
        val check = CompletableSubject.create()
        val users = recordingFake<UserRepository>(userCalls) { method, _ ->
            when (method) {
                "checkAlias" -> check
                "updateUser" -> Single.just(UserEntity(id = "1", alias = "new_alias", userDescription = "", avatarUrl = null))
                else -> error("unexpected $method")
            }
        }
        val feature = EditUserProfileFeature(
            EditUserProfileFeature.State(fullName = "Anna", displayName = "Anna", alias = "anna", gender = Gender.Female),
            SaveUserInfoUseCase(users),
            RefreshAliasUseCase(recordingFake<AuthRepository>(authCalls) { _, _ -> Completable.complete() }),
            CheckAliasUseCase(users),
            GetInternetConnectionStatusUseCase(
                recordingFake<InternetStateRepository>(mutableListOf()) { _, _ -> Observable.just(ConnectionStatus.Connected) }
            )
        )

        feature.accept(EditUserProfileFeature.Wish.AliasChanged("new_alias"))
        idle()
        // The name changes while checkAlias has not yet completed.
        feature.accept(EditUserProfileFeature.Wish.NameChanged("Anna Smith"))
        idle()
        // Only after this does the test expect an updateUser call that carries both the new name
        // and the new alias.
        check.onComplete()
        idle()

        // Only the last call is checked; any calls made before it are not examined.
        val saved = userCalls.last()
        assertEquals("updateUser", saved.method)
        assertEquals(listOf("Anna Smith", "Anna Smith", "new_alias"), saved.args.subList(3, 6))
    }

    /**
     * Runs every task queued on Robolectric's paused main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
