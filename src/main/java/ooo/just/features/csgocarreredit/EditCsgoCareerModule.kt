/*
 * Registers the career edit view and its bindings in Koin, scoped to EditCsgoCareerFragment. Both
 * are built from parameters supplied at lookup. The feature is resolved with profile and career as
 * its parameters, and the shared feature and coordinator come from the graph.
 */
package ooo.just.features.csgocarreredit

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.career.CsgoCareerEntity
import ooo.just.features.csgocareeredit.EditCsgoCareerFragment
import ooo.just.features.csgocareeredit.EditCsgoCareerView
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val editCsgoCareerModule = module {

    scope<EditCsgoCareerFragment> {
        // Scoped means one view per fragment scope. The FragmentManager must be passed as a
        // parameter on the first lookup.
        scoped { (fragmentManager: FragmentManager) ->
            EditCsgoCareerView(fragmentManager)
        }

        // Registered under the AndroidBindings interface type, so callers must request that type.
        // The parameters are positional and must be passed in exactly this order: lifecycleOwner,
        // profile, career, inEventId, outEventId.
        scoped<AndroidBindings<EditCsgoCareerView>> { (
                                      lifecycleOwner: LifecycleOwner,
                                      profile: SportsmanProfileEntity,
                                      career: CsgoCareerEntity,
                                      inEventId: String,
                                      outEventId: String
                                  ) ->
            EditCsgoCareerBindings(
                lifecycleOwner = lifecycleOwner,
                feature = this.get { parametersOf(profile, career) },
                sharedFeature = this.get(),
                inEventId = inEventId,
                outEventId = outEventId,
                coordinator = this.get()
            )
        }
    }
}
