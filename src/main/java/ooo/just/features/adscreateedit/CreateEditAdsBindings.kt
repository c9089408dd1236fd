/*
 * Wires the create/edit ad screen's feature to its view, to the shared event bus and to
 * navigation. Country and city picks arriving on the bus under inEventId become feature wishes.
 * The feature's news is turned into list-screen messages on outEventId and into navigation events.
 * Once a view is attached, state flows to it as a view model and its UI events flow back as
 * wishes.
 */
package ooo.just.features.adscreateedit

import androidx.lifecycle.LifecycleOwner

import com.badoo.binder.using

import ooo.just.common.navigation.Coordinator
import ooo.just.common.platform.form.FormError
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.AdsEditItem
import ooo.just.common.platform.recyclerview.items.BlackButtonItem
import ooo.just.common.platform.recyclerview.items.WhiteButtonItem
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.CitiesSharedEvent
import ooo.just.common.sharedfeature.events.CountriesSharedEvent
import ooo.just.common.sharedfeature.events.ads.AdsListShowMessageSharedEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings
import ooo.just.domain.entities.ads.AdsNotification
import ooo.just.features.adscreateedit.CreateEditAdsFeature.News
import ooo.just.features.adscreateedit.CreateEditAdsFeature.Wish
import ooo.just.features.adscreateedit.CreateEditAdsView.UiEvent
import ooo.just.features.adscreateedit.CreateEditAdsView.ViewModel

/**
 * The bindings between [CreateEditAdsFeature] and [CreateEditAdsView].
 */

