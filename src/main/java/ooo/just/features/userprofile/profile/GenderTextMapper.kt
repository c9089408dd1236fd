/*
 * Converts the model's gender via getGenderString on the field's context; a null gender yields an
 * empty string.
 */
package ooo.just.features.userprofile.profile

import android.content.getGenderString

import ooo.just.common.platform.ui.FieldView

internal class GenderTextMapper(private val view: FieldView) : (ProfileView.ViewModel) -> String {
    override fun invoke(model: ProfileView.ViewModel): String {
        return model.gender?.let { view.context.getGenderString(it) } ?: ""
    }
}
