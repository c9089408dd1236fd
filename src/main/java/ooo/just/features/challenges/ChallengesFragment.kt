/*
 * Hosts the challenges screen. newInstance stores an event id in the fragment arguments. In
 * onCreate that id and the fragment are passed to the scoped injection of the bindings, which are
 * then set up on the view. The view is registered as a lifecycle observer until onDestroy.
 */
package ooo.just.features.challenges

import android.os.Build
import android.os.Bundle
import android.os.put
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.badoo.mvicore.android.AndroidBindings

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class ChallengesFragment : ScopeFragment() {

    // Stored in the fragment arguments under the property name; reading a missing value fails
    private var outEventId: String by object : ReadWriteProperty<Fragment, String> {
        override fun getValue(thisRef: Fragment, property: KProperty<*>): String {
            // From API 33 the typed Bundle getter is used. Older versions read the untyped value
            // and cast it, which gives null for a value of another type.
            val value = if (Build.VERSION.SDK_INT >= 33) {
                thisRef.arguments?.getParcelable(property.name, String::class.java)
            } else {
                thisRef.arguments?.get(property.name) as? String
            }
            // Throws IllegalArgumentException when the argument is absent, for example when the
            // fragment was not made through newInstance.
            return requireNotNull(value)
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: String) {
            // Creates and attaches an arguments Bundle on the first write, so the value is kept in
            // the fragment's arguments.
            val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            arguments.put(property.name, value)
        }
    }

    private val mviView: ChallengesView by inject()
    /**
     * Lazy: this and outEventId are read only on first access in onCreate, after newInstance has
     * already set the argument.
     */
    private val bindings: AndroidBindings<ChallengesView> by inject { parametersOf(this, outEventId) }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) =
        mviView.createView(this)

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the addObserver from onCreate.
        lifecycle.removeObserver(mviView)
    }

    companion object {

        fun newInstance(outEventId: String): ChallengesFragment {
            return ChallengesFragment().apply {
                this.outEventId = outEventId
            }
        }

    }
}
