/*
 * Hosts the basketball filters screen as an MVICore view. The view and its bindings are injected
 * lazily through Koin and built from the stored arguments. onCreate connects the bindings to the
 * view and makes the view observe this fragment's lifecycle until onDestroy. The view also builds
 * the layout and acts as the activity's menu provider.
 */
package ooo.just.features.basketballfilters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.entities.career.BasketballFilter
import ooo.just.common.platform.argumentNotNull
import ooo.just.domain.entities.search.BasketballFilterEntity
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

/**
 * The basketball filters screen. Its arguments are kept in the fragment's bundle, so they are
 * restored when the system recreates it.
 */
class BasketballFiltersFragment : ScopeFragment() {

    companion object {
        /**
         * The filter entity is stored wrapped in BasketballFilter, and filter.entity unwraps it
         * again when the bindings are built.
         */
        fun newInstance(
            disciplineSlug: String,
            filter: BasketballFilterEntity,
            isProfessional: Boolean,
            outEventId: String
        ) = BasketballFiltersFragment().also {
            it.disciplineSlug = disciplineSlug
            it.filter = BasketballFilter(filter)
            it.isProfessional = isProfessional
            it.outEventId = outEventId
        }
    }

    private var disciplineSlug: String by argumentNotNull()
    private var filter: BasketballFilter by argumentNotNull()
    private var isProfessional: Boolean by argumentNotNull()
    private var outEventId: String by argumentNotNull()

    /**
     * The parameters are read on first access, which happens in onCreate, after newInstance has
     * set the arguments. requireActivity throws if the fragment is not attached at that point.
     */
    private val mviView: BasketballFiltersView by inject {
        parametersOf(requireActivity() as AppCompatActivity, childFragmentManager, isProfessional)
    }

    /**
     * Koin receives the fragment, the slug, the unwrapped filter entity and the out-event id, in
     * that order.
     */
    private val bindings: AndroidBindings<BasketballFiltersView> by inject {
        parametersOf(this, disciplineSlug, filter.entity, outEventId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setup connects the view to its bindings. Adding the view as an observer lets it follow
        // this fragment's lifecycle events.
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        mviView.createView(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The provider is tied to the view's lifecycle and is active only while it is at least
        // RESUMED, so the menu items go away when the fragment pauses or its view is destroyed.
        requireActivity().addMenuProvider(mviView, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the observer registration made in onCreate.
        lifecycle.removeObserver(mviView)
    }
}
