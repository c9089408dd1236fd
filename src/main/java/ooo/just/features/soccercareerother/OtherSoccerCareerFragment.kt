/*
 * Fragment that pulls its view and bindings from its Koin scope, handing the view the host
 * activity and child fragment manager and handing the bindings the fragment itself plus the event
 * id. The event id travels in the arguments bundle: newInstance writes it, and it is read back
 * when the bindings are first injected. onCreate connects the bindings to the view and registers
 * the view as a lifecycle observer, and onDestroy unregisters it. The view also supplies the
 * fragment's layout through createView.
 */
package ooo.just.features.soccercareerother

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

class OtherSoccerCareerFragment : ScopeFragment() {
    private val mviView: OtherSoccerCareerView by inject { parametersOf(requireActivity() as AppCompatActivity, childFragmentManager) }
    /**
     * Injection is lazy, so inEventId is first read when onCreate touches bindings, and the
     * arguments must already hold it by then.
     */
    private val bindings: AndroidBindings<OtherSoccerCareerView> by inject { parametersOf(this, inEventId) }

    // Stored in the fragment arguments under the property name; reading fails when it was never set
    private var inEventId: String by object : ReadWriteProperty<Fragment, String> {
        // Picks the type-checked Bundle lookup on API 33 and above and a cast of the untyped
        // lookup below it, and fails either way when the key is absent.
        override fun getValue(thisRef: Fragment, property: KProperty<*>): String =
                if (Build.VERSION.SDK_INT >= 33) {
                    requireNotNull(thisRef.arguments?.getParcelable(property.name, String::class.java))
                } else {
                    requireNotNull(thisRef.arguments?.get(property.name) as? String)
                }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: String) {
            // Creates and attaches a Bundle when the fragment has none yet, so the first write is
            // kept.
            val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            arguments.put(property.name, value)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // First access to bindings and mviView here resolves both from the scope.
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            mviView.createView(inflater, container)

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(mviView)
    }

    companion object {
        /**
         * The path shown that sets the event id; a fragment built with the bare constructor fails
         * on its first read of the id.
         */
        fun newInstance(inEventId: String): OtherSoccerCareerFragment =
                OtherSoccerCareerFragment().apply { this.inEventId = inEventId }
    }
}
