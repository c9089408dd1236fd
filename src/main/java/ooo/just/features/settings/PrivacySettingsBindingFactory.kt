/*
 * Inflates the privacy settings item binding for a parent view group without attaching it, as
 * attachToRoot is false.
 */
package ooo.just.features.settings

import android.view.LayoutInflater
import android.view.ViewGroup

import ooo.just.features.settings.databinding.ItemPrivacySettingsBinding

internal object PrivacySettingsBindingFactory :
    Function2<LayoutInflater, ViewGroup, ItemPrivacySettingsBinding> {
    override fun invoke(layoutInflater: LayoutInflater, root: ViewGroup) =
        ItemPrivacySettingsBinding.inflate(layoutInflater, root, false)
}
