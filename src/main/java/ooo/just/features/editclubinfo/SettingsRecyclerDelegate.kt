/*
 * Acts as a property delegate that builds and attaches the settings list each time a RecyclerView
 * is assigned. The list has a privacy row holding a nested form with two visibility choosers, and
 * a leave row whose click goes to the edit view's UI events. Rows come from the edit view's
 * states, filtered by SameSettingsItems so the adapter refreshes only when the items change.
 */
package ooo.just.features.editclubinfo

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.removeItemDecorations
import androidx.core.content.ContextCompat

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

import io.reactivex.rxkotlin.addTo

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

import ooo.just.common.R
import ooo.just.common.platform.form.FormAdapter2
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.adapterdelegates.IconedChooserItemDelegate
import ooo.just.common.platform.recyclerview.items.PrivacySettingsItem
import ooo.just.domain.common.OrganizationType
import ooo.just.features.editclubinfo.databinding.ItemPrivacySettingsBinding

/**
 * Sets up the settings list (privacy settings and the leave item) whenever a RecyclerView is assigned.
 */
class SettingsRecyclerDelegate(
    private val organizationType: OrganizationType,
    private val editView: EditClubInfoView
) : ReadWriteProperty<Any?, Any?> {

    private var value: Any? = null

    /**
     * Throws IllegalStateException naming the property if nothing has been assigned yet.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): Any =
        value
            ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    /**
     * Every assignment repeats the whole setup, adding another state subscription; earlier ones
     * are not disposed here.
     */
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
        this.value = value

        // The value is stored before this cast, so a non-RecyclerView is kept and then fails with
        // ClassCastException.
        with(value as RecyclerView) {
            // Clearing first keeps a single SettingsItemDecoration when the list is assigned
            // again.
            removeItemDecorations()
            addItemDecoration(EditClubInfoView.SettingsItemDecoration)
        }

        val adapter = HeterogeneousAdapter().apply {
            addDelegate(
                adapterDelegateViewBinding<PrivacySettingsItem, HeterogeneousAdapter.Item, ItemPrivacySettingsBinding>(PrivacySettingsBinder) {
                    // This block runs on every bind of a privacy row, rebuilding the nested list's
                    // decoration and adapter each time.
                    bind {

                        with(binding.recyclerItemprivacysettingsFormPrivacy) {
                            removeItemDecorations()
                            addItemDecoration(EditClubInfoView.SettingsFormItemDecoration)

                            this.adapter = FormAdapter2().apply {
                                // The two choosers differ only in their label and the last flag:
                                // true for sportsmen, false for managers.
                                addDelegate(
                                    editView.canSeeSportsmenOrManagersItem(
                                        IconedChooserItemDelegate(
                                            binding.root.resources.getString(R.string.who_can_see_sportsmen),
                                            ContextCompat.getDrawable(context, R.drawable.ic_eye_closed)
                                        ),
                                        context,
                                        true
                                    )
                                )

                                addDelegate(
                                    editView.canSeeSportsmenOrManagersItem(
                                        IconedChooserItemDelegate(
                                            binding.root.resources.getString(R.string.who_can_see_managers),
                                            ContextCompat.getDrawable(context, R.drawable.ic_eye_closed)
                                        ),
                                        context,
                                        false
                                    )
                                )
                            }
                        }
                    }
                }
            )

            // The leave row's label depends on the organization type.
            addDelegate(
                logoutClubAdapterDelegate(
                    value.resources.getString(
                        when (organizationType) {
                            // As an expression this when must cover every OrganizationType, so a
                            // new type needs a label here to compile.
                            OrganizationType.Club -> R.string.leave_sport_club
                            OrganizationType.Agency -> R.string.leave_agency
                        }
                    ),
                    { editView.uiEvents.accept(EditClubInfoView.UiEvent.LogoutClicked) }
                )
            )
        }

        with(editView) {
            states
                .distinctUntilChanged(SameSettingsItems)
                .subscribe {
                    // The whole list is redrawn, since no finer change notification is computed.
                    adapter.accept(it.settingsItems)
                    adapter.notifyDataSetChanged()
                }
                .addTo(disposeBag)
        }

        value.adapter = adapter
    }
}
