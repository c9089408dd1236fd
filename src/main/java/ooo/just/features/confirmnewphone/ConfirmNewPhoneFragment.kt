/*
 * Hosts the confirm-new-phone screen, keeping phone, callFrom, resendIn and outEventId in the
 * fragment arguments through property delegates. The fragment scope injects the view and bindings,
 * and feeds those arguments in as parameters. In onCreate the bindings are wired to the view, and
 * the view then observes the lifecycle until onDestroy. The arguments must be written by
 * newInstance before the first injected member is read.
 */
package ooo.just.features.confirmnewphone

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

class ConfirmNewPhoneFragment : ScopeFragment() {

  companion object {

    /**
     * Each assignment goes through argumentNotNull, so the values end up in the arguments Bundle
     * rather than in plain fields.
     */
    fun newInstance(
      phone: String,
      callFrom: String,
      resendIn: Int,
      outEventId: String
    ): ConfirmNewPhoneFragment {
      val fragment = ConfirmNewPhoneFragment()
      fragment.phone = phone
      fragment.callFrom = callFrom
      fragment.resendIn = resendIn
      fragment.outEventId = outEventId
      return fragment
    }
  }

  /**
   * The injection is lazy, so the parameter block first reads callFrom and outEventId on first
   * access in onCreate, after newInstance has stored them.
   */
  private val bindings: AndroidBindings<ConfirmNewPhoneView> by inject {
    parametersOf(this, callFrom, outEventId)
  }

  private val mviView: ConfirmNewPhoneView by inject { parametersOf(phone, resendIn) }

  private var phone: String by argumentNotNull()
  private var callFrom: String by argumentNotNull()
  private var resendIn: Int by argumentNotNull()
  private var outEventId: String by argumentNotNull()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // This wires the bindings to the injected view before the view starts observing lifecycle
    // events.
    bindings.setup(mviView)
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
    // Undoes the addObserver call made in onCreate.
    lifecycle.removeObserver(mviView)
  }
}

// Stores the value in the fragment arguments under the property name and fails when it is missing.
private inline fun <reified T : Any> argumentNotNull(): ReadWriteProperty<Fragment, T> =
  object : ReadWriteProperty<Fragment, T> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
      // On API 33 and up the value is read with a typed lookup. Older versions use get with a safe
      // cast, so a missing value or wrong type gives null and requireNotNull throws.
      if (Build.VERSION.SDK_INT >= 33) {
        return requireNotNull(thisRef.arguments?.getParcelable(property.name, T::class.java))
      }
      return requireNotNull(thisRef.arguments?.get(property.name) as? T)
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
      // The first property written creates the Bundle, and later writes reuse it.
      val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
      arguments.put(property.name, value)
    }
  }
