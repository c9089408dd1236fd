/*
 * Hosts the confirm-email screen, with the Koin fragment scope supplying the view and its MVI
 * bindings. newInstance stores email and outEventId as arguments, and onCreate reads them when it
 * first resolves bindings, so they must be set before then. The view observes the lifecycle
 * between onCreate and onDestroy, and it builds the layout in onCreateView.
 */
package ooo.just.features.confirmemail

import android.os.Build
import android.os.Bundle
import android.os.put
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.badoo.mvicore.android.AndroidBindings
import kotlin.LazyThreadSafetyMode
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class ConfirmEmailFragment : ScopeFragment() {

  /**
   * Passes this fragment as the lifecycle owner, then email and outEventId, in the order the
   * module's parameter destructuring expects.
   */
  private val bindings by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { scope.get<AndroidBindings<ConfirmEmailView>> { parametersOf(this, email, outEventId) } }
  private val mviView by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { scope.get<ConfirmEmailView>() }

  private var email by StringArgReadWriteProperty()

  private var outEventId by StringArgReadWriteProperty()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    bindings.setup(view = mviView)
    lifecycle.addObserver(mviView)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return mviView.createView(inflater, container)
  }

  override fun onDestroy() {
    super.onDestroy()

    lifecycle.removeObserver(mviView)
  }

  companion object {

    /**
     * Setting the delegated properties writes both values into the arguments Bundle.
     */
    fun newInstance(email: String, outEventId: String) = ConfirmEmailFragment().apply {
      this.email = email
      this.outEventId = outEventId
    }
  }
}

// Required String fragment argument, stored under the property's name.
private class StringArgReadWriteProperty : ReadWriteProperty<Fragment, String> {

  override fun getValue(thisRef: Fragment, property: KProperty<*>): String {
    if (Build.VERSION.SDK_INT >= 33) {
      return requireNotNull(thisRef.arguments?.getParcelable(property.name, String::class.java))
    }
    // A missing or non-String argument makes requireNotNull throw IllegalArgumentException.
    return requireNotNull(thisRef.arguments?.get(property.name) as? String)
  }

  override fun setValue(thisRef: Fragment, property: KProperty<*>, value: String) {
    // Attaches a new Bundle on the first write.
    val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
    arguments.put(property.name, value)
  }
}
