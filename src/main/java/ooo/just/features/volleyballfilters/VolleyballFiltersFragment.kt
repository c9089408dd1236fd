/*
 * Hosts a volleyball filter screen built from an injected MVI view and its bindings. newInstance
 * stores four values in the fragment arguments through delegated properties, and Koin resolves the
 * view and bindings lazily on first use. onCreate connects the bindings to the view and makes the
 * view a lifecycle observer, which onDestroy removes. Those arguments must already be set when the
 * injected objects are first read.
 */
package ooo.just.features.volleyballfilters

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
import ooo.just.common.entities.career.VolleyballFilter
import ooo.just.domain.entities.search.VolleyballFilterEntity
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class VolleyballFiltersFragment : ScopeFragment() {

    companion object {
        fun newInstance(
            disciplineSlug: String,
            filter: VolleyballFilterEntity,
            isProfessional: Boolean,
            outEventId: String
        ): VolleyballFiltersFragment =
            VolleyballFiltersFragment().apply {
                this.disciplineSlug = disciplineSlug
                // The entity is wrapped before it is stored and unwrapped again as filter.entity
                // when the bindings are built.
                this.filter = VolleyballFilter(filter)
                this.isProfessional = isProfessional
                this.outEventId = outEventId
            }
    }

    private val mviView: VolleyballFiltersView by inject {
        // This lambda runs on first access of mviView, so isProfessional must already be in the
        // arguments at that point.
        parametersOf(requireActivity() as AppCompatActivity, childFragmentManager, isProfessional)
    }

    private val bindings: AndroidBindings<VolleyballFiltersView> by inject {
        parametersOf(this, disciplineSlug, filter.entity, outEventId)
    }

    private var disciplineSlug: String by argumentNotNull()

    private var filter: VolleyballFilter by argumentNotNull()

    private var isProfessional: Boolean by argumentNotNull()

    private var outEventId: String by argumentNotNull()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This first access of bindings resolves both injected objects; onCreateView later reuses
        // the same mviView instance.
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = mviView.createView(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Because the provider is tied to viewLifecycleOwner at RESUMED, its menu shows only while
        // the view is resumed and is dropped when the view is destroyed.
        requireActivity().addMenuProvider(
            mviView,
            viewLifecycleOwner,
            Lifecycle.State.RESUMED
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the observer added in onCreate.
        lifecycle.removeObserver(mviView)
    }
}

// Stores the property in the fragment arguments under the property name; reading a missing value fails.
private inline fun <reified T : Any> argumentNotNull(): ReadWriteProperty<Fragment, T> =
    object : ReadWriteProperty<Fragment, T> {
        override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
            requireNotNull(
                if (Build.VERSION.SDK_INT >= 33) {
                    thisRef.arguments?.getParcelable(property.name, T::class.java)
                } else {
                    // Below API 33, the safe cast turns a value of the wrong type into null, which
                    // requireNotNull then rejects.
                    thisRef.arguments?.get(property.name) as? T
                }
            )

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
            // A Bundle is created and attached on the first write, so the first setter in
            // newInstance creates the arguments.
            val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            arguments.put(property.name, value)
        }
    }
