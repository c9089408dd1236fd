/*
 * Hosts an MVI football-filters screen whose inputs live in the fragment's arguments bundle.
 * newInstance writes the discipline slug, filter, professional flag and out-event id through the
 * argumentNotNull delegate. The injected view and bindings read those values back on first use.
 * onCreate connects the bindings to the view and registers the view as a lifecycle observer, and
 * onDestroy removes that observer. onCreateView lets the view build the layout, and onViewCreated
 * adds the view as a menu provider.
 */
package ooo.just.features.footballfilters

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
import ooo.just.common.entities.career.FootballFilter
import ooo.just.domain.entities.search.FootballFilterEntity
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class FootballFiltersFragment : ScopeFragment() {

    companion object {
        fun newInstance(
            disciplineSlug: String,
            filter: FootballFilterEntity,
            isProfessional: Boolean,
            outEventId: String,
        ) =
            FootballFiltersFragment().also {
                it.disciplineSlug = disciplineSlug
                // The entity is wrapped in FootballFilter before it is stored, and the bindings
                // later receive it back through filter.entity.
                it.filter =
                    FootballFilter(filter)
                it.isProfessional = isProfessional
                it.outEventId = outEventId
            }
    }

    /**
     * Koin's inject is lazy, so this block first runs in onCreate, after the arguments are set and
     * the activity is attached.
     */
    private val mviView: FootballFiltersView by inject {
        parametersOf(
            requireActivity() as AppCompatActivity,
            childFragmentManager,
            isProfessional
        )
    }

    private val bindings: AndroidBindings<FootballFiltersView> by inject {
        parametersOf(
            this,
            disciplineSlug,
            filter.entity,
            outEventId
        )
    }

    private var disciplineSlug: String by argumentNotNull()
    private var filter: FootballFilter by argumentNotNull()
    private var isProfessional: Boolean by argumentNotNull()
    private var outEventId: String by argumentNotNull()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before onCreateView, so the view is bound before it creates its layout.
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = mviView.createView(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Passing viewLifecycleOwner removes the menu when the view is destroyed, and the menu
        // only shows while the fragment is at least RESUMED.
        requireActivity().addMenuProvider(mviView, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(mviView)
    }

}

/**
 * Stores a non-null property in the fragment's arguments bundle under the property's name.
 */
private inline fun <reified T : Any> argumentNotNull(): ReadWriteProperty<Fragment, T> =
    object : ReadWriteProperty<Fragment, T> {
        override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
            if (Build.VERSION.SDK_INT >= 33) {
                // If the key is missing or the stored value has the wrong type, requireNotNull
                // throws IllegalArgumentException.
                requireNotNull(thisRef.arguments?.getParcelable(property.name, T::class.java))
            } else {
                @Suppress("DEPRECATION")
                requireNotNull(thisRef.arguments?.get(property.name) as? T)
            }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
            // A Bundle is created and attached when the fragment has none, so the first setter
            // call has somewhere to store its value.
            val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            arguments.put(property.name, value)
        }
    }
