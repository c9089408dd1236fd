/*
 * Inflates the more settings item binding for a parent view group without attaching it to that
 * parent.
 */
package ooo.just.features.settings

import android.view.LayoutInflater
import android.view.ViewGroup

import ooo.just.features.settings.databinding.ItemMoreSettingsBinding

internal object MoreSettingsBindingFactory :
    Function2<LayoutInflater, ViewGroup, ItemMoreSettingsBinding> {
    override fun invoke(layoutInflater: LayoutInflater, root: ViewGroup) =
        ItemMoreSettingsBinding.inflate(layoutInflater, root, false)
}
