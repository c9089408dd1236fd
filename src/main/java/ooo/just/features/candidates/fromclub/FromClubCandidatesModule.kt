package ooo.just.features.candidates.fromclub

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import org.koin.dsl.module

val fromClubCandidatesModule = module {
    scope<FromClubCandidatesFragment> {
        scoped { (fragmentManager: FragmentManager) ->
            FromClubCandidatesView(fragmentManager = fragmentManager)
        }

        // Koin passes these parameters by position, so callers must supply the lifecycle owner,
        // the out event id and the in event id in exactly this order.
        scoped<AndroidBindings<FromClubCandidatesView>> { (lifecycleOwner: LifecycleOwner, outEventId: String, inEventId: String) ->
            FromClubCandidatesBindings(
                lifecycleOwner = lifecycleOwner,
                feature = get(),
                sharedFeature = get(),
                outEventId = outEventId,
                inEventId = inEventId,
                coordinator = get()
            )
        }
    }
}
