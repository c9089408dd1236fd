package ooo.just.features.candidates.fromclub

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import org.koin.dsl.module

val fromClubCandidatesModule = module {
    scope<FromClubCandidatesFragment> {
        scoped { (supportFragment: FragmentManager) ->
            FromClubCandidatesView(supportFragment = supportFragment)
        }

        // Koin passes these parameters by position, so callers must supply the lifecycle owner,
        // discipline id and title in exactly this order.
        scoped<AndroidBindings> { (lifecycleOwner: LifecycleOwner, disciplineId: String, disciplineTitle: String) ->
            FromClubCandidatesBindings(
                lifecycleOwner = lifecycleOwner,
                feature = get(),
                sharedFeature = get(),
                disciplineId = disciplineId,
                disciplineTitle = disciplineTitle,
                router = get()
            )
        }
    }
}
