/*
 * Connects the edit-profile MVI feature to its view, to the shared event bus and to navigation.
 * Events the shared feature delivers under inEventId become feature wishes. The feature's news
 * then goes two ways: user-info updates are re-published under outEventId, and click news becomes
 * navigation events for the coordinator. Each navigation event carries inEventId as its
 * outEventId, so results from the screens it opens come back to the listener set up in init. The
 * init bindings exist from construction, while state-to-view and view-to-wish bindings only start
 * once setup is called with a view.
 */
package ooo.just.features.edituserprofile

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.CitiesSharedEvent
import ooo.just.common.sharedfeature.events.CountriesSharedEvent
import ooo.just.common.sharedfeature.events.profile.EditProfileSharedEvent
import ooo.just.common.sharedfeature.events.profile.UserBioUpdatedSharedEvent
import ooo.just.common.sharedfeature.events.profile.UserEmailUpdatedSharedEvent
import ooo.just.common.sharedfeature.events.profile.UserPhoneUpdatedSharedEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings
import ooo.just.domain.common.Gender

class EditUserProfileBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: EditUserProfileFeature,
    sharedFeature: SharedFeature,
    outEventId: String,
    inEventId: String,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<EditUserProfileView, EditUserProfileFeature>(lifecycleOwner, feature) {
    init {
        // The listener is tied to lifecycleOwner, so it only delivers while that owner allows.
        // Events of any other type map to null and are ignored.
        sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _, event ->
            val wish = when (event) {
                is CountriesSharedEvent -> EditUserProfileFeature.Wish.ChangeCountry(
                    country = event.country
                )
                is CitiesSharedEvent -> EditUserProfileFeature.Wish.ChangeCity(
                    city = event.city
                )
                is UserBioUpdatedSharedEvent -> EditUserProfileFeature.Wish.ShowBio(
                    bio = event.bio
                )
                is UserEmailUpdatedSharedEvent -> EditUserProfileFeature.Wish.ShowEmail(
                    email = event.email
                )
                is UserPhoneUpdatedSharedEvent -> EditUserProfileFeature.Wish.UpdatePhone(
                    phone = event.phone
                )
                else -> null
            }
            // A null wish means the event was not one this screen handles, so nothing reaches the
            // feature.
            wish?.let(feature::accept)
        }

        // Only UserInfoUpdated leaves the screen through the shared feature, tagged with
        // outEventId so the caller that opened this screen can match it. All other news maps to
        // null and produces nothing on this binding.
        binder.bind(feature.news to sharedFeature using { news ->
            when (news) {
                is EditUserProfileFeature.News.UserInfoUpdated -> EditProfileSharedEvent.UserInfoUpdated(
                    eventId = outEventId,
                    userInfo = news.userInfo
                )
                else -> null
            }
        })

        // The same news stream is also bound to the coordinator, so one news item can trigger both
        // bindings. UserInfoUpdated has no branch here and falls to else. A null email or bio from
        // the feature becomes an empty string before navigation, so the opened screen never
        // receives null.
        binder.bind(feature.news to coordinator using { news ->
            when (news) {
                EditUserProfileFeature.News.BackClicked -> EditUserProfileNavigationEvent.BackClicked
                is EditUserProfileFeature.News.EmailClicked -> EditUserProfileNavigationEvent.EmailClicked(
                    email = news.email ?: "",
                    outEventId = inEventId
                )
                is EditUserProfileFeature.News.BioClicked -> EditUserProfileNavigationEvent.BioClicked(
                    bio = news.bio ?: "",
                    outEventId = inEventId
                )
                EditUserProfileFeature.News.PhoneClicked -> EditUserProfileNavigationEvent.PhoneClicked(
                    outEventId = inEventId
                )
                EditUserProfileFeature.News.ChooseCountryClicked -> EditUserProfileNavigationEvent.ChooseCountryClicked(
                    outEventId = inEventId
                )
                is EditUserProfileFeature.News.ChooseCityClicked -> EditUserProfileNavigationEvent.ChooseCityClicked(
                    outEventId = inEventId,
                    country = news.country
                )
                EditUserProfileFeature.News.PhoneChanged -> EditUserProfileNavigationEvent.PhoneChanged
                else -> null
            }
        })
    }

    /**
     * Called from the fragment's onCreate. The two bindings made here cover only view rendering
     * and user input, separate from the bus and navigation bindings made at construction.
     */
    override fun setup(view: EditUserProfileView) {
        // Nullable state fields are flattened for the view: missing text becomes an empty string,
        // a missing country or city shows as an empty name, and a missing gender shows as
        // Gender.NotSpecified. The connection warning is the negation of isConnectToInternet, so a
        // connected state hides it.
        binder.bind(feature to view using { state ->
            EditUserProfileView.ViewModel(
                displayName = state.displayName,
                alias = state.alias,
                email = state.email ?: "",
                phone = state.phone ?: "",
                country = state.country?.name ?: "",
                city = state.city?.name ?: "",
                isSelectCountryFirstError = state.isSelectCountryFirstError,
                gender = state.gender ?: Gender.NotSpecified,
                bio = state.bio ?: "",
                dateOfBirth = state.dateOfBirth ?: "",
                isAliasAvailable = state.isAliasAvailable,
                isCheckingAlias = state.isCheckingAlias,
                isLoading = state.isLoading,
                error = state.error,
                dateOfBirthSelectionVisible = state.dateOfBirthSelectionVisible,
                genderChooserVisible = state.genderChooserVisible,
                showInternetConnectionLoss = !state.isConnectToInternet
            )
        })

        // This when has no else branch, so it must cover every UiEvent. Adding a UiEvent type
        // therefore needs a matching branch here before the code compiles.
        binder.bind(view to feature using { uiEvent ->
            when (uiEvent) {
                EditUserProfileView.UiEvent.BackClicked -> EditUserProfileFeature.Wish.BackClicked
                is EditUserProfileView.UiEvent.NameChanged -> EditUserProfileFeature.Wish.NameChanged(
                    lastName = uiEvent.name
                )
                is EditUserProfileView.UiEvent.AliasChanged -> EditUserProfileFeature.Wish.AliasChanged(
                    alias = uiEvent.alias
                )
                EditUserProfileView.UiEvent.EmailClicked -> EditUserProfileFeature.Wish.EmailClicked
                EditUserProfileView.UiEvent.PhoneClicked -> EditUserProfileFeature.Wish.PhoneClicked
                EditUserProfileView.UiEvent.CountryClicked -> EditUserProfileFeature.Wish.ChooseCountry
                EditUserProfileView.UiEvent.CityClicked -> EditUserProfileFeature.Wish.ChooseCity
                EditUserProfileView.UiEvent.GenderClicked -> EditUserProfileFeature.Wish.GenderClicked
                EditUserProfileView.UiEvent.EditBioClicked -> EditUserProfileFeature.Wish.EditBioClicked
                EditUserProfileView.UiEvent.DateOfBirthClicked -> EditUserProfileFeature.Wish.DateOfBirthClicked
                EditUserProfileView.UiEvent.DateOfBirthCanceled -> EditUserProfileFeature.Wish.DateOfBirthCanceled
                is EditUserProfileView.UiEvent.DateOfBirthChanged -> EditUserProfileFeature.Wish.DateOfBirthChanged(
                    dateOfBirth = uiEvent.date
                )
                is EditUserProfileView.UiEvent.GenderChanged -> EditUserProfileFeature.Wish.GenderChanged(
                    gender = uiEvent.gender
                )
                EditUserProfileView.UiEvent.GenderDismissed -> EditUserProfileFeature.Wish.GenderDismissed
            }
        })
    }
}
