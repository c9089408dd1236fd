/*
 * Rebuilds the privacy settings form in the item's nested RecyclerView on each bind of the holder,
 * with the same steps as the general settings form: clear decorations, add the shared
 * SettingsFormItemDecoration, then install a new FormAdapter2. Its three chooser delegates are
 * built here and finished by SettingsView calls that take a context.
 */
package ooo.just.features.settings

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.removeItemDecorations

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

import ooo.just.common.platform.form.FormAdapter2
import ooo.just.common.platform.recyclerview.adapterdelegates.IconedChooserItemDelegate
import ooo.just.common.platform.recyclerview.items.PrivacySettingsItem
import ooo.just.features.settings.databinding.ItemPrivacySettingsBinding

/**
 * A [Function1] used for adapter delegate configuration.
 * (List<Any?>) -> Unit that fills up the privacy settings form
 * adapter with configured chooser item delegates.
 */
internal class PrivacySettingsFormUpdater(
    private val holder: AdapterDelegateViewBindingViewHolder<PrivacySettingsItem, ItemPrivacySettingsBinding>,
    private val settingsView: SettingsView
) : Function1<List<Any?>, Unit> {
    /**
     * The payload list is ignored, so every bind, whether partial or full, rebuilds all three
     * choosers.
     */
    override fun invoke(it: List<Any?>) {
        val recyclerView = holder.binding.recyclerItemprivacysettingsFormPrivacy
        val view = settingsView

        // The !! throws if the binding lacks this view; clearing decorations first stops a
        // recycled holder from collecting one extra decoration per bind.
        recyclerView!!.apply {
            removeItemDecorations()
            addItemDecoration(SettingsView.SettingsFormItemDecoration)

            adapter = FormAdapter2().apply {
                addDelegate(
                    with(view) {
                        // resources and context are unqualified here, so Kotlin takes them from
                        // the nearest enclosing receiver that declares them, searching the
                        // with(view), adapter apply and RecyclerView apply scopes in that order;
                        // adding such members to SettingsView would change which context is used.
                        IconedChooserItemDelegate(
                            label = resources
                                .getString(ooo.just.common.R.string.who_can_see_my_phone_number),
                            startDrawable = ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_smartphone_icon
                            )
                        ).canSeePhoneNumberItem(context) }
                )
                addDelegate(
                    with(view) {
                        IconedChooserItemDelegate(
                            label = resources
                                .getString(ooo.just.common.R.string.who_can_track_online_status),
                            startDrawable = ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_online_status
                            )
                        ).canTrackOnlineStatusItem(context) }
                )
                addDelegate(
                    with(view) {
                        IconedChooserItemDelegate(
                            label = resources
                                .getString(ooo.just.common.R.string.who_can_add_to_contacts),
                            startDrawable = ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_contacts
                            )
                        ).canAddToContactsItem(context) }
                )
            }
        }
    }
}
