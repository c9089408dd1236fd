package ooo.just.features.registration

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.vk.api.sdk.auth.VKAuthCallback
import com.vk.api.sdk.exceptions.VKAuthException
import io.reactivex.Observable
import ooo.just.common.vendor.vkauth.VkLoginCallbackManagerNew
import ooo.just.domain.common.DisciplineType
import ooo.just.domain.common.Role
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.repo.AuthRepository
import ooo.just.domain.repo.ContactsRepository
import ooo.just.features.changephone.ChangePhoneFeature
import ooo.just.features.confirmemail.ConfirmEmailFeature
import ooo.just.features.confirmnewphone.ConfirmNewPhoneFeature
import ooo.just.features.disciplinetypes.DisciplineTypesFeature
import ooo.just.features.unknowndiscipline.UnknownDisciplineFeature
import ooo.just.features.verification.VerificationFeature
import ooo.just.justapp.JustApp
import ooo.just.justapp.SignedInApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Registration steps and account changes of a signed-in user, each screen's feature as the app's modules build it. */
@RunWith(AndroidJUnit4::class)
@Config(application = JustApp::class)
class AccountStepsTest {

    private val app = SignedInApp("ann")
    private val backend = app.backend

    @After
    fun stop() = app.close()

    /** The e-mail given on the confirm-e-mail screen is checked, saved and sent a confirmation. */
    @Test
    fun anEmailIsSentItsConfirmation() {
        val feature = app.get<ConfirmEmailFeature>("")
        val news = Observable.wrap(feature.news).test()
        app.send(feature, ConfirmEmailFeature.Wish.EmailChanged("ann@example.com"), ConfirmEmailFeature.Wish.ConfirmClicked)
        app.await(feature) { !it.isLoading }
        assertEquals("ann@example.com", (news.values().single() as ConfirmEmailFeature.News.EmailConfirmationSent).email)
        assertTrue(backend.call("ann", "GET", "api/users/ann", null).contains("ann@example.com"))
    }

    /** A new phone number (country code from the IP) is called, and its code confirms it as the account's. */
    @Test
    fun aNewPhoneIsConfirmedByItsCode() {
        val change = app.get<ChangePhoneFeature>()
        val sent = Observable.wrap(change.news).test()
        app.await(change) { it.selectedCountryCode != null }
        app.send(change, ChangePhoneFeature.Wish.ChangePhoneNumber("9005554433"), ChangePhoneFeature.Wish.SendSmsCode)
        app.await(change) { !it.isLoading }
        val call = sent.values().single() as ChangePhoneFeature.News.CallIncoming
        assertEquals("+79005554433", call.phoneWithCode)

        val confirm = app.get<ConfirmNewPhoneFeature>(call.callFrom)
        val changed = Observable.wrap(confirm.news).test()
        app.send(confirm, ConfirmNewPhoneFeature.Wish.UpdatePhoneAndResendIn(call.phoneWithCode, call.expiresIn),
            ConfirmNewPhoneFeature.Wish.SmsCodeChanged(backend.lastCode(call.phoneWithCode)))
        app.await(confirm) { !it.isLoading && changed.values().isNotEmpty() }
        assertTrue(backend.call("ann", "GET", "api/users/ann", null).contains("+79005554433"))
    }

    /** A discipline the app doesn't support is sent to the server, which gives it back to register with. */
    @Test
    fun anUnsupportedDisciplineIsAskedFor() {
        val feature = app.get<UnknownDisciplineFeature>("", DisciplineType.ClassicSport, Role.Sportsman, null)
        val news = Observable.wrap(feature.news).test()
        app.send(feature, UnknownDisciplineFeature.Wish.ChangeDisciplineName("Lacrosse"), UnknownDisciplineFeature.Wish.SupportDiscipline)
        app.await(feature) { !it.isLoading && news.values().isNotEmpty() }
        assertEquals("Lacrosse", (news.values().single() as UnknownDisciplineFeature.News.DisciplineCreated).discipline.name)
    }

    /** The chosen discipline type (classic sport or e-sport) goes on with the role. */
    @Test
    fun theChosenDisciplineTypeGoesOn() {
        val feature = app.get<DisciplineTypesFeature>(Role.Sportsman, false)
        val news = Observable.wrap(feature.news).test()
        app.send(feature, DisciplineTypesFeature.Wish.ChooseDisciplineType(DisciplineType.Esports), DisciplineTypesFeature.Wish.NavigateNext)
        app.await(feature) { news.values().isNotEmpty() }
        val chosen = news.values().single() as DisciplineTypesFeature.News.DisciplineTypeChosen
        assertEquals(listOf(DisciplineType.Esports, Role.Sportsman), listOf(chosen.disciplineType, chosen.role))
    }

    /** A Google account linked to the user is unlinked on the verification screen. */
    @Test
    fun aLinkedGoogleAccountIsUnlinked() {
        backend.call("ann", "PATCH", "api/user", """{"data":{"type":"users","attributes":{"googleIntegrationId":"g-ann"}}}""")
        val user = UserEntity(id = backend.userId("ann"), alias = "ann", userDescription = "", avatarUrl = null, googleIntegrationId = "g-ann")
        val feature = app.get<VerificationFeature>(user)
        feature.accept(VerificationFeature.Wish.SelectGoogleAccountAction)
        app.await(feature) { it.isGoogleRemovedNotificationVisible }
        assertFalse(backend.call("ann", "GET", "api/users/ann", null).contains("g-ann"))
    }

    /** A VK sign-in from an activity (nothing there answers an intent without a target) reports VK's answer, here a failure. */
    @Test
    fun aVkSignInReportsItsOutcome() {
        val started = Robolectric.buildActivity(AppCompatActivity::class.java).create()
        val vk = VkLoginCallbackManagerNew().apply { register(started.get()) }
        val activity = started.start().resume().get()
        shadowOf(activity.application).checkActivities(true)
        val failures = mutableListOf<VKAuthException>()
        vk.signIn(activity, object : VKAuthCallback {
            override fun onLoginFailed(authException: VKAuthException) { failures += authException }
        })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, failures.size)
    }

    /** A call with a run-out access token is answered 401; the app refreshes the token, keeps it and calls again. */
    @Test
    fun aRunOutAccessTokenIsRefreshed() {
        val auth = app.get<AuthRepository>()
        val old = auth.getAccessToken()
        backend.expireAccessTokens("ann")
        assertEquals(emptyList<Any>(), app.get<ContactsRepository>().getOutgoingRequests("", false).blockingGet())
        assertNotEquals(old, auth.getAccessToken())
    }
}
