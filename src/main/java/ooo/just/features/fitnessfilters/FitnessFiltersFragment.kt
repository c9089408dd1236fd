/*
 * Hosts a fitness-filter screen built on MVICore. The fragment stores its inputs in the arguments
 * bundle through a property delegate, and Koin lazily builds the view and its bindings from those
 * arguments. onCreate connects the bindings to the view and registers the view as a lifecycle
 * observer. onViewCreated adds the view as an activity menu provider, and onDestroy unregisters
 * the observer.
 */
package ooo.just.features.fitnessfilters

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
import kotlin.LazyThreadSafetyMode
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.entities.career.FitnessFilter
import ooo.just.domain.entities.search.FitnessFilterEntity
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class FitnessFiltersFragment : ScopeFragment() {

    /**
     * Resolved lazily, on first use in onCreate, so requireActivity and the isProfessional
     * argument must already be available by then.
     */
    private val mviView: FitnessFiltersView by inject(
        mode = LazyThreadSafetyMode.SYNCHRONIZED,
        parameters = { parametersOf(requireActivity() as AppCompatActivity, childFragmentManager, isProfessional) }
    )
    /**
     * The parameter lambda reads three argument delegates, so a fragment created without
     * newInstance throws on first access.
     */
    private val bindings: AndroidBindings<FitnessFiltersView> by inject(
        mode = LazyThreadSafetyMode.SYNCHRONIZED,
        parameters = { parametersOf(this, disciplineSlug, filter.entity, outEventId) }
    )

    private var disciplineSlug: String by argumentNotNull()
    private var filter: FitnessFilter by argumentNotNull()
    private var isProfessional: Boolean by argumentNotNull()
    private var outEventId: String by argumentNotNull()

    companion object {
        fun newInstance(
            disciplineSlug: String,
            filter: FitnessFilterEntity,
            isProfessional: Boolean,
            outEventId: String,
        ) = FitnessFiltersFragment().apply {
            this.disciplineSlug = disciplineSlug
            this.filter = FitnessFilter(filter)
            this.isProfessional = isProfessional
            this.outEventId = outEventId
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bindings are wired before onCreateView creates the view's layout, so setup must not rely
        // on the inflated layout.
        bindings.setup(view = mviView)
        lifecycle.addObserver(observer = mviView)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = mviView.createView(
        inflater = inflater,
        container = container,
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Passing viewLifecycleOwner removes the menu provider when the view is destroyed, and
        // RESUMED limits the menu to the resumed state.
        requireActivity().addMenuProvider(
            mviView,
            viewLifecycleOwner,
            Lifecycle.State.RESUMED
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the addObserver call in onCreate.
        lifecycle.removeObserver(mviView)
    }
}

// Fragment argument kept in the arguments bundle under the property name; reading a missing value throws.
@Suppress("DEPRECATION")
private inline fun <reified T : Any> argumentNotNull(): ReadWriteProperty<Fragment, T> =
    object : ReadWriteProperty<Fragment, T> {
        override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
            // A missing key or a value of the wrong type ends up null, and requireNotNull then
            // throws IllegalArgumentException.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                return requireNotNull(thisRef.arguments?.getParcelable(property.name, T::class.java))
            }
            return requireNotNull(thisRef.arguments?.get(property.name) as? T)
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
            // Creates the bundle on the first write and attaches it to the fragment, so later
            // writes add to that same bundle.
            val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            // The key is the property name, for example "outEventId", which getValue reads back.
            arguments.put(property.name, value)
        }
    }
