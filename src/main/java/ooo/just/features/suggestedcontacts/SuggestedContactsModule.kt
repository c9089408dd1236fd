/*
 * Declares the Koin scope for SuggestedContactsFragment, with one view and one bindings instance
 * per scope. The destructured parameters must match the fragment's parametersOf calls in type and
 * order, and the feature and Coordinator are resolved from the wider graph.
 */
package ooo.just.features.suggestedcontacts

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.navigation.Coordinator
import org.koin.dsl.module

val suggestedContactsModule = module {
    scope<SuggestedContactsFragment> {
        scoped { (activity: AppCompatActivity, fragmentManager: FragmentManager) ->
            SuggestedContactsView(activity, fragmentManager)
        }
        scoped<AndroidBindings<SuggestedContactsView>> { (lifecycleOwner: LifecycleOwner) ->
            SuggestedContactsBindings(lifecycleOwner, get<SuggestedContactsFeature>(), get<Coordinator>())
        }
    }
}
