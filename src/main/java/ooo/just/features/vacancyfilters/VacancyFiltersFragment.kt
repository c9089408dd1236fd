/*
 * Hosts the vacancy filter screen, keeping the filter and an outgoing event id in the fragment
 * arguments through the argumentNotNull delegate. The Koin scope builds the view and bindings
 * lazily from those arguments. onCreate wires the bindings to the view and registers the view as a
 * lifecycle observer, and onDestroy removes it. onCreateView delegates to the view, and
 * onViewCreated attaches the view as the activity's menu provider.
 */
package ooo.just.features.vacancyfilters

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

import ooo.just.common.entities.VacancyFilter
import ooo.just.domain.entities.search.VacancyFilterEntity

import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class VacancyFiltersFragment : ScopeFragment() {
    /**
     * Koin's inject is lazy, so filter is read from the arguments only on first access, after
     * newInstance has stored it.
     */
    private val mviView: VacancyFiltersView by inject {
        parametersOf(requireActivity() as AppCompatActivity, childFragmentManager, filter.isProfessional)
    }

    private val bindings: AndroidBindings<VacancyFiltersView> by inject {
        parametersOf(this, filter.disciplineSlag, filter.entity, outEventId)
    }

    /**
     * Backed by the arguments bundle, so the value is restored along with the fragment when it is
     * recreated.
     */
    private var filter: VacancyFilter by argumentNotNull()
    private var outEventId: String by argumentNotNull()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This first access resolves both scoped instances, so the arguments must already be set
        // before onCreate.
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        mviView.createView(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The menu is shown only while the view lifecycle is at least RESUMED, and it is removed
        // when that lifecycle is destroyed.
        requireActivity().addMenuProvider(
            mviView,
            viewLifecycleOwner,
            Lifecycle.State.RESUMED,
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the addObserver call in onCreate.
        lifecycle.removeObserver(mviView)
    }

    companion object {
        fun newInstance(
            filter: VacancyFilterEntity,
            outEventId: String,
        ) =
            VacancyFiltersFragment().apply {
                // Each assignment goes through argumentNotNull, which creates the arguments bundle
                // on the first write.
                this.filter = VacancyFilter(filter)
                this.outEventId = outEventId
            }
    }
}

/**
 * Stores a required value in the fragment's arguments under the property name.
 */
private inline fun <reified T : Any> argumentNotNull() = object : ReadWriteProperty<Fragment, T> {
    // requireNotNull throws when the key is absent or, before API 33, when the stored value is not
    // a T.
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
        requireNotNull(
            if (Build.VERSION.SDK_INT >= 33) {
                // API 33 and above use the typed getParcelable overload.
                thisRef.arguments?.getParcelable(property.name, T::class.java)
            } else {
                // Older APIs read the value untyped and cast it safely, which gives null on a type
                // mismatch.
                thisRef.arguments?.get(property.name) as? T
            }
        )

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        // A fresh fragment has no arguments, so a bundle is created and attached before the first
        // put.
        val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
        arguments.put(property.name, value)
    }
}
