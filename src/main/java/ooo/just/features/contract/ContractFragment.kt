/*
 * Hosts the contract screen. The fragment keeps a contract id in its arguments, and Koin resolves
 * a ContractView and its AndroidBindings from the fragment's scope. Both are injected lazily, so
 * the first access in onCreate builds them and reads the id; the fragment must therefore come from
 * newInstance or otherwise have that argument set. onCreate wires the bindings to the view and
 * registers the view as a lifecycle observer, onCreateView lets the view inflate the layout, and
 * onDestroy unregisters the observer.
 */
package ooo.just.features.contract

import android.os.Build
import android.os.Bundle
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

/**
 * [ScopeFragment] of contract feature.
 */
class ContractFragment : ScopeFragment() {
    /**
     * Resolved on first use, which needs an attached activity, because requireActivity throws
     * otherwise.
     */
    private val mviView: ContractView by inject { parametersOf(requireActivity() as AppCompatActivity) }
    /**
     * The fragment itself is passed as the LifecycleOwner for the bindings.
     */
    private val bindings: AndroidBindings<ContractView> by inject { parametersOf(this, contractId) }

    // Required argument, kept in the fragment arguments under the property name
    private var contractId: String by object : ReadWriteProperty<Fragment, String> {
        override fun getValue(thisRef: Fragment, property: KProperty<*>): String {
            if (Build.VERSION.SDK_INT >= 33) {
                return requireNotNull(thisRef.arguments?.getParcelable(property.name, String::class.java))
            }
            // The setter stores the value with putString under the key "contractId"; if that value
            // is missing or is not a String, requireNotNull throws.
            return requireNotNull(thisRef.arguments?.get(property.name) as? String)
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: String) {
            // Creates the arguments Bundle on the first write, so the setter also works on a
            // freshly constructed fragment.
            val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            arguments.putString(property.name, value)
        }
    }

    companion object {
        fun newInstance(contractId: String) = ContractFragment().apply {
            this.contractId = contractId
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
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
