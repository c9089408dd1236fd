package ooo.just.features.csgocareerother

import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import org.koin.core.module.Module
import org.koin.dsl.module
import ooo.just.common.sharedfeature.SharedFeature

/**
 * Gives each career fragment scope one view and one bindings instance. The bindings take the
 * lifecycle owner and event id as injection parameters, and the feature and shared feature from
 * the graph.
 */
val otherCsgoCareerModule: Module = module {
    scope<OtherCsgoCareerFragment> {
        scoped { OtherCsgoCareerView() }
        scoped<AndroidBindings<OtherCsgoCareerView>> { (lifecycleOwner: LifecycleOwner, inEventId: String) ->
            OtherCsgoCareerBindings(lifecycleOwner, get<OtherCsgoCareerFeature>(), get<SharedFeature>(), inEventId)
        }
    }
}
