/*
 * Hosts the candidates screen, whose view and bindings Koin resolves from this fragment's scope.
 * The view is given the activity, this fragment, the child fragment manager and outEventId.
 * onCreate connects the bindings to the view and registers the view as a lifecycle observer;
 * onDestroy unregisters it. The view inflates the layout and then serves as a menu provider while
 * the view lifecycle is at least RESUMED. outEventId is kept in the fragment arguments, so it
 * outlives recreation of the fragment.
 */
package ooo.just.features.candidates

import android.os.Build
import android.os.Bundle
import android.os.put
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.android.AndroidBindings
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class CandidatesFragment : ScopeFragment() {

    /**
     * The value is stored in the arguments under the key "outEventId", and reading it before
     * newInstance has set it throws.
     */
    private var outEventId: String by argumentNotNull()

    /**
     * Resolved lazily on first use in onCreate, which comes after newInstance has filled the
     * arguments, so outEventId can be read here.
     */
    private val mviView: CandidatesView by inject { parametersOf(requireActivity() as AppCompatActivity, this, childFragmentManager, outEventId) }
    private val bindings: AndroidBindings<CandidatesView> by inject { parametersOf(this) }

    companion object {

        fun newInstance(outEventId: String): CandidatesFragment = CandidatesFragment().apply {
            this.outEventId = outEventId
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        mviView.createView(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireActivity().addMenuProvider(mviView, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(mviView)
    }
}

// Keeps the value in the fragment arguments under the property name; reading a missing value throws.
private fun argumentNotNull(): ReadWriteProperty<Fragment, String> = object : ReadWriteProperty<Fragment, String> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): String {
        val value = if (Build.VERSION.SDK_INT >= 33) {
            thisRef.arguments?.getParcelable(property.name, String::class.java)
        } else {
            // Before SDK 33 an untyped get is used, and a non-String value becomes null through
            // the safe cast.
            thisRef.arguments?.get(property.name) as? String
        }
        // A missing key or a null bundle gives null here, so requireNotNull throws
        // IllegalArgumentException.
        return requireNotNull(value)
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: String) {
        // A bundle is created and attached the first time a fragment with no arguments is written
        // to.
        val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
        arguments.put(property.name, value)
    }
}
