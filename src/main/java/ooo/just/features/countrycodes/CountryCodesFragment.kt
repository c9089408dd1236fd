/*
 * Hosts the country codes screen as a Koin scope fragment. newInstance stores outEventId in the
 * fragment arguments through a delegate, so the value is kept when the fragment is recreated. The
 * view and the bindings are resolved lazily from the fragment's Koin scope, and the bindings
 * receive the fragment and that id. onCreate connects the bindings to the view and registers the
 * view as a lifecycle observer. onCreateView lets the view inflate its layout, onViewCreated adds
 * the view as a menu provider, and onDestroy removes the observer.
 */
package ooo.just.features.countrycodes

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import android.os.put
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.parametersOf
import com.badoo.mvicore.android.AndroidBindings

@OptIn(KoinInternalApi::class)
class CountryCodesFragment : ScopeFragment() {

    companion object {
        fun newInstance(
            outEventId: String
        ): CountryCodesFragment {
            return CountryCodesFragment().also {
                it.outEventId = outEventId
            }
        }
    }

    /**
     * Read before newInstance has set it, this fails through requireNotNull.
     */
    private var outEventId: String by argumentNotNull()

    /**
     * The host activity is cast to AppCompatActivity, so resolving this before the fragment is
     * attached, or in another kind of activity, throws.
     */
    private val mviView: CountryCodesView by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get { parametersOf(requireActivity() as AppCompatActivity) }
    }

    private val bindings: AndroidBindings<CountryCodesView> by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get { parametersOf(this, outEventId) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both lazy values are first created here, so the bindings' news routing starts in
        // onCreate, before the view exists.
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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With viewLifecycleOwner and RESUMED, the menu is shown only while the view is resumed
        // and is removed when the view is destroyed.
        requireActivity().addMenuProvider(
            mviView, viewLifecycleOwner,
            Lifecycle.State.RESUMED
        )
    }

    override fun onDestroy() {
        super.onDestroy()

        // This removes the observer added in onCreate.
        lifecycle.removeObserver(mviView)
    }

}

// Keeps a required String in the fragment arguments under the property name
private fun argumentNotNull(): ReadWriteProperty<Fragment, String> =
    object : ReadWriteProperty<Fragment, String> {
        // The value is stored under the property name, so renaming the property changes the key; a
        // missing or non-String value throws.
        override fun getValue(thisRef: Fragment, property: KProperty<*>): String {
            return if (Build.VERSION.SDK_INT >= 33) {
                requireNotNull(thisRef.arguments?.getParcelable(property.name, String::class.java))
            } else {
                requireNotNull(thisRef.arguments?.get(property.name) as? String)
            }
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: String) {
            // The arguments Bundle is created on first write, so setting the value works on a new
            // fragment that has no arguments yet.
            val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            arguments.put(property.name, value)
        }
    }
