/*
 * Hosts the invite manager screen. It receives a flag through newInstance, which stores it in the
 * fragment arguments. Koin injects the bindings, using this fragment as a parameter, and the view,
 * using the activity and the flag. onCreate connects the bindings to the view and registers the
 * view as a lifecycle observer, onDestroy unregisters it, and the layout comes from the view's
 * createView.
 */
package ooo.just.features.invitemanager

import android.os.Build
import android.os.Bundle
import android.os.put
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.badoo.mvicore.android.AndroidBindings
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class InviteManagerFragment : ScopeFragment() {

    companion object {
        /**
         * Use this factory and not the plain constructor: a fragment built without it has no
         * stored flag, and reading isMmo then throws.
         */
        fun newInstance(isMmo: Boolean) = InviteManagerFragment().apply {
            this.isMmo = isMmo
        }
    }

    // Stored in the fragment arguments under the property name; reading a missing value fails.
    private var isMmo: Boolean by object : ReadWriteProperty<Fragment, Boolean> {
        override fun getValue(thisRef: Fragment, property: KProperty<*>): Boolean {
            // The lookup depends on the API level. In both branches, missing arguments or a
            // missing key give null, which requireNotNull turns into an exception.
            val value = if (Build.VERSION.SDK_INT >= 33) {
                thisRef.arguments?.getParcelable(property.name, Boolean::class.javaObjectType)
            } else {
                thisRef.arguments?.get(property.name) as? Boolean
            }
            return requireNotNull(value)
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: Boolean) {
            // Creates and attaches an arguments Bundle on the first write if none exists yet.
            val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            arguments.put(property.name, value)
        }
    }

    private val bindings: AndroidBindings<InviteManagerView> by inject { parametersOf(this) }
    /**
     * Resolved lazily on first use in onCreate, when the fragment is attached, so requireActivity
     * succeeds there and isMmo is read from the arguments.
     */
    private val mviView: InviteManagerView by inject { parametersOf(requireActivity() as AppCompatActivity, isMmo) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, before onCreateView calls createView, so the bindings are set up
        // before the layout is built.
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = mviView.createView(inflater, container)

    override fun onDestroy() {
        super.onDestroy()
        // Matches the addObserver call in onCreate.
        lifecycle.removeObserver(mviView)
    }
}
