package ooo.just.features.userprofile.profile

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.dip
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxkotlin.addTo
import ooo.just.common.R
import ooo.just.common.platform.recyclerview.IconedTextAdapter
import ooo.just.common.platform.recyclerview.OptionsMenuItem
import ooo.just.common.platform.recyclerview.decorators.OptionMenuItemDecoration
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.platform.ui.EditTextBottomDialogFragment
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.common.vendor.youtube.getVideoPresentationId
import ooo.just.features.userprofile.databinding.FragmentProfileBinding

/**
 * Renders the profile's video-presentation dialogs from the state stream and sends user actions
 * back as UiEvents. Every subscription is added to disposeBag.
 */
class ProfileView(
    private val fragmentManager: FragmentManager
) : MviCoreViewBinding<ProfileView.UiEvent, ProfileView.ViewModel, FragmentProfileBinding>() {

    companion object

    /**
     * The base paddings are zero, so only the first and last rows get spacing, 16 dp each.
     */
    object SocialNetworksMenuItemDecoration : PaddingItemDecoration(0, 0, 0, 0) {

        private const val FIRST_POSITION_VERTICAL_PADDING = 16

        private const val LAST_POSITION_VERTICAL_PADDING = 16

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val firstPosition = parent.getChildAdapterPosition(view) == 0
            // With no adapter, lastPosition is false. With a single item, the row is both first
            // and last and gets both paddings.
            val lastPosition = parent.adapter?.itemCount?.let {
                parent.getChildAdapterPosition(view) == it - 1
            } ?: false

            // The constants are in dp and are converted to pixels per view.
            outRect.set(
                view.dip(leftPadding),
                view.dip(if (firstPosition) FIRST_POSITION_VERTICAL_PADDING else topPadding),
                view.dip(rightPadding),
                view.dip(if (lastPosition) LAST_POSITION_VERTICAL_PADDING else bottomPadding)
            )
        }
    }

    private var addEditVideoPresentationLinkDialog: EditTextBottomDialogFragment? = null

    private fun Context.configureVideoPresentationOptionsMenu() {
        // Menu
        val dialog = ListBottomDialogFragment()
        val adapter = IconedTextAdapter<OptionsMenuItem>().apply {
            // Every menuId given to updateItems needs a branch here. Any other id throws.
            setItemClickListener { menuItem ->
                uiEvents.accept(
                    when (menuItem.menuId) {
                        "id:view_video" ->
                            UiEvent.ShowVideoPresentationClicked
                        "id:edit_video_link" ->
                            UiEvent.AddEditVideoPresentationLinkClicked
                        "id:remove_video_link" ->
                            UiEvent.RemoveVideoPresentationLinkClicked
                        else ->
                            throw IllegalArgumentException()
                    }
                )
            }

            updateItems(listOf(
                OptionsMenuItem(
                    icon = ContextCompat.getDrawable(this@configureVideoPresentationOptionsMenu, R.drawable.ic_video_black),
                    text = resources.getString(R.string.view_video),
                    menuId = "id:view_video"
                ),
                OptionsMenuItem(
                    icon = ContextCompat.getDrawable(this@configureVideoPresentationOptionsMenu, R.drawable.ic_pen),
                    text = resources.getString(R.string.edit_link),
                    menuId = "id:edit_video_link"
                ),
                OptionsMenuItem(
                    icon = ContextCompat.getDrawable(this@configureVideoPresentationOptionsMenu, R.drawable.ic_delete_black),
                    text = resources.getString(R.string.remove),
                    menuId = "id:remove_video_link"
                )
            ))
            notifyDataSetChanged()
        }
        dialog.setAdapter(adapter)
        dialog.addItemDecoration(OptionMenuItemDecoration)
        dialog.setTitle(resources.getString(R.string.my_video_presentation))

        // Rx states
        states
            .map { it.videoPresentationOptionsVisible }
            .distinctUntilChanged()
            .subscribe { videoPresentationOptionsMenuVisible ->
                if (videoPresentationOptionsMenuVisible && !dialog.isVisible) {
                    dialog.show(fragmentManager, "tag:video_presentation_options_menu")
                } else if (!videoPresentationOptionsMenuVisible && dialog.isVisible) {
                    dialog.dismiss()
                }
            }
            .addTo(disposeBag)

        // Rx events
        dialog.setCancelListener {
            // A user cancel closes the dialog without changing state. Reporting it lets the model
            // clear the flag; otherwise a later true would be dropped by distinctUntilChanged and
            // the menu would not reopen.
            uiEvents.accept(UiEvent.VideoPresentationOptionsCanceled)
        }
    }

    private fun Context.configureAddEditVideoPresentationLink() {
        // Rx states
        states
            .distinctUntilChanged { viewModel1, viewModel2 ->
                viewModel1.videoPresentationUpdatingVisible == viewModel2.videoPresentationUpdatingVisible
            }
            .subscribe { viewModel ->
                val addVideoPresentationLink = viewModel.videoPresentationUpdatingVisible

                if (addVideoPresentationLink &&
                    (addEditVideoPresentationLinkDialog == null || !addEditVideoPresentationLinkDialog!!.isVisible)
                ) {
                    // A new dialog is built for each show, prefilled with the URL at
                    // videoPresentationItemClick, so that index must be within
                    // videoPresentationUrls. An empty URL labels the button "add"; any other value
                    // labels it "edit".
                    addEditVideoPresentationLinkDialog = EditTextBottomDialogFragment.newInstance(
                        title = getString(R.string.youtube),
                        description = viewModel.videoPresentationUrls[viewModel.videoPresentationItemClick],
                        hint = getString(R.string.youtube_video_hint),
                        approveButtonText = getString(if (viewModel.videoPresentationUrls[viewModel.videoPresentationItemClick].isEmpty()) {
                            R.string.add
                        } else {
                            R.string.edit
                        })
                    ).also {
                        it.setListener(object : EditTextBottomDialogFragment.Listener {
                            override fun onApproveClicked(text: String) {
                                uiEvents.accept(UiEvent.VideoPresentationLinkApproved(text))
                            }

                            override fun onCancel() {
                                uiEvents.accept(UiEvent.AddEditVideoPresentationLinkCanceled)
                            }
                        })
                        it.show(fragmentManager, "tag:edit_video_presentation_link")
                    }
                } else if (!addVideoPresentationLink &&
                    addEditVideoPresentationLinkDialog != null &&
                    addEditVideoPresentationLinkDialog!!.isVisible) {
                    addEditVideoPresentationLinkDialog?.dismiss()
                }
            }
            .addTo(disposeBag)

        states
            .map { it.videoPresentationUpdatingLinkErrorVisible }
            .distinctUntilChanged()
            .subscribe {
                // This acts on the most recently created dialog. Before the first one exists it
                // does nothing.
                addEditVideoPresentationLinkDialog?.setErrorVisibility(it)
            }
            .addTo(disposeBag)
    }

    private fun Context.configureVideoPresentationPlayer() {
        // Player dialog
        val dialog = ProfileVideoPresentationDialog().apply {
            setCancelListener {
                // Same as the menu: cancelling must reach the model so the visibility flag resets
                // and the player can be shown again.
                uiEvents.accept(UiEvent.HideVideoPresentationClicked)
            }
        }

        // Rx states
        states
            .map { it.isSelf }
            .distinctUntilChanged()
            .subscribe { isSelf ->
                dialog.title = resources.getString(if (isSelf) R.string.my_video_presentation else R.string.video_presentation)
            }
            .addTo(disposeBag)

        states
            .distinctUntilChanged { viewModel1, viewModel2 ->
                viewModel1.videoPresentationPlayerVisible == viewModel2.videoPresentationPlayerVisible
            }
            .subscribe {
                if (it.videoPresentationPlayerVisible && !dialog.isVisible) {
                    dialog.videoPresentationId = getVideoPresentationId(it.videoPresentationUrls[it.videoPresentationItemClick])
                    dialog.show(fragmentManager, "tag:video_presentation_player")
                } else if (!it.videoPresentationPlayerVisible && dialog.isVisible) {
                    dialog.dismiss()
                }
            }
            .addTo(disposeBag)
    }
}
