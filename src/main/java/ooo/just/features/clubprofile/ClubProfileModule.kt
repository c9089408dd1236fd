/*
 * Defines, inside ClubProfileFragment's scope, how the screen's view and bindings are built. Each
 * one is created once per fragment scope from the parameters the fragment passes. Shared features
 * and the coordinator come from the wider graph.
 */
package ooo.just.features.clubprofile

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

import com.badoo.mvicore.android.AndroidBindings

import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature

import org.koin.dsl.module

val clubProfileModule = module {
    scope<ClubProfileFragment> {
        // Destructured in the same order as the fragment's parametersOf(this,
        // childFragmentManager).
        scoped<ClubProfileView> { (fragment: Fragment, fragmentManager: FragmentManager) ->
            ClubProfileView(
                fragment = fragment,
                fragmentManager = fragmentManager,
            )
        }

        // The fragment passes outEventId as key, and it becomes the bindings' inEventId. hostKey
        // may be null.
        scoped<AndroidBindings<ClubProfileView>> { (lifecycleOwner: LifecycleOwner, key: String, hostKey: String?) ->
            ClubProfileBindings(
                lifecycleOwner = lifecycleOwner,
                feature = get<ClubProfileFeature>(),
                sharedFeature = get<SharedFeature>(),
                inEventId = key,
                hostEventId = hostKey,
                coordinator = get<Coordinator>(),
            )
        }
    }
}
