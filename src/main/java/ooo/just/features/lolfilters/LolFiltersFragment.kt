/*
 * Shows a filter screen whose view and bindings both come from the fragment's Koin scope, built
 * from four values that newInstance sets through argument delegates. Both are injected lazily, so
 * they are first created in onCreate, after the fragment is attached. onCreate connects the
 * bindings to the view and adds the view as a lifecycle observer, and onDestroy removes it. Once
 * the view exists, the view also serves as the activity's menu provider.
 */
package ooo.just.features.lolfilters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.entities.career.LolFilter
import ooo.just.common.platform.argumentNotNull
import ooo.just.domain.entities.search.LolFilterEntity
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class LolFiltersFragment : ScopeFragment() {

    private var disciplineSlug: String by argumentNotNull()
    private var filter: LolFilter by argumentNotNull()
    private var isProfessional: Boolean by argumentNotNull()
    private var outEventId: String by argumentNotNull()

    /**
     * The lazy lambda runs on first access, so requireActivity and childFragmentManager are only
     * valid once attached, which onCreate guarantees.
     */
    private val mviView: LolFiltersView by inject {
        parametersOf(requireActivity() as AppCompatActivity, childFragmentManager, isProfessional)
    }

    /**
     * Passes this fragment as the lifecycle owner and unwraps the LolFilter back to its entity,
     * matching the positional parameters the module destructures.
     */
    private val bindings: AndroidBindings<LolFiltersView> by inject {
        parametersOf(this, disciplineSlug, filter.entity, outEventId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The bindings must be set up before the view starts observing the lifecycle.
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        mviView.createView(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tied to viewLifecycleOwner, the menu shows only while RESUMED and is dropped when the
        // view is destroyed.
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

    companion object {

        fun newInstance(disciplineSlug: String, filter: LolFilterEntity, isProfessional: Boolean, outEventId: String) =
            LolFiltersFragment()
                .apply {
                    this.disciplineSlug = disciplineSlug
                    // The entity is wrapped in LolFilter so the delegate can store it; the
                    // bindings parameter reads it back through filter.entity.
                    this.filter = LolFilter(filter)
                    this.isProfessional = isProfessional
                    this.outEventId = outEventId
                }
    }
}
