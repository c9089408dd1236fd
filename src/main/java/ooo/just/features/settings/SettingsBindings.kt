/*
 * Connects the settings feature to the rest of the app through mvicore binders tied to a lifecycle
 * owner. At construction, feature news is routed two ways: each news item becomes a navigation
 * event for the coordinator, and a back click that asks for a profile reload becomes a shared
 * event tagged with the caller's outEventId. Once setup receives the view, feature state is turned
 * into a view model and each UI event is turned into a wish, closing the loop from user input to
 * state and back to the screen.
 */
package ooo.just.features.settings

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.navigation.ShowSubscriptionStatusNavigationEvent
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.GeneralSettingsItem
import ooo.just.common.platform.recyclerview.items.LogoutItem
import ooo.just.common.platform.recyclerview.items.MoreSettingsItem
import ooo.just.common.platform.recyclerview.items.PrivacySettingsItem
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.SettingsSharedEvent
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings
import ooo.just.features.settings.SettingsFeature.Wish

/**
 * Coordinator, sharedFeature and outEventId are plain constructor parameters used only in init;
 * feature is kept as a property because setup needs it again after construction.
 */
class SettingsBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: SettingsFeature,
    coordinator: Coordinator,
    sharedFeature: SharedFeature,
    outEventId: String
) : FeatureDisposeAndroidBindings<SettingsView, SettingsFeature>(
    lifecycleOwner,
    feature
) {

    /**
     * News bindings are made at construction, so they exist before setup attaches any view.
     */
    init {
        // The when is the lambda's result and has no else branch, so it must cover every news
        // type; adding a news subtype without a branch here fails to compile.
        binder.bind(feature.news to coordinator using {
            when (it) {
                SettingsFeature.News.BlockedUsersClicked -> SettingsNavigationEvent.ChooseBlackList
                SettingsFeature.News.DeleteAccountClicked -> SettingsNavigationEvent.ChooseDeleteAccount
                is SettingsFeature.News.BackClicked -> SettingsNavigationEvent.CloseScreen
                SettingsFeature.News.ShowOffer -> SettingsNavigationEvent.ShowOffer
                SettingsFeature.News.ShowPrivacyPolicy -> SettingsNavigationEvent.ShowPrivacyPolicy
                SettingsFeature.News.ShowTermOfUse -> SettingsNavigationEvent.ShowTermOfUse
                SettingsFeature.News.ShowSubscription -> ShowSubscriptionStatusNavigationEvent(null, "")
            }
        })
        // Tells the shared feature to reload profile data when the screen is closed with that request
        binder.bind(feature.news to sharedFeature using {
            // Other news, and a back click without the reload flag, produce null, and the binder
            // drops null results. The shared feature therefore gets at most one event per
            // qualifying back click.
            when (it) {
                is SettingsFeature.News.BackClicked -> if (it.isNeedToLoadProfileData) SettingsSharedEvent(outEventId) else null
                else -> null
            }
        })
    }

    override fun setup(view: SettingsView) {
        // Each state emission is rebuilt into a whole view model; the item list is constant,
        // always these four sections in this order, so only the state-derived fields vary between
        // renders.
        binder.bind(feature to view using {
            // Arguments are positional, so their order must match the ViewModel constructor
            // exactly; many are flags, so a swap could still compile and show the wrong values.
            // The last one is inverted, so isConnectToInternet = false passes true.
            SettingsView.ViewModel(
                listOf<HeterogeneousAdapter.Item>(
                    GeneralSettingsItem,
                    PrivacySettingsItem,
                    MoreSettingsItem,
                    LogoutItem
                ),
                it.canSeeMyPhoneNumber,
                it.canAddMeToContacts,
                it.canMessageMe,
                it.canTrackMyOnlineStatus,
                it.contactSync,
                it.hideMeInSearchResults,
                it.isWageHidden,
                it.canSeeMyPhoneNumberVisible,
                it.canAddMeToContactsVisible,
                it.canMessageMeVisible,
                it.canTrackMyOnlineStatusVisible,
                it.isCareerTabHidden,
                it.isClubTabHidden,
                it.wantLogout,
                it.isLoading,
                it.error,
                !it.isConnectToInternet
            )
        })
        // UI events map one-to-one onto wishes, and events with a value pass it through unchanged;
        // for example, HideWageChanged with isWageHidden = true yields ChangeHideWage(true).
        binder.bind(view to feature using {
            when (it) {
                is SettingsView.UiEvent.ContactsSyncChanged -> Wish.ChangeContactsSync(it.contactSync)
                is SettingsView.UiEvent.HideMeInSearchResultsChanged -> Wish.ChangeHideMeInSearchResults(it.hideMe)
                is SettingsView.UiEvent.HideWageChanged -> Wish.ChangeHideWage(it.isWageHidden)
                is SettingsView.UiEvent.HideCareerTabChanged -> Wish.ChangeHideCareerTab(it.isCareerTabHidden)
                is SettingsView.UiEvent.HideClubTabChanged -> Wish.ChangeHideClubTab(it.isClubTabHidden)
                // Back and link clicks only become wishes here; in this file navigation happens
                // only through the feature's news, bound in init.
                SettingsView.UiEvent.BackClicked -> Wish.CloseScreen
                SettingsView.UiEvent.BlackListClicked -> Wish.ShowBlockedUsers
                SettingsView.UiEvent.DeleteAccountClicked -> Wish.DeleteAccount
                SettingsView.UiEvent.LogoutClicked -> Wish.LogOut
                // Logout has three separate wishes (click, confirm, cancel), so the feature
                // decides when logout actually proceeds.
                SettingsView.UiEvent.LogoutConfirmed -> Wish.ConfirmLogout
                SettingsView.UiEvent.LogoutCanceled -> Wish.CancelLogout
                // Each privacy option has Clicked, Hidden and Changed events mapped to Choose,
                // Hide and Change wishes; only Changed carries a value, the selected visibility.
                SettingsView.UiEvent.CanSeeMyPhoneNumberClicked -> Wish.ChooseCanSeeMyPhoneNumber
                SettingsView.UiEvent.CanSeeMyPhoneNumberHidden -> Wish.HideCanSeeMyPhoneNumber
                is SettingsView.UiEvent.CanSeeMyPhoneNumberChanged -> Wish.ChangeCanSeeMyPhoneNumber(it.visibility)
                SettingsView.UiEvent.CanAddMeToContactsClicked -> Wish.ChooseCanAddMeToContacts
                SettingsView.UiEvent.CanAddMeToContactsHidden -> Wish.HideCanAddMeToContacts
                is SettingsView.UiEvent.CanAddMeToContactsChanged -> Wish.ChangeCanAddMeToContacts(it.visibility)
                SettingsView.UiEvent.CanMessageMeClicked -> Wish.ChooseCanMessageMe
                SettingsView.UiEvent.CanMessageMeHidden -> Wish.HideCanMessageMe
                is SettingsView.UiEvent.CanMessageMeChanged -> Wish.ChangeCanMessageMe(it.visibility)
                SettingsView.UiEvent.CanTrackMyOnlineStatusClicked -> Wish.ChooseCanTrackMyOnlineStatus
                SettingsView.UiEvent.CanTrackMyOnlineStatusHidden -> Wish.HideCanTrackMyOnlineStatus
                is SettingsView.UiEvent.CanTrackMyOnlineStatusChanged -> Wish.ChangeCanTrackMyOnlineStatus(it.visibility)
                SettingsView.UiEvent.TermOfUseClicked -> Wish.TermOfUseClicked
                SettingsView.UiEvent.PrivacyPolicyClicked -> Wish.PrivacyPolicyClicked
                SettingsView.UiEvent.OfferClicked -> Wish.OfferClicked
                SettingsView.UiEvent.SubscriptionClicked -> Wish.SubscriptionClicked
            }
        })
    }
}
