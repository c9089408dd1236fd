/*
 * Hosts an MVI screen for Overwatch filters in a Koin-scoped fragment. newInstance sets four
 * argument-delegate properties, which are later read to build the injected view and bindings
 * lazily. onCreate connects the bindings to the view and registers the view as a lifecycle
 * observer until onDestroy. The view also inflates the layout and serves as the activity's menu
 * provider.
 */
package ooo.just.features.overwatchfilters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.entities.career.OverwatchFilter
import ooo.just.common.platform.argumentNotNull
import ooo.just.domain.entities.search.OverwatchFilterEntity
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class OverwatchFiltersFragment : ScopeFragment() {
	private var isProfessional by argumentNotNull<Boolean>()
	private var disciplineSlug by argumentNotNull<String>()
	private var outEventId by argumentNotNull<String>()
	private var filter by argumentNotNull<OverwatchFilter>()

	/**
	 * The parameter lambda runs only on first access, so requireActivity needs the fragment
	 * attached; onCreate is that first access.
	 */
	private val mviView by inject<OverwatchFiltersView>(
		mode = LazyThreadSafetyMode.SYNCHRONIZED,
		parameters = { parametersOf(requireActivity() as AppCompatActivity, childFragmentManager, isProfessional) }
	)

	/**
	 * filter.entity unwraps the entity that newInstance wrapped in OverwatchFilter.
	 */
	private val bindings by inject<AndroidBindings<OverwatchFiltersView>>(
		mode = LazyThreadSafetyMode.SYNCHRONIZED,
		parameters = { parametersOf(this, disciplineSlug, filter.entity, outEventId) }
	)

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		bindings.setup(mviView)
		lifecycle.addObserver(mviView)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? = mviView.createView(inflater, container)

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		val menuHost = requireActivity()
		// Passing viewLifecycleOwner and RESUMED shows the menu only while the view is resumed and
		// drops it when the view is destroyed.
		menuHost.addMenuProvider(mviView, viewLifecycleOwner, Lifecycle.State.RESUMED)
	}

	override fun onDestroy() {
		super.onDestroy()

		lifecycle.removeObserver(mviView)
	}

	companion object {
		fun newInstance(
			disciplineSlug: String,
			filter: OverwatchFilterEntity,
			isProfessional: Boolean,
			outEventId: String
		) = OverwatchFiltersFragment()
			.also {
				it.disciplineSlug = disciplineSlug
				// The entity is stored wrapped, and bindings read it back through filter.entity.
				it.filter = OverwatchFilter(filter)
				it.isProfessional = isProfessional
				it.outEventId = outEventId
			}
	}
}
