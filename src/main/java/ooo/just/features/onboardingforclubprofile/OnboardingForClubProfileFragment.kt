/*
 * Hosts the onboarding view in a fragment and turns its two callbacks into navigation events
 * passed to an injected coordinator, which acts on them.
 */
package ooo.just.features.onboardingforclubprofile

import androidx.compose.runtime.Composable
import org.koin.android.ext.android.inject

import ooo.just.common.navigation.Coordinator
import ooo.just.composeui.fragment.FragmentComposeCore
import ooo.just.features.onboardingforclubprofile.OnboardingForClubNavigationEvent.NavigateBack
import ooo.just.features.onboardingforclubprofile.OnboardingForClubNavigationEvent.ToCreateUserCareerClicked

class OnboardingForClubProfileFragment : FragmentComposeCore() {

    companion object {
        fun newInstance(): OnboardingForClubProfileFragment {
            return OnboardingForClubProfileFragment()
        }
    }

    /**
     * Koin resolves this lazily, so the lookup happens the first time either callback fires, not
     * when the fragment is created.
     */
    private val coordinator: Coordinator by inject()

    @Composable
    override fun SetContentView() {
        OnboardingForClubProfileView(
            onNext = { coordinator.accept(ToCreateUserCareerClicked) },
            onBack = { coordinator.accept(NavigateBack) },
        )
    }
}
