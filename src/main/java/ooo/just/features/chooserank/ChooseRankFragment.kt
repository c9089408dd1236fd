/*
 * Hosts the rank-choosing screen. The fragment keeps its two string arguments in its arguments
 * bundle through a property delegate. In onCreate it resolves a view and a bindings object from
 * its Koin scope and wires the bindings to the view. The view also observes the fragment lifecycle
 * until onDestroy.
 */
package ooo.just.features.chooserank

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

class ChooseRankFragment : ScopeFragment() {

    companion object {
        /**
         * Assigning the delegated properties writes both values into the arguments bundle, which
         * the framework restores when it recreates the fragment.
         */
        fun newInstance(disciplineSlug: String, outEventId: String) = ChooseRankFragment().apply {
            this.disciplineSlug = disciplineSlug
            this.outEventId = outEventId
        }
    }

    /**
     * Koin's inject resolves this lazily on first access, and requireActivity throws unless the
     * fragment is attached.
     */
    private val mviView: ChooseRankView by inject { parametersOf(requireActivity() as AppCompatActivity) }
    /**
     * First read in onCreate, with this fragment as lifecycle owner; reading both arguments throws
     * if newInstance did not set them.
     */
    private val bindings: AndroidBindings<ChooseRankView> by inject { parametersOf(this, disciplineSlug, outEventId) }

    /**
     * Args
     */
    private var disciplineSlug: String by argumentNotNull()
    private var outEventId: String by argumentNotNull()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view is set up with its bindings before it is added as a lifecycle observer.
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
        // Unregisters the view so the lifecycle drops its reference after destruction.
        lifecycle.removeObserver(mviView)
    }
}

/**
 * Stores a required value in the fragment arguments under the property name.
 */
private inline fun <reified T : Any> argumentNotNull(): ReadWriteProperty<Fragment, T> =
    object : ReadWriteProperty<Fragment, T> {
        // Throws IllegalArgumentException when the bundle or key is absent or the stored value is
        // not a T.
        override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
            if (Build.VERSION.SDK_INT >= 33) {
                requireNotNull(thisRef.arguments?.getParcelable(property.name, T::class.java))
            } else {
                requireNotNull(thisRef.arguments?.get(property.name) as? T)
            }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
            // On the first write, creates and attaches an empty bundle so that later writes land
            // in the same bundle.
            val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            arguments.put(property.name, value)
        }
    }
