/*
 * Wires ChallengesFeature to navigation, shared app events and the view. Feature news goes to the
 * coordinator as navigation events and to the shared feature as balance or profile events. Those
 * two links are bound in init, when the bindings are built. setup runs later with the view: it
 * maps each State to the view model and each UI event to a Wish.
 */
package ooo.just.features.challenges

import androidx.lifecycle.LifecycleOwner

import com.badoo.binder.using

import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.BalanceUpdateSharedEvent
import ooo.just.common.sharedfeature.events.profile.ProfileSharedEvent
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings
import ooo.just.features.challenges.ChallengesFeature.News
import ooo.just.features.challenges.ChallengesFeature.State
import ooo.just.features.challenges.ChallengesFeature.Wish

class ChallengesBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: ChallengesFeature,
    sharedFeature: SharedFeature,
    coordinator: Coordinator,
    toWalletEventId: String,
    toProfileEvent: String
) : FeatureDisposeAndroidBindings<ChallengesView, ChallengesFeature>(lifecycleOwner, feature) {

    init {
        //Navigation
        binder.bind(feature.news to coordinator using { it: News ->
            when (it) {
                News.NavigateBack -> ChallengesNavigationEvent.NavigateBack
                // FillTheCareer does two things: it navigates to the profile screen here and also
                // sends a career event in the binding below.
                News.UploadUserAvatar,
                News.FillTheCareer -> ChallengesNavigationEvent.GoToProfileScreen
                News.InviteContact -> ChallengesNavigationEvent.InviteContact
                News.UpdateWallet -> null
            }
        })

        //SharedFeature
        binder.bind(feature.news to sharedFeature using { it: News ->
            when (it) {
                // Both ids come from the constructor. toWalletEventId is the fragment's outEventId
                // and toProfileEvent is built from the user alias.
                News.UpdateWallet -> BalanceUpdateSharedEvent(toWalletEventId)
                News.FillTheCareer -> ProfileSharedEvent.ProfileShownCareerEvent(toProfileEvent)
                else -> null
            }
        })
    }

    /**
     * The fragment calls this in onCreate with its injected view, so the view bindings exist only
     * from then on.
     */
    override fun setup(view: ChallengesView) {
        //to view
        binder.bind(feature to view using { state: State ->
            with(state) {
                // The last argument is inverted, so the view gets true when there is no internet
                // connection.
                ChallengesView.ViewModel(
                    twigs,
                    isUpdateTwigs,
                    challenges,
                    error,
                    !isConnectToInternet
                )
            }
        })

        //viewEvent
        binder.bind(view to feature using { it: ChallengesView.UiEvent ->
            when (it) {
                is ChallengesView.UiEvent.ChallengeSelected -> Wish.ChallengeSelected(it.challenge)
                ChallengesView.UiEvent.BackClicked -> Wish.BackClicked
                ChallengesView.UiEvent.OnPause -> Wish.OnPause
            }
        })
    }


}
