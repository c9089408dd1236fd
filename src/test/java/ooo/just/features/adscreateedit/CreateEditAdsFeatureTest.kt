/*
 * Builds CreateEditAdsFeature over use cases backed by recording fakes of the ads, billing and
 * internet repositories. The tests send wishes and idle the main looper in between, and then check
 * the feature's state, its news and the recorded repository calls. The ads fake answers a created
 * vacancy with the id ad-1 and reports 0 stored free slots. The billing fake cancels every
 * purchase, and the internet fake always reports a connection. Firebase is started before each
 * test.
 */
package ooo.just.features.adscreateedit

import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import ooo.just.common.platform.form.FormError
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.OrganizationType
import ooo.just.domain.common.billing.BillingEvent
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.SportClubEntity
import ooo.just.domain.entities.ads.VacancyEntity
import ooo.just.domain.repo.AdsRepository
import ooo.just.domain.repo.BillingRepository
import ooo.just.domain.repo.InternetStateRepository
import ooo.just.domain.usecases.ads.CreateAdsUseCase
import ooo.just.domain.usecases.ads.GetAdsFreeSlotsCount
import ooo.just.domain.usecases.ads.PublishAdsUseCase
import ooo.just.domain.usecases.ads.SaveAdsFreeSlotsCount
import ooo.just.domain.usecases.ads.UpdateAdsUseCase
import ooo.just.domain.usecases.billing.ApproveOneTimeItemUseCase
import ooo.just.domain.usecases.billing.BuyOneTimeItemUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.features.Call
import ooo.just.features.recordingFake
import ooo.just.features.registration.startFirebase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** Creating and publishing a club's ad (a vacancy). */
@RunWith(AndroidJUnit4::class)
class CreateEditAdsFeatureTest {

    /**
     * Calls are kept separately for each repository, so a test can assert that billing saw nothing
     * while ads did.
     */
    private val adsCalls = mutableListOf<Call>()
    private val billingCalls = mutableListOf<Call>()

    /**
     * Any method not listed throws, so an unexpected ads call surfaces as an error instead of a
     * null.
     */
    private val ads = recordingFake<AdsRepository>(adsCalls) { method, args ->
        when (method) {
            "getAdsFreeSlotsCount" -> Single.just(0)
            "createAds" -> Single.just((args[0] as VacancyEntity).copy(id = "ad-1"))
            "publishAds", "saveAdsFreeSlotsCount" -> Completable.complete()
            else -> error("unexpected $method")
        }
    }

    // Like the app's billing stand-in, the store takes no money: every purchase is cancelled.
    private val billing = recordingFake<BillingRepository>(billingCalls) { method, _ ->
        if (method == "buyOneTimeItem") Single.just(Pair(BillingEvent.UserCancel, null)) else error("unexpected $method")
    }

    /**
     * The internet fake answers every call with Connected, and its calls are kept in a list no
     * test reads.
     */
    private val internet = recordingFake<InternetStateRepository>(mutableListOf()) { _, _ ->
        Observable.just(ConnectionStatus.Connected)
    }

    // A refused payment is reported to Crashlytics, as the app's start sets it up.
    @Before
    fun firebase() = startFirebase()

    /**
     * The feature starts with no vacancy, as when a new ad is being created, and every ads use
     * case shares the one ads fake.
     */
    private fun feature(club: SportClubEntity) = CreateEditAdsFeature(
        CreateEditAdsFeature.State(sportClub = club, vacancyEntity = null),
        CreateAdsUseCase(ads), PublishAdsUseCase(ads), UpdateAdsUseCase(ads), GetAdsFreeSlotsCount(ads),
        SaveAdsFreeSlotsCount(ads), BuyOneTimeItemUseCase(billing), ApproveOneTimeItemUseCase(billing),
        GetInternetConnectionStatusUseCase(internet)
    )

    @Test
    fun anEmptyFormReportsEveryMissingFieldAtOnceAndCreatesNothing() {
        // The club has no country or city, and no name or description has been typed, so all four
        // fields are missing.
        val feature = feature(club(country = null, city = null))
        idle()

        feature.accept(CreateEditAdsFeature.Wish.VacancyCreate)
        idle()

        // A single FormError carries every missing field, in the order name, country, city,
        // description.
        val error = feature.state.error as FormError
        assertEquals(
            listOf(ValidationError.MissingName, ValidationError.MissingCountry, ValidationError.MissingCity, ValidationError.MissingDescription),
            error.errors
        )
        // Validation stops the wish before the repository, so createAds is never reached.
        assertTrue(adsCalls.none { it.method == "createAds" })
    }

