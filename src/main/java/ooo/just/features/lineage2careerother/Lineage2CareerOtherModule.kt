/*
 * Declares Koin definitions that live in each fragment's scope. They are a view, and bindings
 * built from the fragment's lifecycle owner, the event id, a Lineage2CareerOtherFeature and a
 * SharedFeature, exposed as the AndroidBindings type the fragment injects.
 */
package ooo.just.features.lineage2careerother

import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.sharedfeature.SharedFeature
import org.koin.core.module.Module
import org.koin.dsl.module

val lineage2CareerOtherModule: Module = module {

    scope<Lineage2CareerOtherFragment> {

        scoped { Lineage2CareerOtherView() }

        // Parameters come from the fragment: its lifecycle owner and the event id
        scoped { (lifecycleOwner: LifecycleOwner, inEventId: String) ->
            Lineage2CareerOtherBindings(
                lifecycleOwner,
                get<Lineage2CareerOtherFeature>(),
                get<SharedFeature>(),
                inEventId
            ) as AndroidBindings<*>
        }
    }
}
