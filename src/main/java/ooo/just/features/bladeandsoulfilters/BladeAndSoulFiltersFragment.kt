/*
 * Hosts the Blade and Soul filters screen. newInstance stores the three inputs in the fragment's
 * arguments bundle through the argumentNotNull delegates. onCreate then resolves the view and the
 * bindings from the fragment's Koin scope, connects them, and registers the view as a lifecycle
 * observer. The view inflates the layout and supplies the activity menu while the view is resumed.
 */
package ooo.just.features.bladeandsoulfilters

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
import ooo.just.common.entities.career.BladeAndSoulFilter
import ooo.just.domain.entities.search.BladeAndSoulFilterEntity
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class BladeAndSoulFiltersFragment : ScopeFragment() {

    /**
     * Resolved lazily on first access. requireActivity throws if the fragment is not yet attached,
     * so the first access must come no earlier than onCreate.
     */
    private val mviView: BladeAndSoulFiltersView by inject {
        parametersOf(
            requireActivity() as AppCompatActivity,
            childFragmentManager,
        )
    }

    /**
     * Each of these properties reads the arguments bundle on every access and throws if
     * newInstance never set it.
     */
    private var disciplineSlug: String by argumentNotNull()
    private var filter: BladeAndSoulFilter by argumentNotNull()
    private var outEventId: String by argumentNotNull()

    /**
     * Also lazy, and resolving it reads all three argument properties, so it must not be touched
     * before newInstance has filled the bundle.
     */
    private val bindings: AndroidBindings<BladeAndSoulFiltersView> by inject {
        parametersOf(
            this,
            disciplineSlug,
            filter.entity,
            outEventId,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This first access resolves both injected values, so the view and the bindings exist
        // before onCreateView asks the view for its layout.
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = mviView.createView(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Because the provider is tied to viewLifecycleOwner, it is dropped when the view is
        // destroyed and contributes menu items only while the view is at least RESUMED.
        requireActivity().addMenuProvider(mviView, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the addObserver call in onCreate, so the view stops receiving this fragment's
        // lifecycle events.
        lifecycle.removeObserver(mviView)
    }

    companion object {
        fun newInstance(
            disciplineSlug: String,
            filter: BladeAndSoulFilterEntity,
            outEventId: String,
        ): BladeAndSoulFiltersFragment = BladeAndSoulFiltersFragment()
            .apply {
                this.disciplineSlug = disciplineSlug
                // The entity is stored wrapped in BladeAndSoulFilter, and the bindings read it
                // back through entity.
                this.filter = BladeAndSoulFilter(filter)
                this.outEventId = outEventId
            }
    }
}

/** Stores a required property in the fragment's arguments bundle, keyed by the property name. */
private inline fun <reified T : Any> argumentNotNull(): ReadWriteProperty<Fragment, T> =
    object : ReadWriteProperty<Fragment, T> {
        // On API 33 and above this reads through the typed getParcelable, and below that through
        // the untyped get with a safe cast. requireNotNull throws IllegalArgumentException when
        // the key is absent or the value is not a T.
        override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
            if (Build.VERSION.SDK_INT >= 33) {
                return requireNotNull(thisRef.arguments?.getParcelable(property.name, T::class.java))
            }
            @Suppress("DEPRECATION")
            return requireNotNull(thisRef.arguments?.get(property.name) as? T)
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
            // A bundle is created and attached on the first write, so later writes land in that
            // same bundle.
            val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            arguments.put(property.name, value)
        }
    }
