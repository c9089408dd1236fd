/*
 * Runs EmailFeature and EmailCodeFeature against a SignInBackend, whose auth repository, online
 * check and token saver the two features share. A helper types an address into a fresh
 * EmailFeature and returns its single EmailCodeSent news. The address and expiry from that news
 * then seed an EmailCodeFeature. The tests cover an unknown address going through to user
 * creation, a repeated send refused with a conflict, a wrong code, and addresses rejected before
 * any request. Main-thread work runs on the test thread, so each assertion can follow accept
 * directly.
 */
package ooo.just.features.registration

import androidx.test.ext.junit.runners.AndroidJUnit4
import io.reactivex.Observable
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import ooo.just.domain.usecases.CheckEmailCodeUseCase
import ooo.just.domain.usecases.GetAccessTokenByEmailUseCase
import ooo.just.domain.usecases.SendEmailCodeUseCase
import ooo.just.features.email.EmailFeature
import ooo.just.features.email.ValidationError
import ooo.just.features.emailcode.EmailCodeFeature
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/** Sign-in by e-mail: the address screen sends a code, the code screen checks it and asks for tokens. */
@RunWith(AndroidJUnit4::class)
class EmailSignInTest {

    /**
     * JUnit builds a new test instance per test, so each test starts with its own backend, its own
     * codes and an empty signedIn list.
     */
    private val signIn = SignInBackend()
    private val auth = signIn.authRepository

    @Before
    fun effectsOnTheTestThread() {
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        RxAndroidPlugins.reset()
        // Closed after the scheduler reset, once no feature work is left to run.
        signIn.close()
    }

    private fun emailFeature() = EmailFeature(SendEmailCodeUseCase(auth), signIn.online)

    private fun codeFeature(email: String, resendIn: Int) = EmailCodeFeature(
        EmailCodeFeature.State(email = email, resendIn = resendIn),
        SendEmailCodeUseCase(auth),
        CheckEmailCodeUseCase(auth),
        GetAccessTokenByEmailUseCase(auth),
        signIn.saveToken,
        signIn.online,
    )

    /**
     * Each call builds a fresh EmailFeature, so only the backend remembers earlier sends; a second
     * call for the same address meets the code already issued.
     */
    private fun sendCode(email: String): EmailFeature.News.EmailCodeSent {
        val feature = emailFeature()
        val news = Observable.wrap(feature.news).test()
        feature.accept(EmailFeature.Wish.ChangeEmail(email))
        feature.accept(EmailFeature.Wish.SendCodeClicked)
        // single() fails the test unless exactly one news item was emitted, and the cast fails
        // unless it is EmailCodeSent.
        return news.values().single() as EmailFeature.News.EmailCodeSent
    }

    @Test
    fun anUnknownAddressConfirmedByItsCodeGoesOnToUserCreation() {
        val sent = sendCode("new@example.com")
        assertEquals("new@example.com", sent.email)
        // A first send counts down the backend's own code lifetime; compare the 90 seconds a
        // refused repeat gets below.
        assertEquals(SignInBackend.CODE_SECONDS, sent.expiresIn)

        // The countdown starts from the expiry the first screen reported.
        val feature = codeFeature(sent.email, sent.expiresIn)
        val news = Observable.wrap(feature.news).test()
        // The fourth digit completes the code, which is then checked at once.
        feature.accept(EmailCodeFeature.Wish.ChangeCode(signIn.backend.lastCode("new@example.com")))

        // The code is right but nobody has this address (the token request answers 404): the
        // address and code go on to user creation, and no account is saved.
        val confirmed = news.values().single() as EmailCodeFeature.News.EmailCodeConfirmedForAnonymous
        assertEquals("new@example.com", confirmed.email)
        assertEquals(signIn.backend.lastCode("new@example.com"), confirmed.code)
        assertTrue(signIn.signedIn.isEmpty())
        assertNull(feature.state.error)
        feature.dispose()
    }

    @Test
    fun aCodeAlreadySentStillOpensTheCodeScreen() {
        sendCode("twice@example.com")

        // The server refuses a second code while the first is valid (409); the code screen opens
        // anyway, counting down 90 seconds.
        val again = sendCode("twice@example.com")
        assertEquals("twice@example.com", again.email)
        // The 409 yields a fixed 90 seconds rather than CODE_SECONDS.
        assertEquals(90, again.expiresIn)
    }

    @Test
    fun aWrongCodeIsAnErrorAndSignsNobodyIn() {
        val sent = sendCode("wrong@example.com")
        // Each digit is raised by one modulo 10, so every position differs from the real code,
        // e.g. 1289 becomes 2390 and 9 wraps to 0.
        val wrong = signIn.backend.lastCode("wrong@example.com").map { '0' + (it - '0' + 1) % 10 }.joinToString("")

        val feature = codeFeature(sent.email, sent.expiresIn)
        val news = Observable.wrap(feature.news).test()
        feature.accept(EmailCodeFeature.Wish.ChangeCode(wrong))

        // A wrong code leaves an error in the state, stops loading, emits no news and saves no
        // tokens.
        assertNotNull(feature.state.error)
        assertEquals(false, feature.state.isLoading)
        news.assertNoValues()
        assertTrue(signIn.signedIn.isEmpty())
        feature.dispose()
    }

    @Test
    fun theAddressIsCheckedBeforeAnyCodeIsSent() {
        val feature = emailFeature()
        // An empty address is refused as missing before any request.
        feature.accept(EmailFeature.Wish.SendCodeClicked)
        assertEquals(ValidationError.MissingEmail, feature.state.error)

        // An address without @ is refused as invalid.
        feature.accept(EmailFeature.Wish.ChangeEmail("name.example.com"))
        feature.accept(EmailFeature.Wish.SendCodeClicked)
        assertEquals(ValidationError.InvalidEmail, feature.state.error)
        assertEquals(false, feature.state.isLoading)
        // lastCode answers null here, so no code was ever issued for this address.
        assertNull(signIn.backend.lastCode("name.example.com"))
    }
}
