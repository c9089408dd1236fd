/*
 * Hosts the wow filters screen as a fragment whose arguments hold the discipline slug, the filter
 * and an outgoing event id. The view and the bindings come lazily from the fragment's Koin scope.
 * onCreate wires the bindings to the view and registers the view as a lifecycle observer, which
 * onDestroy removes again. The view also inflates the layout and acts as a menu provider tied to
 * the view lifecycle.
 */
package ooo.just.features.wowfilters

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
import ooo.just.common.entities.career.WowFilter
import ooo.just.domain.entities.search.WowFilterEntity
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.androidx.scope.ScopeFragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class WowFiltersFragment : ScopeFragment () {

    companion object {
        /**
         * Sets the arguments through the delegates right after construction, so they sit in the
         * fragment's argument bundle, which the framework restores when the fragment is recreated.
         */
        fun newInstance(
            disciplineSlug: String,
            filter: WowFilterEntity,
            outEventId: String
        ) =
            WowFiltersFragment().also {
                it.disciplineSlug = disciplineSlug
                // The bundle holds the WowFilter wrapper, and the bindings receive its entity
                // again at resolution time.
                it.filter = WowFilter(filter)
                it.outEventId = outEventId
            }
    }

    private var disciplineSlug: String by argumentNotNull()
    private var filter: WowFilter by argumentNotNull()
    private var outEventId: String by argumentNotNull()

    /**
     * Resolved on first access; requireActivity throws if the fragment is not attached yet, so it
     * must not be touched before onCreate.
     */
    private val mviView: WowFiltersView by inject {
        parametersOf(requireActivity() as AppCompatActivity, childFragmentManager)
    }

    /**
     * Its parameters are read from the arguments, so it only resolves after newInstance has stored
     * them.
     */
    private val bindings: AndroidBindings<WowFiltersView> by inject {
        parametersOf(this, disciplineSlug, filter.entity, outEventId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The bindings are set up here, before onCreateView asks the same scoped view to create
        // its layout.
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        mviView.createView(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The menu is active only while resumed and is dropped when the view lifecycle ends.
        requireActivity().addMenuProvider(
            mviView,
            viewLifecycleOwner,
            Lifecycle.State.RESUMED
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(mviView)
    }

}

// Keeps a required value in the fragment arguments under the property name
private inline fun <reified T : Any> argumentNotNull(): ReadWriteProperty<Fragment, T> =
    object : ReadWriteProperty<Fragment, T> {
        override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
            if (Build.VERSION.SDK_INT >= 33) {
                // requireNotNull throws IllegalArgumentException when the argument is missing or
                // has a different type.
                requireNotNull(thisRef.arguments?.getParcelable(property.name, T::class.java))
            } else {
                @Suppress("DEPRECATION")
                requireNotNull(thisRef.arguments?.get(property.name) as? T)
            }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
            // Creates and attaches the bundle on the first write, so later writes reuse it.
            val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            arguments.put(property.name, value)
        }
    }
