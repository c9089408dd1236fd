/*
 * Hosts a Dota 2 filters MVI view in a Koin-scoped fragment and keeps its launch values in the
 * fragment's argument bundle. newInstance writes them through delegated properties, and the
 * injected view and bindings read them when first accessed. onCreate connects the bindings to the
 * view and registers the view as a lifecycle observer until onDestroy; onViewCreated adds it as a
 * menu provider.
 */
package ooo.just.features.dota2filters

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

import ooo.just.common.entities.career.Dota2Filter
import ooo.just.domain.entities.search.Dota2FilterEntity

import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class Dota2FiltersFragment : ScopeFragment() {

        /**
         * The parameter lambda runs on first access, which happens in onCreate, so the activity
         * and arguments must already exist.
         */
        private val mviView: Dota2FiltersView by inject { parametersOf(requireActivity() as AppCompatActivity, childFragmentManager, isProfessional) }

    private val bindings: AndroidBindings<Dota2FiltersView> by inject { parametersOf(this, disciplineSlug, filter.entity, outEventId) }
    /**
     * Each value is stored under its property name, so renaming a property changes its bundle key.
     */
    private var disciplineSlug by argumentNotNull<String>()
    private var filter by argumentNotNull<Dota2Filter>()
    private var isProfessional by argumentNotNull<Boolean>()
    private var outEventId by argumentNotNull<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        mviView.createView(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tied to the view lifecycle, the menu provider is shown only while resumed and is removed
        // when the view is destroyed.
        requireActivity().addMenuProvider(mviView, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(mviView)
    }

    companion object {

        fun newInstance(disciplineSlug: String, filter: Dota2FilterEntity, isProfessional: Boolean, outEventId: String): Dota2FiltersFragment {
            return Dota2FiltersFragment().apply {
                this.disciplineSlug = disciplineSlug
                this.filter = Dota2Filter(filter)
                this.isProfessional = isProfessional
                this.outEventId = outEventId
            }
        }

    }

}

// Stores the property in the fragment arguments under its name and requires it to be present when read.
@Suppress("DEPRECATION")
private inline fun <reified T : Any> argumentNotNull(): ReadWriteProperty<Fragment, T> =
    object : ReadWriteProperty<Fragment, T> {
        override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
            // From API 33, Parcelable types are read with the typed getParcelable; other types and
            // older versions use the deprecated untyped get.
            if (Build.VERSION.SDK_INT >= 33 && android.os.Parcelable::class.java.isAssignableFrom(T::class.java)) {
                return requireNotNull(thisRef.arguments?.getParcelable(property.name, T::class.java))
            }
            // A missing key or a value of another type becomes null through as?, so requireNotNull
            // throws.
            return requireNotNull(thisRef.arguments?.get(property.name) as? T)
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
            // A fresh fragment has no bundle, so one is created and attached before the first
            // write.
            val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            arguments.put(property.name, value)
        }
    }
