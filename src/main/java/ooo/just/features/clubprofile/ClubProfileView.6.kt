package ooo.just.features.clubprofile

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import io.reactivex.rxkotlin.addTo
import ooo.just.common.R
import ooo.just.common.platform.recyclerview.IconedTextAdapter
import ooo.just.common.platform.recyclerview.OptionsMenuItem
import ooo.just.common.platform.recyclerview.decorators.OptionMenuItemDecoration
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.ClubMemberStatus
import ooo.just.features.clubprofile.databinding.FragmentClubProfileBinding

/**
 * Binds the club profile screen's state to three bottom-sheet menus (cover, avatar, membership),
 * and turns their clicks and cancels into UiEvents.
 */
class ClubProfileView constructor(
    private val fragmentManager: FragmentManager
) : MviCoreViewBinding<ClubProfileView.UiEvent, ClubProfileView.ViewModel, FragmentClubProfileBinding>() {

    /**
     * Builds one reusable dialog and adapter for the cover menu. Its subscriptions live in
     * disposeBag, so this should run once per binding.
     */
    private fun configureCoverOptionsMenu(context: Context) {
        val dialogFragment = ListBottomDialogFragment()
        val adapter = IconedTextAdapter<OptionsMenuItem>()

        // Only the two cover ids can appear in this adapter. Any other menuId throws instead of
        // being ignored.
        adapter.setItemClickListener {
            when (it.menuId) {
                MENU_ITEM_UPLOAD_COVER -> uiEvents.accept(UiEvent.CoverUploadClicked)
                MENU_ITEM_DELETE_COVER -> uiEvents.accept(UiEvent.CoverDeleteClicked)
                else -> throw IllegalArgumentException()
            }
        }

        // The item list depends only on coverUrl, so it is rebuilt only when coverUrl changes, not
        // on every state.
        states
            .distinctUntilChanged { a, b ->
                a.coverUrl == b.coverUrl
            }
            .subscribe { viewModel ->
                val menuItems = mutableListOf<OptionsMenuItem>()

                menuItems.add(
                    OptionsMenuItem(
                        icon = ContextCompat.getDrawable(context, R.drawable.ic_upload_black),
                        text = context.resources.getString(R.string.upload_new_cover),
                        menuId = MENU_ITEM_UPLOAD_COVER
                    )
                )

                // An empty coverUrl means there is no cover, so only "upload" is offered. With a
                // cover set, the list has two items.
                if (viewModel.coverUrl.isNotEmpty()) {
                    menuItems.add(
                        OptionsMenuItem(
                            icon = ContextCompat.getDrawable(context, R.drawable.ic_delete_black),
                            text = context.resources.getString(R.string.delete_cover),
                            menuId = MENU_ITEM_DELETE_COVER
                        )
                    )
                }

                // The item count goes between one and two, so the whole list is redrawn.
                adapter.updateItems(menuItems)
                adapter.notifyDataSetChanged()
            }
            .addTo(disposeBag)

        dialogFragment.adapter = adapter
        dialogFragment.addItemDecoration(OptionMenuItemDecoration)
        dialogFragment.title = context.resources.getString(R.string.profile_cover)

        // Showing and hiding is driven by state alone. distinctUntilChanged makes each flag change
        // act once.
        states
            .map { it.coverOptionsMenuVisible }
            .distinctUntilChanged()
            .subscribe {
                // The same dialog instance is reused. The isVisible checks stop a second show
                // while it is open, and a dismiss when it is already gone.
                if (it && !dialogFragment.isVisible) {
                    dialogFragment.show(fragmentManager, TAG_COVER_OPTIONS_MENU)
                } else if (!it && dialogFragment.isVisible) {
                    dialogFragment.dismiss()
                }
            }
            .addTo(disposeBag)

        // A swipe or back-press cancel must be reported so the state clears
        // coverOptionsMenuVisible. Otherwise a later true would not differ from the stored one and
        // the menu would not reopen. The avatar menu sends the same event.
        dialogFragment.setCancelListener {
            uiEvents.accept(UiEvent.ImageOptionsMenuCanceled)
        }
    }

    private fun configureAvatarOptionsMenu(context: Context) {
        val dialogFragment = ListBottomDialogFragment()
        val adapter = IconedTextAdapter<OptionsMenuItem>()

        adapter.setItemClickListener {
            when (it.menuId) {
                MENU_ITEM_UPLOAD_AVATAR -> uiEvents.accept(UiEvent.AvatarUploadClicked)
                MENU_ITEM_DELETE_AVATAR -> uiEvents.accept(UiEvent.AvatarDeleteClicked)
                else -> throw IllegalArgumentException()
            }
        }

        states
            .distinctUntilChanged { a, b ->
                a.avatarUrl == b.avatarUrl
            }
            .subscribe { viewModel ->
                val menuItems = mutableListOf<OptionsMenuItem>()
                menuItems.add(
                    OptionsMenuItem(
                        icon = ContextCompat.getDrawable(context, R.drawable.ic_upload_black),
                        text = context.resources.getString(R.string.upload_new_avatar),
                        menuId = MENU_ITEM_UPLOAD_AVATAR
                    )
                )

                // Same rule as the cover: the delete entry appears only when avatarUrl is not
                // empty.
                if (viewModel.avatarUrl.isNotEmpty()) {
                    menuItems.add(
                        OptionsMenuItem(
                            icon = ContextCompat.getDrawable(context, R.drawable.ic_delete_black),
                            text = context.resources.getString(R.string.delete_avatar),
                            menuId = MENU_ITEM_DELETE_AVATAR
                        )
                    )
                }

                adapter.updateItems(menuItems)
                adapter.notifyDataSetChanged()
            }
            .addTo(disposeBag)

        dialogFragment.adapter = adapter
        dialogFragment.addItemDecoration(OptionMenuItemDecoration)
        dialogFragment.title = context.resources.getString(R.string.avatar)

        states
            .map { it.avatarOptionsMenuVisible }
            .distinctUntilChanged()
            .subscribe {
                if (it && !dialogFragment.isVisible) {
                    dialogFragment.show(fragmentManager, TAG_AVATAR_OPTIONS_MENU)
                } else if (!it && dialogFragment.isVisible) {
                    dialogFragment.dismiss()
                }
            }
            .addTo(disposeBag)


        dialogFragment.setCancelListener {
            uiEvents.accept(UiEvent.ImageOptionsMenuCanceled)
        }
    }

    private fun configureClubMemberOptionsMenu(context: Context) {
        val dialogFragment = ListBottomDialogFragment()
        val adapter = IconedTextAdapter<OptionsMenuItem>()

        adapter.setItemClickListener {
            when(it.menuId) {
                MENU_ITEM_LEAVE_THE_TEAM -> uiEvents.accept(UiEvent.CancelRequestToJoinToClubClicked)
                MENU_ITEM_CANCEL_REQUEST -> uiEvents.accept(UiEvent.CancelRequestToJoinToClubClicked)
                else -> throw IllegalArgumentException()
            }
        }

        states
            .distinctUntilChanged { a, b ->
                a.clubMemberStatus == b.clubMemberStatus
            }
            .subscribe { viewModel ->
                val menuItem = if (viewModel.clubMemberStatus == ClubMemberStatus.InMembers) {
                    OptionsMenuItem(
                        icon = ContextCompat.getDrawable(context, R.drawable.ic_leave_black),
                        text = context.resources.getString(R.string.leave_the_team),
                        menuId = MENU_ITEM_LEAVE_THE_TEAM
                    )
                } else {
                    OptionsMenuItem(
                        icon = ContextCompat.getDrawable(context, R.drawable.ic_cancel_request),
                        text = context.resources.getString(R.string.cancel_request),
                        menuId = MENU_ITEM_CANCEL_REQUEST
                    )
                }

                adapter.updateItems(listOf(menuItem))
                adapter.notifyDataSetChanged()
            }
            .addTo(disposeBag)

        dialogFragment.adapter = adapter
        dialogFragment.addItemDecoration(OptionMenuItemDecoration)
        dialogFragment.title = context.resources.getString(R.string.options)

        states
            .map { it.clubMemberOptionsVisible }
            .distinctUntilChanged()
            .subscribe {
                if (it && !dialogFragment.isVisible) {
                    dialogFragment.show(fragmentManager, TAG_CLUB_MEMBER_OPTIONS_MENU)
                } else if (!it && dialogFragment.isVisible) {
                    dialogFragment.dismiss()
                }
            }
            .addTo(disposeBag)


        // This menu reports its cancel with its own event, so the state can clear
        // clubMemberOptionsVisible.
        dialogFragment.setCancelListener {
            uiEvents.accept(UiEvent.DismissClubMemberOptionsClicked)
        }
    }

    sealed class UiEvent {
        object SendPrivateMessageClicked : UiEvent()
        object PhoneNumberClicked : UiEvent()
        object WebsiteUrlClicked : UiEvent()
        object ClubOptionsClicked : UiEvent()
        object RequestToJoinToClubClicked : UiEvent()
        object CancelRequestToJoinToClubClicked : UiEvent()
        object ClubMemberOptionsClicked : UiEvent()
        object CoverUploadClicked : UiEvent()
        object CoverDeleteClicked : UiEvent()
        object ImageOptionsMenuCanceled : UiEvent()
        object CoverClicked : UiEvent()
        object AvatarUploadClicked : UiEvent()
        object AvatarDeleteClicked : UiEvent()
        object DismissClubMemberOptionsClicked : UiEvent()
    }

    /**
     * Menu ids are matched by string in the click listeners, so ids within one menu must differ.
     */
    companion object {
        private const val MENU_ITEM_UPLOAD_COVER = "id:menu_item_upload_cover"
        private const val MENU_ITEM_DELETE_COVER = "id:menu_item_delete_cover"
        private const val MENU_ITEM_UPLOAD_AVATAR = "id:menu_item_upload_avatar"
        private const val MENU_ITEM_DELETE_AVATAR = "id:menu_item_delete_avatar"
        private const val MENU_ITEM_LEAVE_THE_TEAM = "id:menu_item_leave_team"
        private const val MENU_ITEM_CANCEL_REQUEST = "id:menu_item_cancel_request"

        /**
         * Each dialog is shown under its own tag in the shared fragmentManager.
         */
        private const val TAG_COVER_OPTIONS_MENU = "tag:cover_options_menu"
        private const val TAG_AVATAR_OPTIONS_MENU = "tag:avatar_options_menu"
        private const val TAG_CLUB_MEMBER_OPTIONS_MENU = "tag:club_member_options_menu"
    }

}
