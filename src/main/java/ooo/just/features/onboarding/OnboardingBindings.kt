/*
 * Connects the onboarding feature to its screen and to navigation. As soon as the bindings are
 * built, every news item from the feature is mapped to SkipOnboardingScreen and sent to the
 * coordinator. The view-to-feature and feature-to-view links are only made once setup receives a
 * view.
 */
package ooo.just.features.onboarding

import androidx.lifecycle.LifecycleOwner

import com.badoo.binder.using

import ooo.just.common.navigation.Coordinator
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings
import ooo.just.features.onboarding.OnboardingFeature.Wish
import ooo.just.features.onboarding.OnboardingView.ViewModel

class OnboardingBindings(lifecycleOwner: LifecycleOwner,
                         private val feature: OnboardingFeature,
                         coordinator: Coordinator)
    : FeatureDisposeAndroidBindings<OnboardingView, OnboardingFeature>(lifecycleOwner, feature) {

    init {
        binder.bind(feature.news to coordinator using { SkipOnboardingScreen })

    }

    override fun setup(view: OnboardingView) {
        // Each UI event maps to exactly one wish. PageShown forwards the view's reported position
        // unchanged, so the state follows whatever page the view says is on screen.
        binder.bind(view to feature using { uiEvent ->
            when (uiEvent) {
                is OnboardingView.UiEvent.SkipClicked -> Wish.SkipScreen
                is OnboardingView.UiEvent.NextPageClicked -> Wish.ShowNexPage
                is OnboardingView.UiEvent.PageShown -> Wish.ShowPage(uiEvent.position)
            }
        })

        // Only pages, nextPagePos and the derived isLastPage reach the view, and each state
        // emission builds a new ViewModel.
        binder.bind(feature to view using { state: OnboardingFeature.State ->
            ViewModel(state.pages, state.nextPagePos, state.isLastPage)
        })
    }
}
