/*
 * Hosts the candidates view in a Koin scope fragment and receives the two shared-event ids through
 * its arguments bundle. newInstance writes the ids through argumentNotNull delegates. The view and
 * bindings are injected lazily, so the ids are read back only when bindings is first used in
 * onCreate. onCreate wires the bindings to the view and registers the view as a lifecycle
 * observer, and onDestroy removes that observer again.
 */
package ooo.just.features.candidates.fromvacancies

import android.os.Build
import android.os.Bundle
import android.os.put
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.badoo.mvicore.android.AndroidBindings
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class FromVacanciesCandidatesFragment :
    ScopeFragment() {

    private val mviViewFromClub: FromVacanciesCandidatesView by inject { parametersOf(childFragmentManager) }
    /**
     * Koin's inject is lazy, so parametersOf runs on first access, which is in onCreate. By then
     * both ids must already be in the arguments, or requireNotNull throws.
     */
    private val bindings: AndroidBindings<FromVacanciesCandidatesView> by inject { parametersOf(this, outEventId, inEventId) }

    /**
     * The value is stored in the arguments bundle under the key "inEventId", the property name. It
     * therefore comes back when the framework recreates the fragment with its arguments.
     */
    private var inEventId: String by argumentNotNull()
    private var outEventId: String by argumentNotNull()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindings.setup(mviViewFromClub)
        lifecycle.addObserver(mviViewFromClub)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = mviViewFromClub.createView(inflater, container)

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(mviViewFromClub)
    }

    companion object {
        fun newInstance(
            inEventId: String,
            outEventId: String
        ): FromVacanciesCandidatesFragment {
            // These assignments go through setValue, which creates the arguments bundle on the
            // first write.
            return FromVacanciesCandidatesFragment().apply {
                this.inEventId = inEventId
                this.outEventId = outEventId
            }
        }
    }

}

// Stores a required string in the fragment arguments under the property name.
private fun argumentNotNull(): ReadWriteProperty<Fragment, String> =
    object : ReadWriteProperty<Fragment, String> {
        override fun getValue(thisRef: Fragment, property: KProperty<*>): String {
            val value = if (Build.VERSION.SDK_INT >= 33) {
                thisRef.arguments?.getParcelable(property.name, String::class.java)
            } else {
                thisRef.arguments?.get(property.name) as? String
            }
            // Throws IllegalArgumentException when the key is absent. On the pre-33 branch it also
            // throws when the stored value is not a String, because the as? cast then yields null.
            return requireNotNull(value)
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: String) {
            // An existing bundle is reused so earlier arguments are kept. A new bundle is created
            // and attached only when the fragment has none yet.
            val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            arguments.put(property.name, value)
        }
    }
