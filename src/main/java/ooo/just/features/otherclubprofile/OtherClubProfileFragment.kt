/*
 * Shows another club's profile in a fragment that gets its view and bindings from its Koin scope.
 * It stores its three string inputs in the arguments bundle. newInstance writes them through the
 * argument delegate, and onCreate's first access to bindings reads them back. The view observes
 * the lifecycle from onCreate to onDestroy and builds the layout.
 */
package ooo.just.features.otherclubprofile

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
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

internal class OtherClubProfileFragment : ScopeFragment() {

  private val mviView: OtherClubProfileView by inject {
    parametersOf(requireActivity() as AppCompatActivity, childFragmentManager)
  }

  private val bindings: AndroidBindings<OtherClubProfileView> by inject {
    // Resolved lazily on first access in onCreate, so newInstance must already have set all three
    // arguments, or their getters throw.
    parametersOf(this, alias, clubId, outEventId)
  }

  private var outEventId by argumentNotNull<String>()
  private var alias by argumentNotNull<String>()
  private var clubId by argumentNotNull<String>()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    bindings.setup(mviView)
    lifecycle.addObserver(mviView)
  }

  override fun onCreateView(
          inflater: LayoutInflater,
          container: ViewGroup?,
          savedInstanceState: Bundle?): View? =
          mviView.createView(inflater, container)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Bound to viewLifecycleOwner, so the menu goes away with the view and shows only while
    // RESUMED.
    requireActivity().addMenuProvider(mviView,
                                                    viewLifecycleOwner,
                                                    Lifecycle.State.RESUMED)
  }

  override fun onDestroy() {
    super.onDestroy()
    // Pairs with addObserver in onCreate.
    lifecycle.removeObserver(mviView)
  }

  companion object {
    fun newInstance(outEventId: String, alias: String, clubId: String) : OtherClubProfileFragment = OtherClubProfileFragment().apply {
      this.alias = alias
      this.clubId = clubId
      this.outEventId = outEventId
    }
  }
}

// Stores a required value in the fragment arguments under the property name
@Suppress("DEPRECATION")
private inline fun <reified T : Any> argumentNotNull(): ReadWriteProperty<Fragment, T> =
  object : ReadWriteProperty<Fragment, T> {
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
      if (Build.VERSION.SDK_INT >= 33) {
        // The key is the property name, e.g. "clubId". requireNotNull throws
        // IllegalArgumentException when the arguments or that entry are missing.
        requireNotNull(thisRef.arguments?.getParcelable(property.name, T::class.java))
      } else {
        requireNotNull(thisRef.arguments?.get(property.name) as? T)
      }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
      // Creates and attaches a bundle on the first write, so later writes share it.
      val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
      arguments.put(property.name, value)
    }
  }
