/*
 * Renders LogoutItem entries of a HeterogeneousAdapter list as an inflated
 * ItemSettingsLogoutBinding row, with a tap anywhere on the row calling the supplied callback.
 */
package ooo.just.features.settings

import android.view.LayoutInflater
import android.view.ViewGroup

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.LogoutItem
import ooo.just.features.settings.databinding.ItemSettingsLogoutBinding

fun settingsLogoutDelegate(onClickListener: () -> Unit): AdapterDelegate<List<HeterogeneousAdapter.Item>> = adapterDelegateViewBinding<LogoutItem, HeterogeneousAdapter.Item, ItemSettingsLogoutBinding>(
    { layoutInflater: LayoutInflater, root: ViewGroup -> ItemSettingsLogoutBinding.inflate(layoutInflater, root, false) }
) {
    // Runs once per created holder, so the callback gets no item.
    binding.root.setOnClickListener { onClickListener() }
}
