/*
 * Wires the delete-account feature into the screen: feature news becomes navigation events for the
 * coordinator, and the feature and the view are bound in both directions once a view is set up.
 */
package ooo.just.features.deleteaccount

import androidx.lifecycle.LifecycleOwner

import com.badoo.binder.using

import ooo.just.common.navigation.Coordinator
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings
import ooo.just.features.deleteaccount.DeleteAccountFeature.News

class DeleteAccountBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: DeleteAccountFeature,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<DeleteAccountView, DeleteAccountFeature>(lifecycleOwner, feature) {

    init {
        binder.bind(
            (feature.news to coordinator) using { news ->
                return@using when (news) {
                    News.BackClicked -> DeleteAccountNavigationEvent.BackClicked
                    News.AccountDeleted -> DeleteAccountNavigationEvent.AccountDeleted
                }
            }
        )
    }

    override fun setup(view: DeleteAccountView) {
        binder.bind(feature to view)
        binder.bind(view to feature)
    }

}
