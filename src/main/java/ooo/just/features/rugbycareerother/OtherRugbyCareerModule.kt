package ooo.just.features.rugbycareerother

import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import org.koin.dsl.module

val otherRugbyCareerModule = module {
    scope<OtherRugbyCareerFragment> {
        scoped {
            OtherRugbyCareerView()
        }

        // Parameters are destructured by position and must match parametersOf(this, inEventId) in
        // the fragment.
        scoped<AndroidBindings<OtherRugbyCareerView>> { (owner: LifecycleOwner, inEventId: String) ->
            OtherRugbyCareerBindings(
                owner,
                get(),
                get(),
                inEventId
            )
        }
    }
}
