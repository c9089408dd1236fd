/*
 * Inflates the general settings item binding for a parent view group, leaving attachment to the
 * caller since attachToRoot is false.
 */
package ooo.just.features.settings

import android.view.LayoutInflater
import android.view.ViewGroup

import ooo.just.features.settings.databinding.ItemGeneralSettingsBinding

internal object GeneralSettingsBindingFactory :
    Function2<LayoutInflater, ViewGroup, ItemGeneralSettingsBinding> {
    override fun invoke(layoutInflater: LayoutInflater, root: ViewGroup) =
        ItemGeneralSettingsBinding.inflate(layoutInflater, root, false)
}
