/*
 * Shows the favorites screen for one event inside a Koin fragment scope. The event id given to
 * newInstance is kept in the fragment arguments. It is then passed, with the fragment as lifecycle
 * owner, to the injected bindings, which link the scoped view to its features. The view is bound
 * and added as a lifecycle observer in onCreate, inflates the layout in onCreateView, and is
 * removed as an observer in onDestroy.
 */
package ooo.just.features.justcontacts.favorites

import android.os.Build
import android.os.Bundle
import android.os.put
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.badoo.mvicore.android.AndroidBindings
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.androidx.scope.ScopeFragment

class FavoritesFragment : ScopeFragment() {

    companion object {

        fun newInstance(inEventId: String) = FavoritesFragment().apply {
            this.inEventId = inEventId
        }
    }

    private val mviView: FavoritesView by inject()

    /**
     * Resolved lazily on first use in onCreate, so the event id must already be in the arguments
     * by then; the fragment itself serves as the lifecycle owner.
     */
    private val bindings: AndroidBindings<FavoritesView> by inject {
        parametersOf(this, inEventId)
    }

    // Stored in the fragment arguments under the property name; reading fails if it was never set.
    private var inEventId: String by object : ReadWriteProperty<Fragment, String> {
        override fun getValue(thisRef: Fragment, property: KProperty<*>): String {
            return if (Build.VERSION.SDK_INT >= 33) {
                requireNotNull(thisRef.arguments?.getParcelable(property.name, String::class.java))
            } else {
                requireNotNull(thisRef.arguments?.get(property.name) as? String)
            }
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: String) {
            val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            arguments.put(property.name, value)
        }
    }

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override
    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return mviView.createView(inflater, container)
    }

    override
    fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(mviView)
    }
}
