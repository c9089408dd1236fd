/*
 * Registers with Koin, inside a scope tied to ProfileFragment, the profile view, the image crop
 * feature and the MVICore bindings for the profile screen. Each scoped object lives exactly as
 * long as that scope. ProfileView and the bindings take runtime parameters, so callers must supply
 * them through parametersOf in the declared order.
 */
package ooo.just.features.userprofile

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.features.imagecrop.ImageCropFeature
import ooo.just.features.userprofile.profile.ProfileFeature
import ooo.just.features.userprofile.profile.ProfileFragment
import ooo.just.features.userprofile.profile.ProfileView
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val profileModule = module {
    scope<ProfileFragment> {
        scoped { (containerView: Fragment, childFragmentManager: FragmentManager) ->
            ProfileView(
                containerView,
                childFragmentManager
            )
        }

        scoped {
            // Resolved through getKoin() rather than this scope's own definitions, then kept as
            // this scope's ImageCropFeature.
            getKoin().get<ImageCropFeature>()
        }

        // Parameters are destructured by position: lifecycle owner, fragment, out id, then in id.
        // The fragment is forwarded to build ProfileFeature.
        scoped<AndroidBindings<ProfileView>> { (lifecycleOwner: LifecycleOwner, profileFragment: Fragment, outEventId: String, inEventId: String) ->
            ProfileBindings(
                lifecycleOwner = lifecycleOwner,
                feature = get<ProfileFeature> { parametersOf(profileFragment) },
                sharedFeature = get<SharedFeature>(),
                outEventId = outEventId,
                inEventId = inEventId,
                coordinator = get<Coordinator>()
            )
        }
    }
}
