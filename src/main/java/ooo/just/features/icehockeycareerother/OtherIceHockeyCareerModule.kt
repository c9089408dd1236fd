package ooo.just.features.icehockeycareerother

import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import org.koin.dsl.module

val otherIceHockeyCareerModule = module {
    scope<OtherIceHockeyCareerFragment> {
        scoped {
            OtherIceHockeyCareerView()
        }

        // Parameters are destructured by position and must match parametersOf(this, inEventId) in
        // the fragment.
        scoped<AndroidBindings<OtherIceHockeyCareerView>> { (owner: LifecycleOwner, inEventId: String) ->
            OtherIceHockeyCareerBindings(
                owner,
                get(),
                get(),
                inEventId
            )
        }
    }
}
