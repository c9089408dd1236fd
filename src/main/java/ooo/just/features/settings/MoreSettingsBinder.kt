/*
 * Fills the nested form list inside the more-settings row each time the row is bound. The binder
 * clears the list's decorations, adds the shared SettingsFormItemDecoration, builds a new
 * FormAdapter2 and registers six delegates in this order: a hide-club-tab switch, then terms of
 * use, privacy policy, public offer, pro subscription and delete account rows. Each delegate's
 * configure call resolves inside the settingsView scope, and the finished adapter is attached
 * last.
 */
package ooo.just.features.settings

import android.string.capitalizeWords
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.removeItemDecorations
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import ooo.just.common.platform.form.FormAdapter2
import ooo.just.common.platform.form.delegates.SimpleTextItemDelegate
import ooo.just.common.platform.form.delegates.SwitchableItemDelegate
import ooo.just.common.platform.recyclerview.items.MoreSettingsItem
import ooo.just.features.settings.databinding.ItemMoreSettingsBinding
import ooo.just.common.R as CommonR

internal class MoreSettingsBinder(private val settingsView: SettingsView) :
    (AdapterDelegateViewBindingViewHolder<MoreSettingsItem, ItemMoreSettingsBinding>) -> Unit {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<MoreSettingsItem, ItemMoreSettingsBinding>) {
        // The bind block runs on every bind of this row, so the decoration and adapter below are
        // rebuilt each time.
        holder.bind {
            with(holder.binding) {
                with(recyclerItemmoresettingsFormMore) {
                    // Opening settingsView as a receiver lets the configure call on each delegate
                    // resolve against it.
                    with(settingsView) {
                        // Clearing first stops repeated binds from stacking extra copies of the
                        // same decoration on the nested list.
                        removeItemDecorations()
                        addItemDecoration(SettingsView.SettingsFormItemDecoration)
                        // A new adapter on each bind, so delegates are never registered twice on
                        // one adapter.
                        val adapter = FormAdapter2()
                        // Only this entry is a switch; the rest are text rows that end in a
                        // section arrow.
                        adapter.addDelegate(
                            SwitchableItemDelegate(
                                label = context.getString(CommonR.string.hide_club_tab),
                                startDrawable = ContextCompat.getDrawable(context, R.drawable.ic_hide_career)
                            ).configureHideClubTabItem()
                        )

                        // This title and the next two pass through capitalizeWords, while the
                        // subscription and delete-account titles are shown as stored.
                        adapter.addDelegate(
                            SimpleTextItemDelegate(
                                label = resources.getString(CommonR.string.term_of_use_title).capitalizeWords(),
                                startDrawable = ContextCompat.getDrawable(context, R.drawable.ic_information),
                                endDrawable = ContextCompat.getDrawable(context, R.drawable.ic_section_arrow)
                            ).configureTermOfUse()
                        )

                        adapter.addDelegate(
                            SimpleTextItemDelegate(
                                label = resources.getString(CommonR.string.privacy_policy_title).capitalizeWords(),
                                startDrawable = ContextCompat.getDrawable(context, R.drawable.ic_policy),
                                endDrawable = ContextCompat.getDrawable(context, R.drawable.ic_section_arrow)
                            ).configurePrivacyPolicy()
                        )

                        // The icons here come from the common resources rather than from this
                        // feature's R.
                        adapter.addDelegate(
                            SimpleTextItemDelegate(
                                label = resources.getString(CommonR.string.public_offer_title).capitalizeWords(),
                                startDrawable = ContextCompat.getDrawable(context, CommonR.drawable.ic_offer_icon),
                                endDrawable = ContextCompat.getDrawable(context, CommonR.drawable.ic_section_arrow)
                            ).configureOffer()
                        )
                        adapter.addDelegate(
                            SimpleTextItemDelegate(
                                label = resources.getString(CommonR.string.pro_subscription),
                                startDrawable = ContextCompat.getDrawable(context, R.drawable.ic_menu_subscription),
                                endDrawable = ContextCompat.getDrawable(context, R.drawable.ic_section_arrow)
                            ).configureSubscriprion()
                        )

                        adapter.addDelegate(
                            SimpleTextItemDelegate(
                                label = resources.getString(CommonR.string.delete_account),
                                startDrawable = ContextCompat.getDrawable(context, R.drawable.ic_delete_account),
                                endDrawable = ContextCompat.getDrawable(context, R.drawable.ic_section_arrow)
                            ).configureDeleteAccountItem()
                        )

                        // Attached only after all six delegates are registered.
                        recyclerItemmoresettingsFormMore.adapter = adapter
                    }
                }
            }
        }
    }
}
