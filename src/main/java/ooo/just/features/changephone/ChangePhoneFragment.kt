package ooo.just.features.changephone

import android.os.Build
import android.os.Bundle
import android.os.put
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.badoo.mvicore.android.AndroidBindings

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

internal class ChangePhoneFragment : ScopeFragment() {
    private var outEventId by argumentNotNull<String>()
    private val mviView: ChangePhoneView by inject()
    /**
     * The parameter order must match the module's (owner, outEventId) destructuring, with this
     * fragment as the LifecycleOwner.
     */
    private val bindings: AndroidBindings<ChangePhoneView> by inject { parametersOf(this, outEventId) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binds in onCreate, before onCreateView builds the view.
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return mviView.createView(inflater, container)
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(mviView)
    }

    companion object {
        fun newInstance(outEventId: String) = ChangePhoneFragment().apply {
            this.outEventId = outEventId
        }
    }
}

// Fragment argument that must be set before it is read, kept under the property's name.
private inline fun <reified T : Any> argumentNotNull(): ReadWriteProperty<Fragment, T> =
    object : ReadWriteProperty<Fragment, T> {
        override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
            if (Build.VERSION.SDK_INT >= 33) {
                return requireNotNull(thisRef.arguments?.getParcelable(property.name, T::class.java))
            }
            return requireNotNull(thisRef.arguments?.get(property.name) as? T)
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
            val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            arguments.put(property.name, value)
        }
    }
