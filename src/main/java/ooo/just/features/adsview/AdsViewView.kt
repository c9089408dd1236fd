/*
 * Renders a vacancy screen from a stream of ViewModel states and turns user actions into UiEvent
 * values. createView inflates the layout and bindViews assigns each widget to an
 * inactive-delegated property, whose setter subscribes that widget to states and adds the
 * subscription to disposeBag. bindViews then wires the options bottom sheet, the respond bottom
 * sheet and the snackbars. onStart adds the confirmation and "request sent" dialogs using the
 * fragment's context, and onPause clears the keyboard and the snackbar. Each dialog or sheet
 * follows one state field and emits a cancel event when closed, so the state can clear that field.
 */
package ooo.just.features.adsview

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.hideSoftKeyboard
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.removeItemDecorations
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.appcompat.itemClicks
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.visibility
import io.reactivex.functions.BiPredicate
import io.reactivex.rxkotlin.addTo
import ooo.just.common.R
import ooo.just.common.platform.recyclerview.IconedTextAdapter
import ooo.just.common.platform.recyclerview.OptionsMenuItem
import ooo.just.common.platform.recyclerview.decorators.OptionMenuItemDecoration
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.ads.ConfirmationAds
import ooo.just.domain.entities.ads.VacancyEntity
import ooo.just.domain.errors.BillingConnectionError
import ooo.just.domain.errors.BillingError
import ooo.just.domain.errors.BillingItemError
import ooo.just.domain.errors.BillingItemNotApprovedError
import ooo.just.domain.errors.BillingUserCancel
import ooo.just.features.adsview.databinding.FragmentViewAdsBinding
import kotlin.jvm.internal.Ref
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * activity receives the toolbar as its support action bar, and fragmentManager hosts both bottom
 * sheets; the MenuProvider part only inflates the toolbar menu.
 */
