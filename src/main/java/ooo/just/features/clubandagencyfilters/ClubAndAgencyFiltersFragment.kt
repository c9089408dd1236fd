/*
 * Hosts the club and agency filter screen, whose view and bindings are resolved from this
 * fragment's Koin scope. newInstance stores the filter and the outgoing event id in the arguments
 * bundle. The lazy view and bindings read those values when first accessed, so the arguments must
 * be set before onCreate. onCreate connects the bindings to the view and registers the view as a
 * lifecycle observer. onViewCreated adds it as the activity's menu provider, and onDestroy removes
 * the observer.
 */
package ooo.just.features.clubandagencyfilters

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
import kotlin.LazyThreadSafetyMode
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.entities.ClubAndAgencyFilter
import ooo.just.domain.entities.search.ClubAndAgencyFilterEntity
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class ClubAndAgencyFiltersFragment : ScopeFragment() {

    /**
     * Built on first access, which happens in onCreate; the parameters are read from the arguments
     * at that moment.
     */
    private val mviView by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        scope.get<ClubAndAgencyFiltersView> { parametersOf(requireActivity() as AppCompatActivity, childFragmentManager, filter.isProfessional, filter.organizationType) }
    }

    private val bindings by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // The parameter order must match the destructuring in the module's bindings definition:
        // owner, discipline slug, filter entity, out event id.
        scope.get<AndroidBindings<ClubAndAgencyFiltersView>> { parametersOf(this, filter.disciplineSlag, filter.entity, outEventId) }
    }

    /**
     * Each delegate keys its value by the property name, for example "filter" or "outEventId", in
     * the arguments bundle.
     */
    private var filter by argumentNotNull<ClubAndAgencyFilter>()
    private var outEventId by argumentNotNull<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Touching bindings and mviView here resolves both of them before any view exists.
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return mviView.createView(inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Ties the menu provider to the view lifecycle, so it is removed when the view is
        // destroyed and is active only while RESUMED.
        requireActivity().addMenuProvider(mviView, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with addObserver in onCreate.
        lifecycle.removeObserver(mviView)
    }

    companion object {
        fun newInstance(filter: ClubAndAgencyFilterEntity, outEventId: String): ClubAndAgencyFiltersFragment {
            return ClubAndAgencyFiltersFragment().apply {
                this.filter = ClubAndAgencyFilter(filter)
                this.outEventId = outEventId
            }
        }
    }
}

// Stores the property in the fragment arguments under the property name; reading a missing value throws.
private inline fun <reified T : Any> argumentNotNull(): ReadWriteProperty<Fragment, T> = object : ReadWriteProperty<Fragment, T> {
    // API 33 and up uses the typed getParcelable; older versions use the untyped get with a safe
    // cast. In both cases a missing or mistyped value makes requireNotNull throw.
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        return if (Build.VERSION.SDK_INT >= 33) {
            requireNotNull(thisRef.arguments?.getParcelable(property.name, T::class.java))
        } else {
            @Suppress("DEPRECATION")
            requireNotNull(thisRef.arguments?.get(property.name) as? T)
        }
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        // Creates the bundle on first write, so setting properties on a fresh fragment with null
        // arguments works.
        val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
        arguments.put(property.name, value)
    }
}
