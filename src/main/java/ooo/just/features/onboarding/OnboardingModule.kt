/*
 * Declares the Koin scope for each OnboardingFragment, which holds one view instance and its
 * bindings.
 */
package ooo.just.features.onboarding

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner

import com.badoo.mvicore.android.AndroidBindings

import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val onboardingModule = module {

    scope<OnboardingFragment> {
        scoped { OnboardingView() }
        // The fragment's own parameters are consumed here, and the activity is passed on to
        // resolve the feature.
        scoped<AndroidBindings<OnboardingView>> { (owner: LifecycleOwner, activity: AppCompatActivity) ->
            OnboardingBindings(owner, get { parametersOf(activity) }, get())
        }
    }

}
