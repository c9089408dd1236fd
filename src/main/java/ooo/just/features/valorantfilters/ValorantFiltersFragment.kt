/*
 * Hosts a filter screen whose view and behaviour come from two Koin-injected objects built from
 * the fragment's arguments. newInstance stores four arguments, and the lazy injections read them
 * when first accessed during onCreate. There the bindings are connected to the view, and the view
 * joins the fragment lifecycle. The same view object also supplies the layout and acts as the
 * activity menu provider.
 */
package ooo.just.features.valorantfilters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.entities.career.ValorantFilter
import ooo.just.common.platform.argumentNotNull
import ooo.just.domain.entities.search.ValorantFilterEntity
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class ValorantFiltersFragment: ScopeFragment() {

    /**
     * Koin's inject is lazy, so this resolves in onCreate, after attachment, when requireActivity
     * can succeed.
     */
    private val mviView: ValorantFiltersView by inject { parametersOf(
        requireActivity() as AppCompatActivity,
        childFragmentManager,
        isProfessional
    ) }

    /**
     * Passes filter.entity, the ValorantFilterEntity originally given to newInstance.
     */
    private val bindings: AndroidBindings<ValorantFiltersView> by inject { parametersOf(
        this,
        disciplineSlug,
        filter.entity,
        outEventId
    ) }

    private var disciplineSlug: String by argumentNotNull()
    private var filter: ValorantFilter by argumentNotNull()
    private var isProfessional: Boolean by argumentNotNull()
    private var outEventId: String by argumentNotNull()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Touching bindings here triggers both lazy injections, so all four arguments must already
        // be set.
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return mviView.createView(inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tied to viewLifecycleOwner and RESUMED, the menu appears only while resumed and is
        // dropped with the view.
        requireActivity()
            .addMenuProvider(mviView, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the addObserver call in onCreate.
        lifecycle.removeObserver(mviView)
    }

    companion object {
        fun newInstance(
            disciplineSlug: String,
            filter: ValorantFilterEntity,
            isProfessional: Boolean,
            outEventId: String
        ): ValorantFiltersFragment {
            return ValorantFiltersFragment().apply {
                this.disciplineSlug = disciplineSlug
                // Wrapped for storage, and unwrapped again through entity when the bindings are
                // built.
                this.filter = ValorantFilter(filter)
                this.isProfessional = isProfessional
                this.outEventId = outEventId
            }
        }
    }

}
