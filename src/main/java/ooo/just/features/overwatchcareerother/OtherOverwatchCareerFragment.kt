/*
 * Fragment that hosts the career screen and gets its view and bindings from its Koin scope. The
 * event id it passes to the bindings is stored in the fragment arguments. In onCreate the bindings
 * link the view to the feature, and the view is registered as a lifecycle observer. In onDestroy
 * that observer is removed again.
 */
package ooo.just.features.overwatchcareerother

import android.os.Build
import android.os.Bundle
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

class OtherOverwatchCareerFragment : ScopeFragment() {

    // Kept in the fragment arguments under the property name; reading fails if it was never set
    private var inEventId: String by object : ReadWriteProperty<Fragment, String> {
        @Suppress("DEPRECATION")
        override fun getValue(thisRef: Fragment, property: KProperty<*>): String {
            if (Build.VERSION.SDK_INT >= 33) {
                return requireNotNull(thisRef.arguments?.getParcelable(property.name, String::class.java))
            }
            return requireNotNull(thisRef.arguments?.get(property.name) as? String)
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: String) {
            // If the fragment has no arguments yet, a new Bundle is created and attached, so the
            // id is kept with the arguments.
            val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            arguments.putString(property.name, value)
        }
    }

    private val mviView: OtherOverwatchCareerView by inject { parametersOf(requireActivity() as AppCompatActivity, childFragmentManager) }
    /**
     * The fragment itself serves as the LifecycleOwner. Resolving this in onCreate reads
     * inEventId, so a fragment not built through newInstance fails there in requireNotNull.
     */
    private val bindings: AndroidBindings<OtherOverwatchCareerView> by inject { parametersOf(this, inEventId) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bindings.setup(mviView)
        // The view must be registered before onCreateView asks it for its layout, so it can follow
        // the fragment's lifecycle from creation on.
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return mviView.createView(inflater, container)
    }

    override fun onDestroy() {
        super.onDestroy()

        lifecycle.removeObserver(mviView)
    }

    companion object {
        fun newInstance(inEventId: String) =
            OtherOverwatchCareerFragment().apply {
                this.inEventId = inEventId
            }
    }
}
