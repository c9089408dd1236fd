/*
 * Hosts the contacts screen in a Koin-scoped fragment. It resolves an MVI view and its bindings
 * from the fragment scope and connects them once in onCreate. It registers the view as a lifecycle
 * observer for the fragment's lifetime, lets it inflate the layout and adds it as a menu provider
 * for the view's lifetime.
 */
package ooo.just.features.justcontacts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuHost
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.android.AndroidBindings
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class JustContactsFragment : ScopeFragment() {

    /**
     * Resolved lazily on first access, which is in onCreate.
     */
    private val bindings by inject<AndroidBindings<JustContactsView>> {
        parametersOf(this, this)
    }

    /**
     * Casts the host activity to AppCompatActivity, which throws if the host is a different kind
     * of activity.
     */
    private val mviView by inject<JustContactsView> {
        parametersOf(
            requireActivity() as AppCompatActivity,
            this,
            childFragmentManager,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Setup runs once per fragment instance, not again when the view is recreated.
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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val menuHost: MenuHost = requireActivity()
        // Tied to viewLifecycleOwner, so the menu items show only while the view is resumed and
        // are removed when the view is destroyed.
        menuHost.addMenuProvider(mviView, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the addObserver call in onCreate.
        lifecycle.removeObserver(mviView)
    }
}
