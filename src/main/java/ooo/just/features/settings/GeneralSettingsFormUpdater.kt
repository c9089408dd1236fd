/*
 * Rebuilds the general settings form inside the item's nested RecyclerView each time the holder is
 * bound. It reads the nested list from the holder's binding, resets its decorations and installs a
 * fresh FormAdapter2. The delegates are built here and then configured by SettingsView, which
 * supplies the behaviour of each switch and of the black list entry.
 */
package ooo.just.features.settings

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.removeItemDecorations

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

import ooo.just.common.platform.form.FormAdapter2
import ooo.just.common.platform.form.delegates.SimpleTextItemDelegate
import ooo.just.common.platform.form.delegates.SwitchableItemDelegate
import ooo.just.common.platform.recyclerview.items.GeneralSettingsItem
import ooo.just.features.settings.databinding.ItemGeneralSettingsBinding

/**
 * Binds the general settings form: fills its form adapter with the
 * general settings switches and the black list item.
 */
internal class GeneralSettingsFormUpdater(
    private val holder: AdapterDelegateViewBindingViewHolder<GeneralSettingsItem, ItemGeneralSettingsBinding>,
    private val settingsView: SettingsView
) : Function1<List<Any?>, Unit> {
    /**
     * The payload list is not read, so every call rebuilds the whole form, and a partial rebind
     * with payloads costs the same as a full one.
     */
    override fun invoke(it: List<Any?>) {
        val recyclerView = holder.binding.recyclerItemgeneralsettingsFormGeneral
        val view = settingsView

        // The !! throws a NullPointerException if the binding holds no such view.
        recyclerView!!.apply {
            // addItemDecoration appends rather than replaces, so clearing first keeps a recycled
            // holder from stacking one more SettingsFormItemDecoration on each bind.
            removeItemDecorations()
            addItemDecoration(SettingsView.SettingsFormItemDecoration)

            // A new adapter on each bind drops any state the previous one held; delegates are
            // added in the order contact sync, hide in search results, hide wage, black list.
            adapter = FormAdapter2().apply {
                addDelegate(
                    with(view) {
                        // with(view) makes SettingsView an implicit receiver so the configure call
                        // can resolve against it, while the label and icon come from the nested
                        // list's context.
                        SwitchableItemDelegate(
                            label = recyclerView.context
                                .getString(ooo.just.common.R.string.contact_sync),
                            startDrawable = ContextCompat.getDrawable(
                                recyclerView.context,
                                R.drawable.ic_contact_sync
                            )
                        ).configureContactSyncItem() }
                )
                addDelegate(
                    with(view) {
                        SwitchableItemDelegate(
                            label = recyclerView.context
                                .getString(ooo.just.common.R.string.hide_in_search_results),
                            startDrawable = ContextCompat.getDrawable(
                                recyclerView.context,
                                R.drawable.ic_hide_in_search
                            )
                        ).configureHideInSearchResultsItem() }
                )

                addDelegate(
                    with(view) {
                        SwitchableItemDelegate(
                            label = recyclerView.context
                                .getString(ooo.just.common.R.string.hide_wage),
                            startDrawable = ContextCompat.getDrawable(
                                recyclerView.context,
                                R.drawable.ic_hide_salary
                            )
                        ).configureHideWageItem() }
                )

                addDelegate(
                    with(view) {
                        // Unlike the three switches, this entry is a plain text row with an arrow
                        // drawable at its end.
                        SimpleTextItemDelegate(
                            label = recyclerView.resources
                                .getString(ooo.just.common.R.string.black_list),
                            startDrawable = ContextCompat.getDrawable(
                                recyclerView.context,
                                R.drawable.ic_black_list
                            ),
                            endDrawable = ContextCompat.getDrawable(
                                recyclerView.context,
                                R.drawable.ic_section_arrow
                            )
                        ).configureBlackListItem() }
                )
            }
        }
    }
}
