package ooo.just.features.registration

import androidx.test.ext.junit.runners.AndroidJUnit4
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import ooo.just.common.platform.form.FormError
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.repo.CountriesRepository
import ooo.just.domain.usecases.CallToPhoneUseCase
import ooo.just.domain.usecases.CheckSmsCodeUseCase
import ooo.just.domain.usecases.GetAccessTokenByPhoneUseCase
import ooo.just.domain.usecases.GetUserCountryCodeUseCase
import ooo.just.features.phone.PhoneFeature
import ooo.just.features.phone.ValidationError
import ooo.just.features.phonecallcode.PhoneCallCodeFeature
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/**
 * Sign-in by phone: the number screen orders a flash call, the code screen takes the last four
 * digits of the calling number and asks for tokens.
 */
@RunWith(AndroidJUnit4::class)
class PhoneSignInTest {

    private val signIn = SignInBackend()
    private val auth = signIn.authRepository
    private val russia = CountryEntity("7", "RU", "Russia", "7", 55.7, 37.6)

    @Before
    fun effectsOnTheTestThread() {
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        RxAndroidPlugins.reset()
        signIn.close()
    }

    private fun phoneFeature() = PhoneFeature(
        GetUserCountryCodeUseCase(answering<CountriesRepository>("getLocalCountry" to Single.just(russia))),
        CallToPhoneUseCase(auth),
        signIn.online,
    )

    private fun orderCall(number: String): PhoneFeature.News.IncomingCall {
        val feature = phoneFeature()
        val news = Observable.wrap(feature.news).test()
        feature.accept(PhoneFeature.Wish.ChangePhoneNumber(number))
        feature.accept(PhoneFeature.Wish.SendSmsCode)
        return news.values().single() as PhoneFeature.News.IncomingCall
    }

    private fun codeFeature(call: PhoneFeature.News.IncomingCall) = PhoneCallCodeFeature(
        PhoneCallCodeFeature.State(phone = call.phoneWithCode, resendIn = call.expiresIn, callFrom = call.callFrom),
        CallToPhoneUseCase(auth),
        CheckSmsCodeUseCase(auth),
        GetAccessTokenByPhoneUseCase(auth),
        signIn.saveToken,
        signIn.online,
    )

    @Test
    fun anUnknownNumberConfirmedByItsCodeGoesOnToUserCreation() {
        // The local country's code goes before the number.
        val call = orderCall("9007654321")
        assertEquals("+79007654321", call.phoneWithCode)
        assertEquals(SignInBackend.CODE_SECONDS, call.expiresIn)

        val feature = codeFeature(call)
        val news = Observable.wrap(feature.news).test()
        // The fourth digit completes the code, which is then checked at once.
        feature.accept(PhoneCallCodeFeature.Wish.SmsCodeChanged(call.callFrom.takeLast(4)))

        // Nobody has this number (the token request answers 404): the number and code go on to
        // user creation, and nobody is signed in.
        val confirmed = news.values().single() as PhoneCallCodeFeature.News.SmsCodeConfirmedForAnonymous
        assertEquals("+79007654321", confirmed.phone)
        assertEquals(call.callFrom.takeLast(4), confirmed.smsCode)
        assertTrue(signIn.signedIn.isEmpty())
        feature.dispose()
    }

    @Test
    fun aRegisteredUserWithACodeAlreadySentIsSignedInByIt() {
        // Registering sent this number a code by SMS, which is still valid.
        signIn.backend.createUser("ivan", "Ivan Petrov", "+79001234567")

        // The server orders no call while a code is valid (409): the code screen opens anyway,
        // with the caller's number masked and a 60 second countdown.
        val call = orderCall("9001234567")
        assertEquals("+79001234567", call.phoneWithCode)
        assertEquals("+7 *** *******", call.callFrom)
        assertEquals(60, call.expiresIn)

        val feature = codeFeature(call)
        val news = Observable.wrap(feature.news).test()
        feature.accept(PhoneCallCodeFeature.Wish.SmsCodeChanged(signIn.backend.lastCode("+79001234567")))

        news.assertValue(PhoneCallCodeFeature.News.SmsCodeConfirmedForRegisteredUser)
        assertEquals(listOf("+79001234567"), signIn.signedIn)
        feature.dispose()
    }

    @Test
    fun theNumberIsCheckedBeforeAnyCallIsOrdered() {
        val feature = phoneFeature()
        feature.accept(PhoneFeature.Wish.SendSmsCode)
        assertEquals(listOf(ValidationError.MissingPhoneNumber), (feature.state.error as FormError).errors)

        // "+7" and nine digits are one character short.
        feature.accept(PhoneFeature.Wish.ChangePhoneNumber("900123456"))
        feature.accept(PhoneFeature.Wish.SendSmsCode)
        assertEquals(listOf(ValidationError.PhoneNumberTooShort), (feature.state.error as FormError).errors)
        assertEquals(false, feature.state.isLoading)
        assertNull(signIn.backend.lastCode("+7900123456"))
    }

    @Test
    fun aNumberSentBeforeTheCountryCodeLoadedIsSentAsTyped() {
        val feature = PhoneFeature(
            GetUserCountryCodeUseCase(answering<CountriesRepository>("getLocalCountry" to Single.never<CountryEntity>())),
            CallToPhoneUseCase(auth),
            signIn.online,
        )
        val news = Observable.wrap(feature.news).test()
        feature.accept(PhoneFeature.Wish.ChangePhoneNumber("79001234567"))
        feature.accept(PhoneFeature.Wish.SendSmsCode)
        assertEquals("+79001234567", (news.values().single() as PhoneFeature.News.IncomingCall).phoneWithCode)
    }
}
