/*
 * Hosts a rugby filters screen: newInstance stores four arguments, and Koin builds the MVI view
 * and its bindings from them on first access. onCreate binds the two and observes the view's
 * lifecycle until onDestroy, while the view inflates the layout and serves the activity menu.
 */
package ooo.just.features.rugbyfilters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.entities.career.RugbyFilter
import ooo.just.common.platform.argumentNotNull
import ooo.just.domain.entities.search.RugbyFilterEntity
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.androidx.scope.ScopeFragment

class RugbyFiltersFragment : ScopeFragment() {

    private var disciplineSlug: String by argumentNotNull()
    private var filter: RugbyFilter by argumentNotNull()
    private var isProfessional: Boolean by argumentNotNull()
    private var outEventId: String by argumentNotNull()
    /**
     * Koin's inject is lazy, so requireActivity() runs at first use in onCreate, after the
     * fragment is attached.
     */
    private val mviView: RugbyFiltersView by inject { parametersOf(requireActivity() as AppCompatActivity, childFragmentManager, isProfessional) }

    private val bindings: AndroidBindings<RugbyFiltersView> by inject {
        // The stored RugbyFilter is unwrapped back to the entity type that newInstance received.
        parametersOf(this, disciplineSlug, filter.entity, outEventId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bindings are connected before the view is added as an observer, so they are in place
        // when it gets lifecycle callbacks.
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return mviView.createView(inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Passing viewLifecycleOwner with RESUMED shows the menu only while the view is resumed
        // and drops it when the view is destroyed.
        requireActivity().addMenuProvider(mviView, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(mviView)
    }

    companion object {
        fun newInstance(
            disciplineSlug: String,
            filter: RugbyFilterEntity,
            isProfessional: Boolean,
            outEventId: String
        ): RugbyFiltersFragment = RugbyFiltersFragment()
            .also {
                it.disciplineSlug = disciplineSlug
                it.filter = RugbyFilter(filter)
                it.isProfessional = isProfessional
                it.outEventId = outEventId
            }
    }
}
