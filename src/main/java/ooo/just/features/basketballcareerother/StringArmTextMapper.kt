/*
 * Turns the state's strongArm into display text through the view's context.
 */
package ooo.just.features.basketballcareerother

import android.content.getStrongArmString
import ooo.just.common.platform.ui.FieldView
import ooo.just.features.basketballcareerother.OtherBasketballCareerFeature.State

internal class StringArmTextMapper(
  private val view: FieldView,
) : (State) -> String {
  override fun invoke(state: State) = when (val value = state.strongArm) {
    // A missing strongArm gives null, which the trailing elvis turns into an empty string.
    null -> null
    else -> view.context.getStrongArmString(value)
  } ?: String()
}
