/*
 * Koin definitions scoped to ChooseRecipientFragment: one view built from the activity, and
 * bindings linking it to ChooseRecipientFeature and Coordinator.
 */
package ooo.just.features.chooserecipient

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.navigation.Coordinator
import org.koin.dsl.module

val chooseRecipientModule = module {
    scope<ChooseRecipientFragment> {
        scoped { (activity: AppCompatActivity) -> ChooseRecipientView(activity) }
        // The cast exposes the bindings under the AndroidBindings type the fragment injects.
        scoped { (lifecycleOwner: LifecycleOwner) ->
            ChooseRecipientBindings(
                lifecycleOwner = lifecycleOwner,
                feature = get<ChooseRecipientFeature>(),
                coordinator = get<Coordinator>()
            ) as AndroidBindings<ChooseRecipientView>
        }
    }
}
