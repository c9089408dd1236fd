/*
 * Maps one character pair to its localized name through the field's context, ignoring the pair's
 * Boolean flag.
 */
package ooo.just.features.valorantcareerother

import android.content.getValorantCharacterString
import ooo.just.common.platform.ui.FieldView
import ooo.just.domain.common.career.ValorantCharacter

class CharactersLabel(private val view: FieldView) : (Pair<ValorantCharacter, Boolean>) -> CharSequence by {
    getValorantCharacterString(view.context, it.first)
}
