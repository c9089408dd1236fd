/*
 * A fragment hosting the create-user screen, resolving its MVI view and bindings from its Koin
 * scope. The sign-in method lives in the fragment arguments through a custom delegate, set by
 * newInstance and read when the bindings are first created. onCreate connects the bindings to the
 * view and registers the view as a lifecycle observer, which onDestroy removes.
 */
package ooo.just.features.createuser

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
import ooo.just.domain.common.SignInMethod
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class CreateUserFragment : ScopeFragment() {

    /**
     * Created on first access with this fragment and the sign-in method as Koin parameters, so the
     * arguments must already hold the method by then.
     */
    private val bindings by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        scope.get<AndroidBindings<CreateUserView>> { parametersOf(this, signInMethod) }
    }

    private val mviView by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        scope.get<CreateUserView>()
    }

    private var signInMethod: SignInMethod by object : ReadWriteProperty<Fragment, SignInMethod> {
        override fun getValue(thisRef: Fragment, property: KProperty<*>): SignInMethod {
            // API 33 and later use the typed getParcelable overload, and older versions fall back
            // to an untyped get with a safe cast.
            val value = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                thisRef.arguments?.getParcelable(property.name, SignInMethod::class.java)
            } else {
                thisRef.arguments?.get(property.name) as? SignInMethod
            }

            // Throws IllegalArgumentException when the argument is missing or holds another type.
            return requireNotNull(value)
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: SignInMethod) {
            // Stores the value under the property name, creating and attaching a bundle when the
            // fragment has none yet.
            val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            arguments.put(property.name, value)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = mviView.createView(inflater, container)

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(mviView)
    }

    companion object {
        fun newInstance(signInMethod: SignInMethod) = CreateUserFragment()
            .apply { this.signInMethod = signInMethod }
    }
}