    /** A country chosen in the form is enough to pick the city, though the club itself has none. */
    @Test
    fun aCountryChosenInTheFormOpensTheCityPickerWithoutAnError() {
        val feature = feature(club(country = null, city = null))
        val news = mutableListOf<CreateEditAdsFeature.News>()
        // News is collected from the start, so the single ChooseCityClicked asserted below is the
        // only news emitted.
        Observable.wrap(feature.news).subscribe { news += it }
        idle()
        val russia = CountryEntity("ru", "RU", "Russia", "+7", 0.0, 0.0)

        // The country is picked in the form only, and the club itself still has none.
        feature.accept(CreateEditAdsFeature.Wish.ChangeCountry(russia))
        idle()
        feature.accept(CreateEditAdsFeature.Wish.ChooseCity)
        idle()

        // The form's country is enough: no select-country-first error is raised, and the city
        // picker news carries that same country.
        assertEquals(false, feature.state.isSelectCountryFirstError)
        assertEquals(russia, (news.single() as CreateEditAdsFeature.News.ChooseCityClicked).country)
    }

    /** Publishes a new ad of a club the server gave [freeSlots] free slots; the stored count is 0. */
    private fun publish(freeSlots: Int) = feature(
        club(CountryEntity("ru", "RU", "Russia", "+7", 0.0, 0.0), CityEntity("msk", "Moscow"), freeSlots)
    ).also {
        // Idling right after construction lets any work started when the feature was built finish
        // before the wishes arrive.
        idle()
        it.accept(CreateEditAdsFeature.Wish.VacancyNameChanged("Goalkeeper"))
        it.accept(CreateEditAdsFeature.Wish.VacancyDescriptionChanged("Two trainings a week"))
        idle()
        // Publishing a new ad first creates it, which is why createAds answers with ad-1 before
        // any publish or purchase happens.
        it.accept(CreateEditAdsFeature.Wish.VacancyPublish)
        idle()
    }

    @Test
    fun aFreeSlotTheServerGaveTheClubPublishesTheAdWithoutAPayment() {
        // The club has one free slot from the server, while the stored count from
        // getAdsFreeSlotsCount is 0.
        publish(freeSlots = 1)

        // publishAds is called exactly once, with ad-1, the id createAds returned, as its first
        // argument.
        assertEquals(Call("publishAds", listOf("ad-1", "")), adsCalls.single { it.method == "publishAds" })
        assertTrue(billingCalls.isEmpty())
    }

    @Test
    fun withoutFreeSlotsAnAdIsPublishedOnlyAfterAPaymentSoAnUnpaidOneStaysUnpublished() {
        // With no free slot, either on the club or in the stored count, a purchase is the only
        // route to publishing.
        val feature = publish(freeSlots = 0)

        // The ad is saved, the club's product is offered for sale, and the refused payment stops there.
        assertEquals("Goalkeeper", (adsCalls.single { it.method == "createAds" }.args[0] as VacancyEntity).title)
        // The purchase asks for the club's productId, ads-product, and once it is cancelled no
        // publishAds call follows.
        assertEquals(Call("buyOneTimeItem", listOf("ads-product")), billingCalls.single())
        assertTrue(adsCalls.none { it.method == "publishAds" })
        // The created ad stays in state with the id ad-1, even though it was not published.
        assertEquals("ad-1", feature.state.vacancyEntity?.id)
    }

    /**
     * Runs every task queued on the main looper before returning.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * productId is what buyOneTimeItem receives, and freeSlots becomes the club's
     * adsFreeSlotsCount.
     */
    private fun club(country: CountryEntity?, city: CityEntity?, freeSlots: Int = 0) = SportClubEntity(
        id = "club-1", name = "Dynamo", coverUrl = null, avatarUrl = null, organizationType = OrganizationType.Club,
        isWorkingWithDisabledPeople = false, alias = "dynamo", description = null, country = country, city = city,
        isCandidate = false, isMember = true, isProfessional = false, settings = null, league = null, discipline = null,
        adsCount = 0, adsFreeSlotsCount = freeSlots, productId = "ads-product"
    )
}
