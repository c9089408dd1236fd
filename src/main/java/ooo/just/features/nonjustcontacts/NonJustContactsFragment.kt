/*
 * Hosts the contacts screen in a Koin-scoped fragment. The bindings and the view are injected
 * lazily, then connected in onCreate. The view is also registered as a lifecycle observer there
 * and removed again in onDestroy. The view supplies the fragment's layout and adds its menu items
 * to the host activity.
 */
package ooo.just.features.nonjustcontacts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.android.AndroidBindings
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class NonJustContactsFragment : ScopeFragment() {

    private val bindings : AndroidBindings<NonJustContactsView> by inject { parametersOf(this) }
    /**
     * The host activity must be an AppCompatActivity, or this cast throws when the view is first
     * used.
     */
    private val mviView : NonJustContactsView by inject { parametersOf(requireActivity() as AppCompatActivity) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bindings.setup(mviView)

        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = mviView.createView(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The menu is tied to the view lifecycle, so it shows only while that view is resumed and
        // goes away when the view is destroyed.
        requireActivity().addMenuProvider(
            mviView,
            viewLifecycleOwner,
            Lifecycle.State.RESUMED
        )
    }

    override fun onDestroy() {
        super.onDestroy()

        lifecycle.removeObserver(mviView)
    }
}
