/*
 * Connects the confirm-email feature to the rest of the app through the MVICore binder. The
 * constructor binds the feature's news to the shared feature and to the coordinator, so both
 * receive one-off events produced by the feature. `setup` then joins the feature and the view in
 * both directions: state goes to the view, and view events go back into the feature.
 */
package ooo.just.features.confirmemail

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.profile.UserEmailUpdatedSharedEvent
import ooo.just.features.confirmemail.ConfirmEmailFeature.News

class ConfirmEmailBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: ConfirmEmailFeature,
    sharedFeature: SharedFeature,
    outEventId: String,
    coordinator: Coordinator
) : AndroidBindings<ConfirmEmailView>(lifecycleOwner) {
    init {
        // Only `EmailConfirmationSent` becomes a shared event, tagged with `outEventId` and
        // carrying the confirmed address; every other news item maps to null here.
        binder.bind(
            feature.news to sharedFeature using { news: News ->
                when (news) {
                    is News.EmailConfirmationSent -> UserEmailUpdatedSharedEvent(
                        outEventId,
                        news.email
                    )
                    else -> null
                }
            }
        )
        binder.bind(feature.news to coordinator using { news: News ->
            when (news) {
                // This `when` is an expression with no `else`, so it must cover every `News`
                // subtype. Adding a subtype means adding a navigation branch here.
                News.BackClicked -> ConfirmEmailNavigationEvent.BackClicked
                is News.EmailConfirmationSent -> ConfirmEmailNavigationEvent.EmailConfirmationSent(
                    news.email
                )
            }
        })
    }

    /**
     * Binding `view to feature` with no transformer means the view must emit
     * `ConfirmEmailFeature.Wish` values directly.
     */
    override fun setup(view: ConfirmEmailView) {
        binder.bind(feature to view)
        binder.bind(view to feature)
    }
}
