package ooo.just.features.userprofile.profile

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.reactivex.rxkotlin.addTo
import ooo.just.common.R
import ooo.just.common.platform.recyclerview.IconedTextAdapter
import ooo.just.common.platform.recyclerview.OptionsMenuItem
import ooo.just.common.platform.recyclerview.decorators.OptionMenuItemDecoration
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.ContactStatus
import ooo.just.features.userprofile.databinding.FragmentProfileBinding

/**
 * Binds the profile state to bottom sheets, the avatar dialog and the picture picker, and turns
 * clicks and cancels into UiEvents. Every subscription goes into disposeBag.
 */
class ProfileView(
    private val fragmentManager: FragmentManager,
    private val pickMedia: ActivityResultLauncher<PickVisualMediaRequest>
) : MviCoreViewBinding<ProfileView.UiEvent, ProfileView.ViewModel, FragmentProfileBinding>() {

    /**
     * Each call creates a new sheet and adds new subscriptions, so it should run once per binding.
     */
    private fun configureContactOptionsMenu(context: Context) {

        val dialog = ListBottomDialogFragment()

        val adapter = IconedTextAdapter<Any>().apply {

            setItemClickListener {
                // The menu id must be one listed in updateContactOptionsItems; any other id throws
                // IllegalArgumentException inside the click listener.
                uiEvents.accept(
                    when (it.menuId) {
                        "id:menu_item_cancel_adding_to_contacts" ->
                            UiEvent.CancelAddingToContactsClicked
                        else -> throw IllegalArgumentException()
                    }
                )
            }
        }

        dialog.apply {
            setAdapter(adapter)
            addItemDecoration(OptionMenuItemDecoration)
            setTitle(context.resources.getString(R.string.options))
        }

        // The item list is rebuilt only when isLoading or contactStatus changes.
        states
            .distinctUntilChanged { state1, state2 ->
                state1.isLoading == state2.isLoading
                        && state1.contactStatus == state2.contactStatus
            }
            .subscribe {
                updateContactOptionsItems(adapter, context, it)
            }
            .addTo(disposeBag)

        states
            .map { it.contactOptionsMenuVisible }
            .distinctUntilChanged()
            .subscribe {
                // The isVisible checks stop a second show of a sheet already on screen and a
                // dismiss of one that is not showing.
                if (it && !dialog.isVisible) {
                    dialog.show(fragmentManager, "tag:contact_options_menu")
                } else if (!it && dialog.isVisible) {
                    dialog.dismiss()
                }
            }
            .addTo(disposeBag)

        // Cancelling reports an event so the state can set contactOptionsMenuVisible back to
        // false; otherwise the flag stays true and distinctUntilChanged would block showing the
        // menu again.
        dialog.setCancelListener {
            uiEvents.accept(UiEvent.ContactOptionsMenuCanceled)
        }
    }

    private fun updateContactOptionsItems(
        adapter: IconedTextAdapter<*>,
        context: Context,
        viewModel: ViewModel
    ) {

        val upload = ContextCompat.getDrawable(context, R.drawable.ic_cross)

        val cancelAddingToContacts = context.resources.getString(
            when (viewModel.contactStatus) {
                // InContacts gives the remove text and every other status the cancel text; both
                // use the same menu id, so a click always sends CancelAddingToContactsClicked.
                ContactStatus.InContacts -> R.string.remove_from_contacts
                else -> R.string.cancel_adding_to_contacts
            })

        adapter.updateItems(listOf(
            OptionsMenuItem(
                upload, cancelAddingToContacts,
                "id:menu_item_cancel_adding_to_contacts"
            )
        ))
        // The whole list is replaced, so every row is refreshed.
        adapter.notifyDataSetChanged()
    }

    private fun configurePictureChooser() {
        states
            .map { it.imageSelectionVisible }
            .distinctUntilChanged()
            .subscribe {
                // The picker launches once each time imageSelectionVisible changes to true; null
                // counts as false, and the flag must leave true before another launch.
                if (it == true) {
                    pickMedia.launch(
                        PickVisualMediaRequest(ActivityResultContracts
                            .PickVisualMedia.ImageOnly)
                    )
                }
            }
            .addTo(disposeBag)
    }

    private fun configureCoverOptionsMenu(context: Context) {

        val dialog = ListBottomDialogFragment()
        val adapter = IconedTextAdapter<Any>()

        adapter.setItemClickListener {
            uiEvents.accept(
                when (it.menuId) {
                    "id:menu_item_upload_cover" -> UiEvent.CoverUploadClicked
                    "id:menu_item_delete_cover" -> UiEvent.CoverDeleteClicked
                    else -> throw IllegalArgumentException()
                }
            )
        }

        // The items are rebuilt only when coverUrl changes; a null or empty URL leaves only the
        // upload option.
        states
            .distinctUntilChanged { state1, state2 ->
                state1.coverUrl == state2.coverUrl
            }
            .subscribe { viewModel ->

                adapter.updateItems(mutableListOf(
                    OptionsMenuItem(
                        ContextCompat.getDrawable(context, R.drawable.ic_upload_black),
                        context.resources.getString(R.string.upload_new_cover),
                        "id:menu_item_upload_cover"
                    )
                ).also { options ->
                    if (!viewModel.coverUrl.isNullOrEmpty()) {
                        options.add(
                            OptionsMenuItem(
                                ContextCompat.getDrawable(context, R.drawable.ic_delete_black),
                                context.resources.getString(R.string.delete_cover),
                                "id:menu_item_delete_cover"
                            )
                        )
                    }
                })

                adapter.notifyDataSetChanged()
            }
            .addTo(disposeBag)

        dialog.apply {
            setAdapter(adapter)
            addItemDecoration(OptionMenuItemDecoration)
            setTitle(context.resources.getString(R.string.profile_cover))
        }

        states
            .map { it.coverOptionsMenuVisible }
            .distinctUntilChanged()
            .subscribe {
                if (it && !dialog.isVisible) {
                    dialog.show(fragmentManager, "tag:cover_options_menu")
                } else if (!it && dialog.isVisible) {
                    dialog.dismiss()
                }
            }
            .addTo(disposeBag)

        // The cover and avatar menus send the same cancel event.
        dialog.setCancelListener {
            uiEvents.accept(UiEvent.ImageOptionsMenuCanceled)
        }
    }

    private fun configureAvatarDialogShow(context: Context) {

        val builder = MaterialAlertDialogBuilder(context)
        // The inflated view has no parent because the dialog built from it hosts it.
        val view = LayoutInflater.from(context)
            .inflate(ooo.just.features.userprofile.R.layout.dialog_show_avatar, null)
        val avatarImage = view.findViewById<ImageView>(ooo.just.features.userprofile.R.id.avatar_image)

        // Null or empty avatar URLs are skipped, so the image keeps the last loaded picture; the
        // same URL is never loaded twice in a row.
        states
            .filter { it.avatarUrl != null }
            .filter { it.avatarUrl!!.isNotEmpty() }
            .map { it.avatarUrl }
            .distinctUntilChanged()
            .subscribe {
                Glide.with(context)
                    .load(it)
                    .placeholder(R.drawable.avatar_placeholder)
                    .into(avatarImage)
            }
            .addTo(disposeBag)

        builder.setView(view)
            .setOnCancelListener {
                uiEvents.accept(UiEvent.ShowAvatarDialogCanceled)
            }
        val dialog = builder.create()

        // The dialog opens only when showAvatarFullScreen changes to true; a change to false does
        // not dismiss it here, and the cancel event lets the state reset.
        states
            .distinctUntilChanged { state1, state2 ->
                state1.showAvatarFullScreen == state2.showAvatarFullScreen
            }
            .subscribe {
                if (it.showAvatarFullScreen) {
                    dialog.show()
                }
            }
            .addTo(disposeBag)
    }

    private fun configureAvatarOptionsMenu(context: Context) {

        val dialog = ListBottomDialogFragment()
        val adapter = IconedTextAdapter<Any>()

        adapter.setItemClickListener {
            uiEvents.accept(
                when (it.menuId) {
                    "id:menu_item_upload_avatar" -> UiEvent.AvatarUploadClicked
                    "id:menu_item_delete_avatar" -> UiEvent.AvatarDeleteClicked
                    else -> throw IllegalArgumentException()
                }
            )
        }

        // The items are rebuilt only when avatarUrl changes; a null or empty URL leaves only the
        // upload option.
        states
            .distinctUntilChanged { state1, state2 ->
                state1.avatarUrl == state2.avatarUrl
            }
            .subscribe { viewModel ->

                adapter.updateItems(mutableListOf(
                    OptionsMenuItem(
                        ContextCompat.getDrawable(context, R.drawable.ic_upload_black),
                        context.resources.getString(R.string.upload_new_avatar),
                        "id:menu_item_upload_avatar"
                    )
                ).also { options ->
                    if (!viewModel.avatarUrl.isNullOrEmpty()) {
                        options.add(
                            OptionsMenuItem(
                                ContextCompat.getDrawable(context, R.drawable.ic_delete_black),
                                context.resources.getString(R.string.delete_avatar),
                                "id:menu_item_delete_avatar"
                            )
                        )
                    }
                })

                adapter.notifyDataSetChanged()
            }
            .addTo(disposeBag)

        dialog.apply {
            setAdapter(adapter)
            addItemDecoration(OptionMenuItemDecoration)
            setTitle(context.resources.getString(R.string.avatar))
        }

        states
            .map { it.avatarOptionsMenuVisible }
            .distinctUntilChanged()
            .subscribe {
                if (it && !dialog.isVisible) {
                    dialog.show(fragmentManager, "tag:avatar_options_menu")
                } else if (!it && dialog.isVisible) {
                    dialog.dismiss()
                }
            }
            .addTo(disposeBag)

        dialog.setCancelListener {
            uiEvents.accept(UiEvent.ImageOptionsMenuCanceled)
        }
    }
}
