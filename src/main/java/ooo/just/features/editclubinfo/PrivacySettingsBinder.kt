/*
 * Inflates the privacy-settings row layout for a list.
 */
package ooo.just.features.editclubinfo

import android.view.LayoutInflater
import android.view.ViewGroup

import ooo.just.features.editclubinfo.databinding.ItemPrivacySettingsBinding

internal object PrivacySettingsBinder : (LayoutInflater, ViewGroup) -> ItemPrivacySettingsBinding {
    /**
     * The parent only supplies layout parameters; false keeps the view unattached, as list
     * adapters expect.
     */
    override fun invoke(layoutInflater: LayoutInflater, root: ViewGroup) = ItemPrivacySettingsBinding.inflate(
        layoutInflater, root, false
    )
}
