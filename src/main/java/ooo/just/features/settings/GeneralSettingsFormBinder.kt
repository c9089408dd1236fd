/*
 * When invoked with a holder, registers a GeneralSettingsFormUpdater for that holder and
 * SettingsView as its bind callback, so the general settings form is rebuilt on every bind.
 */
package ooo.just.features.settings

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

import ooo.just.common.platform.recyclerview.items.GeneralSettingsItem
import ooo.just.features.settings.databinding.ItemGeneralSettingsBinding

internal class GeneralSettingsFormBinder(
    private val settingsView: SettingsView
) : Function1<AdapterDelegateViewBindingViewHolder<GeneralSettingsItem, ItemGeneralSettingsBinding>, Unit> {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<GeneralSettingsItem, ItemGeneralSettingsBinding>) {
        holder.bind(GeneralSettingsFormUpdater(holder, settingsView))
    }
}
