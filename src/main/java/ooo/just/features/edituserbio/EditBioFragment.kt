/*
 * Hosts the bio editor screen. newInstance stores the bio and outEventId as fragment arguments. In
 * onCreate, the Koin-scoped bindings are built from this fragment and those two values and
 * connected to the scoped EditBioView. The view also observes the lifecycle until onDestroy, and
 * it inflates the screen's layout.
 */
package ooo.just.features.edituserbio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.platform.argumentNotNull
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

internal class EditBioFragment : ScopeFragment() {

    private val mviView: EditBioView by inject()

    // Parameters are destructured in editBioModule as (owner, bio, outEventId)
    private val bindings: AndroidBindings<EditBioView> by inject {
        // The injection is lazy, so bio and outEventId are read only when bindings is first used
        // in onCreate, once the arguments exist.
        parametersOf(this, bio, outEventId)
    }

    private var bio: String by argumentNotNull()
    private var outEventId: String by argumentNotNull()

    companion object {
        fun newInstance(
            bio: String,
            outEventId: String
        ): EditBioFragment {
            // The values are written through argumentNotNull, which stores them in the arguments,
            // so they can be read back after recreation.
            return EditBioFragment().also {
                it.bio = bio
                it.outEventId = outEventId
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return mviView.createView(inflater, container)
    }

    override fun onDestroy() {
        super.onDestroy()

        // This removal pairs with the addObserver call in onCreate.
        lifecycle.removeObserver(mviView)
    }

}
