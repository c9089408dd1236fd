/*
 * Drives the sportsman profile form directly, without the app's modules. The form is first
 * submitted empty, then filled in and submitted again. The main-thread scheduler is made to run
 * work in place, so state and news can be read right after each wish. The first submit must only
 * raise validation errors. The second must hand on the assembled profile as its single news.
 */
package ooo.just.features.createsportsmanprofile

import androidx.test.ext.junit.runners.AndroidJUnit4
import io.reactivex.Observable
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import ooo.just.common.platform.form.FormError
import ooo.just.domain.common.Disability
import ooo.just.domain.common.Experience
import ooo.just.domain.common.Gender
import ooo.just.domain.common.JobStatus
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.features.registration.startFirebase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/** The sportsman profile made after choosing a discipline, before its career is filled in. */
@RunWith(AndroidJUnit4::class)
class CreateSportsmanProfileFeatureTest {

    /**
     * Fixtures shared by the test; the same instances are expected back inside the emitted
     * profile.
     */
    private val football = JustDisciplineEntity("1", "Football", "football", true, false, true, false, false, false)
    private val russia = CountryEntity("7", "RU", "Russia", "7", 55.7, 37.6)
    private val moscow = CityEntity("70", "Moscow")

    @Before
    fun effectsOnTheTestThread() {
        // With trampoline, work posted to the main thread runs inline on the test thread, so no
        // waiting is needed between accept and assert.
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        startFirebase()
    }

    @After
    fun tearDown() = RxAndroidPlugins.reset()

    @Test
    fun theProfileGoesOnOnceCountryCityAndBirthDateAreGiven() {
        // The experience is left null on purpose; the assertion below shows how the feature fills
        // it in.
        val feature = CreateSportsmanProfileFeature(CreateSportsmanProfileFeature.State(football, experience = null))
        // A test observer records every news item from the start, so the empty submit can be shown
        // to emit none.
        val news = Observable.wrap(feature.news).test()

        feature.accept(CreateSportsmanProfileFeature.Wish.CreateSportsmanProfile)
        // The errors come as one FormError listing all three missing fields, in this order.
        assertEquals(
            listOf(ValidationError.MissingCountry, ValidationError.MissingCity, ValidationError.MissingDateOfBirth),
            (feature.state.error as FormError).errors,
        )
        news.assertNoValues()

        feature.accept(CreateSportsmanProfileFeature.Wish.ChangeCountry(russia))
        feature.accept(CreateSportsmanProfileFeature.Wish.ChangeCity(moscow))
        // The birth date is passed as a year-month-day string and comes back unchanged in the
        // profile.
        feature.accept(CreateSportsmanProfileFeature.Wish.ChangDateOfBirth("2000-05-17"))
        feature.accept(CreateSportsmanProfileFeature.Wish.SelectGender(Gender.Female))
        feature.accept(CreateSportsmanProfileFeature.Wish.SelectDisability(Disability.PhysicalImpairment))
        feature.accept(CreateSportsmanProfileFeature.Wish.CreateSportsmanProfile)

        // Without a chosen experience the profile is an amateur's, free to join a club.
        val next = news.values().single() as CreateSportsmanProfileFeature.News.NextClicked
        // Gender and the one chosen disability pass straight through, the disability as a
        // one-element list. The job status comes out as Free.
        assertEquals(
            SportsmanProfileEntity(
                experience = Experience.Amateur,
                discipline = football,
                jobStatus = JobStatus.Free,
                birthdate = "2000-05-17",
                gender = Gender.Female,
                disabilities = listOf(Disability.PhysicalImpairment),
                country = russia,
                city = moscow,
            ),
            next.sportsmanProfile,
        )
    }
}
