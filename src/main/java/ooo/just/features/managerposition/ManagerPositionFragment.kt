/*
 * Shows the manager-position screen for one SportClubManager kept in the fragment arguments. The
 * fragment gets a view and its bindings from its Koin scope, and the bindings are built with this
 * fragment and that manager. newInstance must store the manager before onCreate. The lazy bindings
 * injection reads it on first use, and reading it fails when the arguments lack it. The view
 * watches the fragment lifecycle from onCreate to onDestroy and also builds the layout.
 */
package ooo.just.features.managerposition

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
import ooo.just.common.entities.SportClubManager
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class ManagerPositionFragment : ScopeFragment() {

    /**
     * Koin resolves this lazily, here on first use in onCreate, passing this fragment as the
     * lifecycle owner.
     */
    private val bindings: AndroidBindings<ManagerPositionView> by inject { parametersOf(this, manager) }
    private val mviView: ManagerPositionView by inject()

    // Stored in the fragment arguments under the property name; reading fails if it is absent
    private var manager by object : ReadWriteProperty<Fragment, SportClubManager> {
        override fun getValue(thisRef: Fragment, property: KProperty<*>): SportClubManager {
            // From API 33 the typed getParcelable is used. Older versions fall back to the untyped
            // get with a safe cast, so a value of the wrong type also ends in the requireNotNull
            // failure.
            if (Build.VERSION.SDK_INT >= 33) {
                return requireNotNull(thisRef.arguments?.getParcelable(property.name, SportClubManager::class.java))
            }
            @Suppress("DEPRECATION")
            return requireNotNull(thisRef.arguments?.get(property.name) as? SportClubManager)
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: SportClubManager) {
            // A newly constructed fragment has no arguments, so the first write creates and
            // attaches the Bundle.
            val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            arguments.put(property.name, value)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both the bindings and mviView come from the fragment scope, where the view is scoped, so
        // they share one view instance.
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the observer added in onCreate.
        lifecycle.removeObserver(mviView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = mviView.createView(inflater, container)

    companion object {
        fun newInstance(manager: SportClubManager) = ManagerPositionFragment().apply {
            this.manager = manager
        }
    }
}
