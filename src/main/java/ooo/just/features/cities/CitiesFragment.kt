/*
 * Shows a city screen whose view and bindings come from the dependency container. onCreate wires
 * the bindings to the view and makes the view a lifecycle observer, the view inflates its own
 * layout, and once that layout exists the view also serves the activity's menu.
 */
package ooo.just.features.cities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.android.AndroidBindings
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf
import ooo.just.common.entities.Country
import ooo.just.common.platform.argumentNotNull
import ooo.just.domain.entities.CountryEntity

class CitiesFragment : ScopeFragment() {

    private var outEventId: String by argumentNotNull()
    private var country: Country by argumentNotNull()

    private val mviView: CitiesView by inject { parametersOf(requireActivity() as AppCompatActivity) }
    /**
     * Resolved lazily on first use in onCreate, which reads outEventId and country at that moment,
     * so both must already be set, as newInstance does.
     */
    private val bindings: AndroidBindings<CitiesView> by inject { parametersOf(this, outEventId, country.entity) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        mviView.createView(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tied to the view lifecycle, so the menu items appear only while the view is resumed and
        // are removed when the view is destroyed.
        requireActivity().addMenuProvider(mviView, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(mviView)
    }

    companion object {
        fun newInstance(outEventId: String, country: CountryEntity) = CitiesFragment().also {
            it.outEventId = outEventId
            it.country = Country(country)
        }
    }
}
