/*
 * Gives each EditBioFragment scope one EditBioView and one set of bindings, built from the
 * fragment's owner, bio and outEventId.
 */
package ooo.just.features.edituserbio

import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

internal val editBioModule = module {

    scope<EditBioFragment> {
        scoped { EditBioView() }

        scoped<AndroidBindings<EditBioView>> { (owner: LifecycleOwner, bio: String, outEventId: String) ->
            EditBioBindings(
                owner,
                get {
                    // The bio becomes the parameter of the second dependency, while the other
                    // dependencies are resolved without parameters.
                    parametersOf(bio)
                },
                get(),
                outEventId,
                get()
            )
        }
    }
}
