/*
 * Shows a DescriptionView screen in a Compose-backed fragment and forwards its back action to the
 * injected Coordinator. The description type and the optional text are kept in the fragment's
 * arguments Bundle through two property delegates. newInstance writes them, and each composition
 * reads them back. From API 33 the reads use the typed getParcelable, and below that they use an
 * untyped get with a safe cast.
 */
package ooo.just.features.description

import android.os.Build
import android.os.Bundle
import android.os.put
import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.navigation.Coordinator
import ooo.just.composeui.fragment.FragmentComposeCore
import ooo.just.domain.common.DescriptionType
import org.koin.android.ext.android.inject

class DescriptionFragment : FragmentComposeCore() {

  private val coordinator by inject<Coordinator>()
  /**
   * Reading this throws IllegalArgumentException when the argument is absent or of another type,
   * so newInstance must set it before the first composition.
   */
  private var descriptionType: DescriptionType by DescriptionTypeArgument()
  private var text: CharSequence? by TextArgument(null)

  @Composable
  override fun SetContentView() {
    // The lambda hands the back action to the Coordinator as an event instead of handling
    // navigation here.
    DescriptionView(descriptionType = descriptionType, text = text) {
      coordinator.accept(DescriptionNavigateBackClicked)
    }
  }

  companion object {

    fun newInstance(
      descriptionType: DescriptionType,
      text: CharSequence?
    ): DescriptionFragment {
      val fragment = DescriptionFragment()
      // The first write through a delegate creates the arguments Bundle. A null text leaves no
      // entry, so later reads fall back to the delegate's default.
      fragment.descriptionType = descriptionType
      fragment.text = text
      return fragment
    }
  }
}

// Required fragment argument stored under the property name
private class DescriptionTypeArgument : ReadWriteProperty<Fragment, DescriptionType> {

  @Suppress("DEPRECATION")
  override fun getValue(thisRef: Fragment, property: KProperty<*>): DescriptionType {
    val value = if (Build.VERSION.SDK_INT >= 33) {
      thisRef.arguments?.getParcelable(property.name, DescriptionType::class.java)
    } else {
      thisRef.arguments?.get(property.name) as? DescriptionType
    }
    return requireNotNull(value)
  }

  override fun setValue(thisRef: Fragment, property: KProperty<*>, value: DescriptionType) {
    // A new Bundle is created and attached only when the fragment has none, so any arguments
    // already stored are kept.
    val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
    arguments.put(property.name, value)
  }
}

// Optional fragment argument stored under the property name; null removes it
private class TextArgument(
  private val default: CharSequence?
) : ReadWriteProperty<Fragment, CharSequence?> {

  @Suppress("DEPRECATION")
  override fun getValue(thisRef: Fragment, property: KProperty<*>): CharSequence? {
    if (Build.VERSION.SDK_INT >= 33) {
      return thisRef.arguments?.getParcelable(property.name, CharSequence::class.java) ?: default
    }
    return thisRef.arguments?.get(property.name) as? CharSequence ?: default
  }

  override fun setValue(thisRef: Fragment, property: KProperty<*>, value: CharSequence?) {
    val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
    if (value != null) {
      arguments.put(property.name, value)
      return
    }
    arguments.remove(property.name)
  }
}
