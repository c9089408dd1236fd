/*
 * Hosts a filter screen built from an injected MVI view and its bindings, both resolved lazily
 * through Koin with parameters read from the fragment arguments. newInstance fills those arguments
 * through the delegates, so they must exist before onCreate first touches bindings and mviView.
 * onCreate binds the view and registers it as a lifecycle observer, which onDestroy removes; the
 * view is also the activity's menu provider while resumed.
 */
package ooo.just.features.csgofilters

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
import ooo.just.common.entities.career.CsgoFilter
import ooo.just.domain.entities.search.CsgoFilterEntity
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class CsgoFiltersFragment : ScopeFragment() {

	private val mviView: CsgoFiltersView by inject {
		parametersOf(requireActivity() as AppCompatActivity, childFragmentManager, isProfessional)
	}

	private val bindings: AndroidBindings<CsgoFiltersView> by inject {
		// The bindings get the unwrapped entity, while the argument itself holds the CsgoFilter
		// wrapper built in newInstance.
		parametersOf(this, disciplineSlug, filter.entity, outEventId)
	}

	private var disciplineSlug: String by argumentNotNull()
	private var filter: CsgoFilter by argumentNotNull()
	private var isProfessional: Boolean by argumentNotNull()
	private var outEventId: String by argumentNotNull()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		bindings.setup(mviView)
		lifecycle.addObserver(mviView)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return mviView.createView(inflater, container)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// Passing viewLifecycleOwner removes the menu when the view is destroyed, not only when
		// the fragment is.
		requireActivity().addMenuProvider(mviView, viewLifecycleOwner, Lifecycle.State.RESUMED)
	}

	override fun onDestroy() {
		super.onDestroy()
		lifecycle.removeObserver(mviView)
	}

	companion object {
		fun newInstance(disciplineSlug: String, filter: CsgoFilterEntity, isProfessional: Boolean, outEventId: String) = CsgoFiltersFragment().apply {
			this.disciplineSlug = disciplineSlug
			this.filter = CsgoFilter(filter)
			this.isProfessional = isProfessional
			this.outEventId = outEventId
		}
	}
}

// Keeps the property in the fragment arguments under the property's name; reading a missing value fails.
private inline fun <reified T : Any> argumentNotNull(): ReadWriteProperty<Fragment, T> = object : ReadWriteProperty<Fragment, T> {
	override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
		val value: T? = if (Build.VERSION.SDK_INT >= 33) {
			thisRef.arguments?.getParcelable(property.name, T::class.java)
		} else {
			@Suppress("DEPRECATION")
			thisRef.arguments?.get(property.name) as? T
		}
		// Throws IllegalArgumentException when arguments are null or the lookup yields null.
		return requireNotNull(value)
	}

	override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
		// The first write creates and attaches the bundle; later writes reuse it.
		val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
		arguments.put(property.name, value)
	}
}
