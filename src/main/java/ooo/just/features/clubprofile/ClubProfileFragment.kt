/*
 * Hosts the club profile screen by taking its MVI view and its bindings from this fragment's Koin
 * scope. onCreate connects the bindings to the view and registers the view as a lifecycle
 * observer. onCreateView lets the view build the layout, and onDestroy unregisters the observer.
 * Both event ids live in the fragment arguments, so they survive recreation. They must be written
 * through newInstance before the bindings are first resolved.
 */
package ooo.just.features.clubprofile

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View

import androidx.fragment.app.Fragment

import com.badoo.mvicore.android.AndroidBindings

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

import ooo.just.common.platform.argument
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class ClubProfileFragment : ScopeFragment() {

    /**
     * First resolved in onCreate. The fragment and its childFragmentManager are passed as the two
     * parameters the module destructures.
     */
    private val mviView by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        scope.get<ClubProfileView> {
            parametersOf(this, childFragmentManager)
        }
    }

    /**
     * Reading outEventId here throws if the fragment was not built through newInstance.
     */
    private val bindings by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        scope.get<AndroidBindings<ClubProfileView>> {
            parametersOf(this, outEventId, hostEventId)
        }
    }

    companion object {
        /**
         * Setting the delegated properties writes the ids into the arguments bundle before the
         * fragment is attached.
         */
        fun newInstance(outEventId: String, hostEventId: String? = null) =
            ClubProfileFragment().apply { this.outEventId = outEventId; this.hostEventId = hostEventId }
    }

    // Stored in the fragment arguments under the property name; reading a missing value throws
    private var outEventId: String by object : ReadWriteProperty<Fragment, String> {
        override fun getValue(thisRef: Fragment, property: KProperty<*>): String {
            if (Build.VERSION.SDK_INT >= 33) {
                return requireNotNull(thisRef.arguments?.getParcelable(property.name, String::class.java))
            }
            // A missing or non-String value becomes null through the safe cast and fails
            // requireNotNull.
            return requireNotNull(thisRef.arguments?.get(property.name) as? String)
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: String) {
            // Creates and attaches an arguments bundle on first write, so newInstance works on a
            // fresh fragment.
            val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            arguments.putString(property.name, value)
        }
    }

    // The id the profile host listens on, when this is its club tab.
    private var hostEventId by argument<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This first access resolves both lazies: the bindings, then the view they are wired to.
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
        lifecycle.removeObserver(mviView)
    }
}
