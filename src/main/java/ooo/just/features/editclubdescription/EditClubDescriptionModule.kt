/*
 * Registers a single view instance and its bindings within the fragment's Koin scope, and builds
 * the feature from the initial text values.
 */
package ooo.just.features.editclubdescription

import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val editClubDescriptionModule = module {

    scope<EditClubDescriptionFragment> {

        scoped {
            EditClubDescriptionView()
        }

        scoped<AndroidBindings<EditClubDescriptionView>> {

            // Destructuring is positional, so this order must match the fragment's parametersOf
            // call.
            val (lifecycleOwner: LifecycleOwner, alias: String, name: String, description: String, outEventId: String) = it

            val feature: EditClubDescriptionFeature = get {
                parametersOf(alias, name, description)
            }

            EditClubDescriptionBindings(lifecycleOwner, feature, get(), outEventId, get())
        }
    }
}