class AdsViewView(
	private val activity: AppCompatActivity,
	private val fragmentManager: FragmentManager,
) : MviCoreViewBinding<AdsViewView.UiEvent, AdsViewView.ViewModel, FragmentViewAdsBinding>(),
	MenuProvider {

	/**
	 * confirmationAds picks which confirmation dialog is open, with null meaning none, and a
	 * non-null error shows a snackbar while the view is shown.
	 */
	data class ViewModel(
		val isSelf: Boolean,
		val vacancyEntity: VacancyEntity,
		val isRespond: Boolean,
		val isBottomSheetDialogShow: Boolean,
		val isDialogRespondShow: Boolean,
		val isOptionsMenuVisible: Boolean,
		val confirmationAds: ConfirmationAds?,
		val isLoading: Boolean,
		val error: Throwable?,
		val showInternetConnectionLoss: Boolean
	)

	/**
	 * Events pushed into uiEvents; only RespondSend carries data, the message typed in the respond
	 * sheet.
	 */
	sealed class UiEvent {
		object DeleteClicked : UiEvent()
		object CanceledClicked : UiEvent()
		object OptionsMenuClicked : UiEvent()
		object OptionsMenuCanceled : UiEvent()
		object MenuItemDeleteClicked : UiEvent()
		object MenuItemRemoveClicked : UiEvent()
		object MenuItemCancelRespondClicked : UiEvent()
		object RespondClicked : UiEvent()
		object DialogRespondCancel : UiEvent()
		object BottomSheetRespondCancel : UiEvent()
		object CancelRespondClicked : UiEvent()
		object RemoveFromPublicationClicked : UiEvent()
		object PublishClicked : UiEvent()
		object EditClicked : UiEvent()
		object BackClicked : UiEvent()
		class RespondSend(val message: String) : UiEvent()
	}

	/**
	 * The menu item ids are given to the items built in setupSelfProfileMenuItems and matched
	 * again in the adapter's click listener, so both places must use the same constants.
	 */
	private companion object {
		const val TAG_OPTIONS_MENU = "tag:options_menu"
		const val ID_MENU_ITEM_EDIT = "id:menu_item_edit"
		const val ID_MENU_ITEM_DELETE = "id:menu_item_delete"
		const val ID_MENU_ITEM_REMOVE_FROM_PUBLISHED = "id:menu_item_remove_from_published"
	}

	/**
	 * Kept so that a later state with a null confirmationAds can dismiss the dialog it opened.
	 */
	private var alertDialog: AlertDialog? = null
	/**
	 * One snackbar is shared by the error and internet-loss subscriptions; whichever assigns it
	 * last owns it.
	 */
	private var notification: Snackbar? = null
	private var responseAdSentDialog: AlertDialog? = null

	/**
	 * The inflated binding is stored in the inherited binding field and its root is returned as
	 * the fragment's view.
	 */
	override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
		binding = FragmentViewAdsBinding.inflate(inflater, container, false)
		return binding?.root
	}

	/**
	 * Each assignment below runs that property's onSet, so it subscribes to states at that point;
	 * disposeBag must already be usable here.
	 */
	override fun bindViews(binding: FragmentViewAdsBinding) {
		toolbar = binding.toolbarAdsView
		name = binding.textviewAdsViewName
		cost = binding.textviewAdsViewCost
		coordinate = binding.textviewAdsViewCoordinate
		description = binding.textviewAdsViewDescription
		additionallyView = binding.recyclerviewAdsViewAdditionally
		respondGroup = binding.viewAdsBottom
		buttonRespond = binding.viewAdsBottomButton
		loadingView = binding.groupLoading

		configureOptionsMenu(binding.root.context)
		configureRespondSendDialog()
		setupNotifications(binding.root)
		configureInternetLoss(binding.root)
	}

	/**
	 * Every selection is reported as handled with no action here; the toolbar binding maps the
	 * item ids to events instead.
	 */
	override fun onMenuItemSelected(menuItem: MenuItem): Boolean = true

	/**
	 * The inflated menu supplies menuitem_options and menuitem_exit, the ids the toolbar binding
	 * maps.
	 */
	override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
		menuInflater.inflate(R.menu.options, menu)
	}

	/**
	 * Both dialogs need the fragment's context; a non-Fragment owner skips them, and
	 * requireContext throws if the fragment is not attached.
	 */
	override fun onStart(owner: LifecycleOwner) {
		super.onStart(owner)
		(owner as? Fragment)?.requireContext()?.let {
			setupConfirmations(it)
		}
		(owner as? Fragment)?.requireContext()?.let {
			setupResponseAd(it)
		}
	}

	/**
	 * Hides the keyboard and drops whichever snackbar is showing, so it does not stay on screen
	 * after the pause.
	 */
	override fun onPause(owner: LifecycleOwner) {
		super.onPause(owner)
		(owner as? Fragment)?.view?.hideSoftKeyboard()
		notification?.dismiss()
		notification = null
	}

	/**
	 * The when is exhaustive over the three confirmation kinds, so a new kind needs a branch here
	 * and in the three mappers below.
	 */
	private fun getDialogTitle(context: Context, confirmationAds: ConfirmationAds): String =
		when (confirmationAds) {
			ConfirmationAds.Delete -> context.getString(R.string.delete_vacancy)
			ConfirmationAds.CancelRequest -> context.getString(R.string.cancel_request)
			ConfirmationAds.RemoveFromPublication -> context.getString(R.string.remove_from_publication_question)
		}

	private fun getDialogText(context: Context, confirmationAds: ConfirmationAds): String =
		when (confirmationAds) {
			ConfirmationAds.Delete -> context.getString(R.string.delete_vacancy_text)
			ConfirmationAds.CancelRequest -> context.getString(R.string.cancel_request_text)
			ConfirmationAds.RemoveFromPublication -> context.getString(R.string.remove_from_publication_text)
		}

	/**
	 * OK maps to the action event, for example CancelRequest gives CancelRespondClicked.
	 */
	private fun getConfirmUiEvent(confirmationAds: ConfirmationAds): UiEvent =
		when (confirmationAds) {
			ConfirmationAds.Delete -> UiEvent.DeleteClicked
			ConfirmationAds.CancelRequest -> UiEvent.CancelRespondClicked
			ConfirmationAds.RemoveFromPublication -> UiEvent.RemoveFromPublicationClicked
		}

	/**
	 * All three kinds give CanceledClicked.
	 */
	private fun getCancelUiEvent(confirmationAds: ConfirmationAds): UiEvent =
		when (confirmationAds) {
			ConfirmationAds.Delete -> UiEvent.CanceledClicked
			ConfirmationAds.CancelRequest -> UiEvent.CanceledClicked
			ConfirmationAds.RemoveFromPublication -> UiEvent.CanceledClicked
		}

	/**
	 * Reacts only when confirmationAds changes: null to Delete builds and shows the delete dialog,
	 * and Delete to null dismisses the stored one. OK, Cancel and a back-press cancel all emit an
	 * event so the state can reset the field.
	 */
	private fun setupConfirmations(context: Context) {
		states.distinctUntilChanged(BiPredicate { state, newState ->
			state.confirmationAds == newState.confirmationAds
		}).subscribe {
			alertDialog = if (it.confirmationAds != null)
				AlertDialog.Builder(context)
					.setTitle(getDialogTitle(context, it.confirmationAds))
					.setMessage(getDialogText(context, it.confirmationAds))
					.setPositiveButton(android.R.string.ok) { dialog, id ->
						uiEvents.accept(getConfirmUiEvent(it.confirmationAds))
					}
					.setNegativeButton(android.R.string.cancel) { dialog, id ->
						uiEvents.accept(getCancelUiEvent(it.confirmationAds))
					}
					.setOnCancelListener { dialog ->
						uiEvents.accept(getCancelUiEvent(it.confirmationAds))
					}
					.show()
			else {
				alertDialog?.dismiss()
				null
			}
		}.addTo(disposeBag)
	}

	/**
	 * Runs only when isDialogRespondShow flips; the dialog has no buttons, so only its cancel
	 * emits DialogRespondCancel to clear the flag.
	 */
	private fun setupResponseAd(context: Context) {
		states.distinctUntilChanged(BiPredicate { state, newState ->
			state.isDialogRespondShow == newState.isDialogRespondShow
		}).subscribe {
			responseAdSentDialog = if (it.isDialogRespondShow)
				AlertDialog.Builder(context)
					.setIcon(R.drawable.ic_request_sent)
					.setTitle(context.getString(R.string.request_sent))
					.setMessage(context.getString(R.string.request_sent_message))
					.setOnCancelListener {
						uiEvents.accept(UiEvent.DialogRespondCancel)
					}
					.show()
			else {
				responseAdSentDialog?.dismiss()
				null
			}
		}.addTo(disposeBag)
	}

	/**
	 * true replaces any existing snackbar with an indefinite no-connection one, and false
	 * dismisses whatever snackbar is held.
	 */
	private fun configureInternetLoss(view: View) {
		states.map {
			it.showInternetConnectionLoss
		}.distinctUntilChanged().subscribe {
			if (it) {
				// The previous snackbar, possibly an error one, is dismissed first so it is not
				// left under the new one.
				notification?.dismiss()
				notification = null
				notification = Snackbar.make(view, R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
				notification?.show()
			}
			else {
				notification?.dismiss()
				notification = null
			}
		}.addTo(disposeBag)
	}

	/**
	 * Runs when error changes. If the view is shown and there is an error, it shows an indefinite
	 * snackbar with a billing-specific or raw message. Otherwise it dismisses the snackbar unless
	 * connection loss is on, in which case it keeps the current one.
	 */
	private fun setupNotifications(view: View) {
		states.distinctUntilChanged(BiPredicate { state, newState ->
			state.error == newState.error
		}).subscribe {
			notification = if (view.isShown && it.error != null) {
				val message = when (it.error) {
					is BillingError ->
						it.error.message
							?: view.context.getString(R.string.error_billing)
					// These cases are compared by equality against single instances, unlike
					// BillingError, which is a type check.
					BillingConnectionError ->
						view.context.getString(R.string.error_billing_connection)
					BillingItemError ->
						view.context.getString(R.string.error_billing_item)
					BillingItemNotApprovedError ->
						view.context.getString(R.string.error_billing_payment_confirmation)
					BillingUserCancel ->
						view.context.getString(R.string.error_billing_user_cancel)
					else ->
						it.error.message
				}
				// An error with no message, such as an unlisted error whose message is null, shows
				// the literal "Error".
				Snackbar.make(view, message ?: "Error", Snackbar.LENGTH_INDEFINITE)
					.also { snackbar -> snackbar.show() }
			}
			else if (!it.showInternetConnectionLoss) {
				notification?.dismiss()
				null
			}
			else notification
		}.addTo(disposeBag)
	}

	/**
	 * One bottom sheet instance is reused: its items are rebuilt when isPublished changes and its
	 * visibility follows isOptionsMenuVisible. An id outside the three constants throws from the
	 * click listener.
	 */
	private fun configureOptionsMenu(context: Context) {
		val optionsMenu = ListBottomDialogFragment()
		val optionsAdapter = IconedTextAdapter<OptionsMenuItem>()
		optionsAdapter.setItemClickListener {
			uiEvents.accept(
				when(it.menuId) {
					ID_MENU_ITEM_EDIT -> UiEvent.EditClicked
					ID_MENU_ITEM_DELETE -> UiEvent.MenuItemDeleteClicked
					ID_MENU_ITEM_REMOVE_FROM_PUBLISHED -> UiEvent.MenuItemRemoveClicked
					else -> throw IllegalArgumentException()
				})
		}
		optionsMenu.setAdapter(optionsAdapter)
		optionsMenu.addItemDecoration(OptionMenuItemDecoration)
		optionsMenu.setTitle(context.resources.getString(R.string.options))
		// A published vacancy gives Edit, Remove from publication and Delete, and an unpublished
		// one gives Edit and Delete.
		states.map {
			it.vacancyEntity.isPublished
		}.distinctUntilChanged().subscribe {
			optionsAdapter.updateItems(setupSelfProfileMenuItems(context, it))
			optionsAdapter.notifyDataSetChanged()
		}.addTo(disposeBag)
		states.map {
			it.isOptionsMenuVisible
		}.distinctUntilChanged().subscribe {
			// The isVisible checks keep a repeated true from showing the sheet twice and a false
			// from dismissing a sheet that is not shown.
			if (it && !optionsMenu.isVisible)
				optionsMenu.show(fragmentManager, TAG_OPTIONS_MENU)
			else if (!it && optionsMenu.isVisible)
				optionsMenu.dismiss()
		}.addTo(disposeBag)
		optionsMenu.setCancelListener {
			uiEvents.accept(UiEvent.OptionsMenuCanceled)
		}
	}

	/**
	 * listOfNotNull drops the null produced when isPublished is false, so the list has three items
	 * or two.
	 */
	private fun setupSelfProfileMenuItems(context: Context, isPublished: Boolean): List<OptionsMenuItem> {
		return listOfNotNull(
			OptionsMenuItem(
				ContextCompat.getDrawable(context, R.drawable.ic_pen),
				context.resources.getString(R.string.edit),
				ID_MENU_ITEM_EDIT),
			if (isPublished)
				OptionsMenuItem(
					ContextCompat.getDrawable(context, R.drawable.ic_eye_closed_black),
					context.resources.getString(R.string.remove_from_publication),
					ID_MENU_ITEM_REMOVE_FROM_PUBLISHED)
			else null,
			OptionsMenuItem(
				ContextCompat.getDrawable(context, R.drawable.ic_delete_black),
				context.resources.getString(R.string.delete),
				ID_MENU_ITEM_DELETE)
		)
	}

	/**
	 * Shows or hides the respond bottom sheet from isBottomSheetDialogShow; cancelling emits
	 * BottomSheetRespondCancel so the flag can be cleared.
	 */
	private fun configureRespondSendDialog() {
		val dialog = RespondSendDialog()
		states.map {
			it.isBottomSheetDialogShow
		}.distinctUntilChanged().subscribe {
			if (it && !dialog.isVisible)
				dialog.show(fragmentManager, TAG_OPTIONS_MENU)
			else if (!it && dialog.isVisible)
				dialog.dismiss()
		}.addTo(disposeBag)
		dialog.cancelListener = {
			uiEvents.accept(UiEvent.BottomSheetRespondCancel)
		}
		// The message is read from the sheet when send fires, so RespondSend carries the text at
		// that moment.
		dialog.respondSendListener = {
			uiEvents.accept(UiEvent.RespondSend(dialog.getTextMessage()))
		}
	}

	// region bindings
	private var toolbar by inactive<Toolbar> { value: Toolbar ->
		activity.setSupportActionBar(value)
		// The toolbar's navigation icon always means back.
		value.navigationClicks().map { UiEvent.BackClicked }.subscribe(uiEvents).addTo(disposeBag)
		// Unknown item ids throw inside map; retry resubscribes to itemClicks after that error, so
		// later clicks still reach uiEvents.
		value.itemClicks().map {
			when (it.itemId) {
				R.id.menuitem_options ->
					UiEvent.OptionsMenuClicked
				R.id.menuitem_exit ->
					UiEvent.BackClicked
				else -> throw IllegalArgumentException()
			}
		}.retry().subscribe(uiEvents).addTo(disposeBag)
	}

	/**
	 * No distinctUntilChanged here, so every state rewrites the title.
	 */
	private var name by inactive<TextView> { value: TextView ->
		states.map {
			it.vacancyEntity.title
		}.subscribe { value.text = it }.addTo(disposeBag)
	}

	/**
	 * Cost text is recomputed from the whole state on every emission.
	 */
	private var cost by inactive<TextView> { value: TextView ->
		states.map {
			CostTextMapper(it)
		}.subscribe { value.text = it }.addTo(disposeBag)
	}

	/**
	 * A new formatter is built around the TextView for every state and applied to that state.
	 */
	private var coordinate by inactive<TextView> { value: TextView ->
		states.map {
			CoordinateTextFormatter(value)(it)
		}.subscribe { value.text = it }.addTo(disposeBag)
	}

	/**
	 * Description text is recomputed from each state.
	 */
	private var description by inactive<TextView> { value: TextView ->
		states.map {
			DescriptionTextMapper(it)
		}.subscribe { value.text = it }.addTo(disposeBag)
	}

	/**
	 * A linear layout with bottom padding per item is set up, and the binder is created once per
	 * assignment and then fed every emitted vacancy.
	 */
	private var additionallyView by inactive<RecyclerView> { value: RecyclerView ->
		value.layoutManager = LinearLayoutManager(value.context)
		value.removeItemDecorations()
		value.addItemDecoration(PaddingItemDecoration(bottom = 16))
		val additionalInfo = AdditionalInfoFormBinder(value, this)
		states.map { it.vacancyEntity }
			.subscribe { vacancy ->
				additionalInfo(vacancy)
			}
			.addTo(disposeBag)
	}

	/**
	 * The respond area is hidden only on the user's own published vacancy; with RxBinding's default
	 * a false value means GONE.
	 */
	private var respondGroup: View by inactive<View> { v: View ->
		states.map(RespondGroupVisibilityMapper).subscribe(v.visibility()).addTo(disposeBag)
	}

	/**
	 * The button's meaning comes from the last rendered state, so the click mapping reads the same
	 * refs the state mapping writes: Publish on one's own vacancy, else Respond or Request sent.
	 */
	private var buttonRespond: Button by inactive<Button> { v: Button ->
		val isSelf = Ref.BooleanRef()
		val isRespond = Ref.BooleanRef()
		states.map(RespondButtonStateMapper(isSelf, isRespond, v)).subscribe { v.text = it }.addTo(disposeBag)
		v.clicks().map(RespondClickEventMapper(isSelf, isRespond)).subscribe(uiEvents).addTo(disposeBag)
	}

	/**
	 * isLoading maps to VISIBLE or GONE, and distinctUntilChanged skips setting the same
	 * visibility again.
	 */
	private var loadingView: View by inactive<View> { v: View ->
		states.map {
			if (it.isLoading) View.VISIBLE else View.GONE
		}.distinctUntilChanged().subscribe { v.visibility = it }.addTo(disposeBag)
	}
	// endregion
}

/**
 * Property that must be assigned before it is read; [onSet] runs on the value at every
 * assignment, adding its subscriptions to the disposeBag of the current start.
 */
private fun <T : Any> inactive(onSet: (T) -> Unit): ReadWriteProperty<Any?, T> =
	object : ReadWriteProperty<Any?, T> {
		// Stays null until the first assignment, which makes getValue throw with the property's
		// name.
		private var value: T? = null

		override fun getValue(thisRef: Any?, property: KProperty<*>): T =
			value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

		// The value is stored before onSet runs, so onSet may already read the property.
		override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
			this.value = value
			onSet(value)
		}
	}
