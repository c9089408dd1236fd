/*
 * Hosts the contacts screen in a Koin-scoped fragment. The fragment pulls its view and bindings
 * from its scope. In onCreate it binds them and registers the view as a lifecycle observer, then
 * lets the view build the layout. The inEventId argument is handed to the bindings so they listen
 * on the right shared-event channel.
 */
package ooo.just.features.justcontacts.mycontacts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.badoo.mvicore.android.AndroidBindings
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class MyContactsFragment : ScopeFragment() {

    companion object {
        /**
         * The id goes through FragmentArgumentDelegate into the arguments Bundle, so Android
         * restores it along with the fragment.
         */
        fun newInstance(inEventId: String) = MyContactsFragment().apply { this.inEventId = inEventId }
    }

    private val mviView: MyContactsView by inject()
    /**
     * Resolved lazily on first access in onCreate. The fragment is passed as both the lifecycle
     * owner and the fragment, and reading inEventId throws if newInstance was not used.
     */
    private val bindings: AndroidBindings<MyContactsView> by inject { parametersOf(this, this, inEventId) }
    private var inEventId: String by FragmentArgumentDelegate()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        mviView.createView(inflater, container)

    override fun onDestroy() {
        super.onDestroy()
        // Removes the observer that onCreate added.
        lifecycle.removeObserver(mviView)
    }
}
