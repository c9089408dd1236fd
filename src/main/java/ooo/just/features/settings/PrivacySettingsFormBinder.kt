/*
 * When invoked with a holder, registers a PrivacySettingsFormUpdater for that holder and
 * SettingsView as its bind callback, so the privacy settings form is rebuilt on every bind.
 */
package ooo.just.features.settings

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

import ooo.just.common.platform.recyclerview.items.PrivacySettingsItem
import ooo.just.features.settings.databinding.ItemPrivacySettingsBinding

internal class PrivacySettingsFormBinder(
    private val settingsView: SettingsView
) : Function1<AdapterDelegateViewBindingViewHolder<PrivacySettingsItem, ItemPrivacySettingsBinding>, Unit> {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<PrivacySettingsItem, ItemPrivacySettingsBinding>) {
        holder.bind(PrivacySettingsFormUpdater(holder, settingsView))
    }
}
