/*
 * Connects the phone-call-code feature to navigation, to a shared event channel and to its view.
 * In init, every news value is mapped to a navigation event for the coordinator, and the same
 * stream is mapped again for the shared feature. setup binds feature output to the view and view
 * events back to the feature. The fragment calls setup once, in onCreate, after the view is
 * created.
 */
package ooo.just.features.phonecallcode

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.MainXMPPSharedEvent
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

class PhoneCallCodeBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: PhoneCallCodeFeature,
    coordinator: Coordinator,
    sharedFeature: SharedFeature,
    outEventId: String
): FeatureDisposeAndroidBindings<PhoneCallCodeView, PhoneCallCodeFeature>(lifecycleOwner, feature) {

    init {
        binder.bind(feature.news to coordinator using { news ->
            when(news) {
                PhoneCallCodeFeature.News.BackClicked -> PhoneCallCodeNavigationEvent.BackClicked
                PhoneCallCodeFeature.News.SmsCodeConfirmedForRegisteredUser -> PhoneCallCodeNavigationEvent.PhoneCallCodeConfirmedForRegisteredUser
                is PhoneCallCodeFeature.News.SmsCodeConfirmedForAnonymous ->
                    PhoneCallCodeNavigationEvent.PhoneCallCodeConfirmedForAnonymous(
                        phone = news.phone,
                        smsCode = news.smsCode
                    )
            }
        })
        binder.bind(feature.news to sharedFeature using { news ->
            when(news) {
                // Only registered-user confirmation notifies the shared feature, tagged with the
                // id given by the module; anonymous confirmation only navigates, and every other
                // news value maps to null here.
                PhoneCallCodeFeature.News.SmsCodeConfirmedForRegisteredUser -> MainXMPPSharedEvent(outEventId)
                else -> null
            }
        })
    }

    override fun setup(view: PhoneCallCodeView) {
        binder.bind(feature to view)
        binder.bind(view to feature)
    }
}
