/*
 * Hosts the other-career screen as a Koin-scoped fragment. newInstance stores the shared-event id
 * in the fragment arguments. The view and bindings are injected lazily from the fragment's scope,
 * and the bindings get this fragment as lifecycle owner along with that id. onCreate wires the
 * bindings to the view and registers the view as a lifecycle observer, which onDestroy removes.
 * onCreateView delegates layout creation to the view.
 */
package ooo.just.features.careerother

import android.os.Build
import android.os.Bundle
import android.os.put
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.badoo.mvicore.android.AndroidBindings
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class CareerOtherFragment : ScopeFragment() {

    // Stored in the fragment arguments under the property name; reading fails when absent
    private var inEventId: String by object : ReadWriteProperty<Fragment, String> {
        override fun getValue(thisRef: Fragment, property: KProperty<*>): String {
            // Chooses the argument getter by API level. A missing key or a non-String value gives
            // null, and requireNotNull then throws IllegalArgumentException.
            val value = if (Build.VERSION.SDK_INT >= 33) {
                thisRef.arguments?.getParcelable(property.name, String::class.java)
            } else {
                thisRef.arguments?.get(property.name) as? String
            }
            return requireNotNull(value)
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: String) {
            // Attaches a new Bundle when the fragment has none, so newInstance can set the id on a
            // fresh instance.
            val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            arguments.put(property.name, value)
        }
    }

    /**
     * Resolved on first access, which is in onCreate, so requireActivity runs once the fragment is
     * attached and does not throw there.
     */
    private val mviView by inject<CareerOtherView> {
        parametersOf(
            requireActivity() as AppCompatActivity,
            childFragmentManager,
        )
    }

    /**
     * The parameter order must match the (LifecycleOwner, String) destructuring in
     * careerOtherModule. Reading inEventId here throws unless newInstance stored it.
     */
    private val bindings: AndroidBindings<CareerOtherView> by inject<AndroidBindings<CareerOtherView>> {
        parametersOf(
            this@CareerOtherFragment,
            inEventId,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Accessing bindings and mviView here triggers their lazy injection. The bindings are set
        // up before the view starts observing lifecycle events.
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
        lifecycle.removeObserver(mviView)
    }

    companion object {
        fun newInstance(inEventId: String): CareerOtherFragment = CareerOtherFragment().apply {
            this.inEventId = inEventId
        }
    }
}