@Suppress("ReactiveStreamsUnusedPublisher")
class CreateEditAdsBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: CreateEditAdsFeature,
    sharedFeature: SharedFeature,
    coordinator: Coordinator,
    inEventId: String,
    outEventId: String
) : FeatureDisposeAndroidBindings<CreateEditAdsView, CreateEditAdsFeature>(
    lifecycleOwner,
    feature
) {

    /**
     * These connections are made at construction and do not depend on a view, so picker results
     * and news are handled even before setup runs.
     */
    init {
        // Only country and city events become wishes; any other shared event on this id maps to
        // null and is dropped.
        sharedFeature.setSharedEventListener(
            inEventId,
            lifecycleOwner
        ) { _, sharedEvent ->
            val wish = when (sharedEvent) {
                is CountriesSharedEvent -> Wish.ChangeCountry(sharedEvent.country)
                is CitiesSharedEvent -> Wish.ChangeCity(sharedEvent.city)
                else -> null
            }
            wish?.let { w -> feature.accept(w) }
        }

        // Create, update and publish news notify the ads list under outEventId with the ad id;
        // every other news item maps to null, so nothing is sent to the shared feature for it.
        binder.bind(
            feature.news to sharedFeature using { news: News ->
                when (news) {
                    is News.AdCreated -> AdsListShowMessageSharedEvent(outEventId, AdsNotification.Created, news.adId)
                    is News.AdUpdate -> AdsListShowMessageSharedEvent(outEventId, AdsNotification.Updated, news.adId)
                    is News.AdPublished -> AdsListShowMessageSharedEvent(outEventId, AdsNotification.Published, news.adId)
                    else -> null
                }
            }
        )

        // The when has no else, so the compiler forces a branch for every News type; a newly added
        // News type needs a navigation mapping here.
        binder.bind(
            feature.news to coordinator using { news: News ->
                when (news) {
                    // Finishing a create, update or publish leaves the screen the same way the
                    // back button does.
                    News.BackClicked -> CreateEditAdsNavigationEvent.BackClicked
                    is News.AdCreated -> CreateEditAdsNavigationEvent.BackClicked
                    is News.AdUpdate -> CreateEditAdsNavigationEvent.BackClicked
                    is News.AdPublished -> CreateEditAdsNavigationEvent.BackClicked
                    // inEventId goes to the picker so its result comes back on the id the init
                    // listener watches, closing the loop to ChangeCountry or ChangeCity.
                    News.ChooseCountryClicked -> CreateEditAdsNavigationEvent.ChooseCountryClicked(inEventId)
                    is News.ChooseCityClicked -> CreateEditAdsNavigationEvent.ChooseCityClicked(
                        inEventId,
                        news.country
                    )
                }
            }
        )
    }

    /**
     * Runs per attached view: state is rendered first, then the view's events are fed back to the
     * feature.
     */
    override fun setup(view: CreateEditAdsView) {
        // 1. Map the Feature's state to the view model and pass it to the view
        binder.bind(feature to view using { state: CreateEditAdsFeature.State -> state.toViewModel() })
        // 2. Map the view's UI events to wishes for the Feature
        binder.bind(view to feature using { uiEvent: UiEvent -> uiEvent.toWish() })
    }

    /**
     * Builds the view model from state, turning the nullable error into per-field flags.
     */
    private fun CreateEditAdsFeature.State.toViewModel(): ViewModel {
        // A new ad (no vacancyEntity) shows the edit form plus both buttons; an existing one shows
        // only the form.
        val items = when (vacancyEntity) {
            null -> listOf<HeterogeneousAdapter.Item>(AdsEditItem, WhiteButtonItem, BlackButtonItem)
            else -> listOf<HeterogeneousAdapter.Item>(AdsEditItem)
        }
        val vacancyName = vacancyName
        val gender = gender
        // A missing country or city renders as an empty string rather than null.
        val country = country?.name.orEmpty()
        val city = city?.name.orEmpty()
        val ageRange = ageRange
        val needSelectCountryFirst = isSelectCountryFirstError
        val experienceLevel = experienceLevel
        val isForDisabledPeople = isForDisabledPeople
        val vacancyDescription = vacancyDescription
        val wageFrom = wageFrom
        val isExistingVacancy = vacancyEntity != null
        val isGenderSelectionVisible = genderSelectionVisible
        val isSportsmenLevelSelectionVisible = sportsmenLevelSelectionVisible
        val loading = isLoading
        // Field flags are set only for a FormError and only when its errors set holds that exact
        // validation error.
        val showVacancyNameError = error is FormError && ValidationError.MissingName in error.errors
        val showCountryError = error is FormError && ValidationError.MissingCountry in error.errors
        val showCityError = error is FormError && ValidationError.MissingCity in error.errors
        // The wage field shows one error flag for either an invalid or a missing starting wage.
        val showWageError = error is FormError && ValidationError.InvalidWage in error.errors ||
            error is FormError && ValidationError.MissingWageFrom in error.errors
        val showDescriptionError = error is FormError && ValidationError.MissingDescription in error.errors
        // A non-form error sets only the general flag, so a FormError never shows the general
        // error and vice versa.
        val showGeneralError = error != null && error !is FormError
        val isOffline = !isConnectToInternet
        // Arguments are positional, and several adjacent ones are Booleans; reordering them or the
        // constructor still compiles but swaps flags.
        return ViewModel(
            items,
            vacancyName,
            gender,
            country,
            city,
            ageRange,
            needSelectCountryFirst,
            experienceLevel,
            isForDisabledPeople,
            vacancyDescription,
            wageFrom,
            isExistingVacancy,
            loading,
            isGenderSelectionVisible,
            isSportsmenLevelSelectionVisible,
            isOffline,
            showVacancyNameError,
            showCountryError,
            showCityError,
            showWageError,
            showDescriptionError,
            showGeneralError,
            error
        )
    }

    /**
     * Maps each UI event to exactly one wish. The picker "clicked" events open a chooser, and the
     * "canceled" events hide it.
     */
    private fun UiEvent.toWish(): Wish {
        return when (this) {
            UiEvent.BackClicked -> Wish.NavigateBack
            UiEvent.SaveClicked -> Wish.VacancyCreateClicked
            UiEvent.PublishClicked -> Wish.VacancyPublishClicked
            is UiEvent.VacancyNameChange -> Wish.VacancyNameChanged(name)
            is UiEvent.GenderSelected -> Wish.SelectGender(gender)
            UiEvent.GenderClicked -> Wish.ChooseGenders
            UiEvent.GenderCanceled -> Wish.HideGenders
            UiEvent.CountryClicked -> Wish.ChooseCountry
            UiEvent.CityClicked -> Wish.ChooseCity
            is UiEvent.AgeRangeChanged -> Wish.ChangeAgeRanges(ageRange)
            is UiEvent.SportsmenLevelSelected -> Wish.SelectSportsmenLevel(experienceLevel)
            UiEvent.SportsmenLevelClicked -> Wish.ChooseSportsmenLevel
            UiEvent.SportsmenLevelCanceled -> Wish.HideSportsmenLevel
            is UiEvent.DisabilityChanged -> Wish.ChangeDisability(isDisability)
            is UiEvent.WageFromChanged -> Wish.WageFromChanged(wageFrom)
            is UiEvent.VacancyDescriptionChange -> Wish.VacancyDescriptionChanged(description)
        }
    }
}
