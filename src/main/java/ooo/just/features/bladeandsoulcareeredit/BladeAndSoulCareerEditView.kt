/*
 * Shows the career edit form for the game profile. It draws each ViewModel state from `states`
 * into a RecyclerView form, three dialogs and snackbars, and sends user actions as UiEvent values
 * into `uiEvents`. bindViews drives the setup: assigning `toolbar` and `formView` runs their
 * delegated setters, which subscribe to `states`, and the dialogs and notifications are wired
 * after that. Dialogs open and close from the `*Visible` flags in the state, and user dismissal is
 * sent back as a Hidden or Canceled event. The single `notification` snackbar slot is shared by
 * the error and connection-loss handlers, and every Rx subscription is added to `disposeBag`.
 */
package ooo.just.features.bladeandsoulcareeredit

import android.content.Context
import android.content.getBladeAndSoulFactionString
import android.content.getBladeAndSoulSpecializationString
import android.data.isoDateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.hideSoftKeyboard
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.removeItemDecorations
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.view.visibility
import io.reactivex.rxkotlin.addTo
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.R
import ooo.just.common.databinding.FragmentEditCareerBinding
import ooo.just.common.platform.form.FormAdapter2
import ooo.just.common.platform.form.delegates.ChooserItemDelegate2
import ooo.just.common.platform.form.delegates.EditableItemDelegate2
import ooo.just.common.platform.recyclerview.BladeAndSoulFactionItem
import ooo.just.common.platform.recyclerview.BladeAndSoulSpecializationCheckableItem
import ooo.just.common.platform.recyclerview.CheckableTextAdapter
import ooo.just.common.platform.recyclerview.SimpleTextAdapter
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.platform.recyclerview.decorators.TopBottomListPaddingDecoration
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.platform.ui.SelectionDateDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.career.BladeAndSoulFaction
import ooo.just.domain.common.career.BladeAndSoulSpecialization

/**
 * `fragmentManager` is only used to show the specialization, faction and start-date dialogs.
 */
internal class BladeAndSoulCareerEditView(
	private val fragmentManager: FragmentManager
) : MviCoreViewBinding<
		BladeAndSoulCareerEditView.UiEvent,
		BladeAndSoulCareerEditView.ViewModel,
		FragmentEditCareerBinding
		>() {

	// Each chooser has a Clicked event that asks for its dialog and a Hidden or Canceled event
	// sent from the dialog's cancel listener. These let the state clear the matching visibility
	// flag after the user closes a dialog.
	sealed class UiEvent {
		object BackClicked : UiEvent()

		object SpecializationClicked : UiEvent()
		object SpecializationHidden : UiEvent()
		/**
		 * Carries every specialization with its checked flag, not just the checked ones, rebuilt
		 * from the dialog adapter's items.
		 */
		class SpecializationsChanged(
			val specializations: List<Pair<BladeAndSoulSpecialization, Boolean>>
		) : UiEvent()

		object FactionClicked : UiEvent()
		object FactionHidden : UiEvent()
		class FactionChanged(val faction: BladeAndSoulFaction) : UiEvent()

		class NicknameChanged(val nickname: String) : UiEvent()

		class ServerChanged(val server: String) : UiEvent()

		object CareerStartedAtClicked : UiEvent()
		/**
		 * The date is formatted with `isoDateFormat`, the same format the item row parses back for
		 * display.
		 */
		class CareerStartedAtChanged(val careerStartedAt: String) : UiEvent()
		object CareerStartedAtCanceled : UiEvent()
	}

	// `isCareerCreated` controls whether the form is visible and when its rows are added. `error`
	// and `showInternetConnectionLoss` drive the snackbar, and the `is*Error`/`isMissing*` flags
	// mark single rows as invalid.
	data class ViewModel(
		val careerStartedAt: String,
		val isCareerCreated: Boolean,
		val nickname: String,
		val specializations: List<Pair<BladeAndSoulSpecialization, Boolean>>,
		val faction: BladeAndSoulFaction?,
		val server: String,
		val specializationsVisible: Boolean,
		val factionsVisible: Boolean,
		val careerStartedAtSelectionVisible: Boolean,
		val isNicknameError: Boolean,
		val isServerError: Boolean,
		val isMissingSpecialization: Boolean,
		val isMissingFaction: Boolean,
		val isCareerStartedAtError: Boolean,
		val error: Throwable?,
		val showInternetConnectionLoss: Boolean
	)

	// Stays null until bindViews runs. While it is null the start-date row shows an empty string,
	// because the safe call falls through to the elvis fallback.
	private var dateFormat: SimpleDateFormat? = null

	// One slot for both handlers, so whichever writes last owns the visible snackbar. onPause
	// dismisses it and clears it.
	private var notification: Snackbar? = null

	// Binds the toolbar's navigation clicks as soon as the view is assigned.
	private var toolbar: Toolbar by object : ReadWriteProperty<Any?, Toolbar> {
		// Backing field for the delegate. getValue throws if the property is read before bindViews
		// assigns it.
		private var value: Toolbar? = null

		override fun getValue(thisRef: Any?, property: KProperty<*>): Toolbar =
			value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

		override fun setValue(thisRef: Any?, property: KProperty<*>, value: Toolbar) {
			this.value = value
			// Each assignment adds another navigation-click subscription to `disposeBag`.
			value.navigationClicks().map { UiEvent.BackClicked }
				.subscribe(uiEvents)
				.addTo(disposeBag)
		}
	}

	// Sets up the form list as soon as the view is assigned.
	private var formView: RecyclerView by object : ReadWriteProperty<Any?, RecyclerView> {
		private var value: RecyclerView? = null

		override fun getValue(thisRef: Any?, property: KProperty<*>): RecyclerView =
			value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

		override fun setValue(thisRef: Any?, property: KProperty<*>, value: RecyclerView) {
			this.value = value
			value.apply {
				layoutManager = LinearLayoutManager(context)
				// Clears old decorations first so that reassigning the RecyclerView does not stack
				// the padding decoration twice.
				removeItemDecorations()
				addItemDecoration(PaddingItemDecoration(16, 16, 16))

				// The whole form is visible only while the career exists; the rxbinding
				// `visibility()` consumer hides the view on false.
				states.map { vm -> vm.isCareerCreated }
					.distinctUntilChanged()
					.subscribe(visibility())
					.addTo(disposeBag)

				FormAdapter2().also { adapter ->
					adapter.addTo(disposeBag)

					// Rows are added each time `isCareerCreated` changes to true. For example,
					// states true, true, false, true add the five delegates twice. Their order
					// sets the row order: start date, nickname, specialization, faction, server.
					states.distinctUntilChanged { vm, nextVm ->
						vm.isCareerCreated == nextVm.isCareerCreated
					}
						.filter { vm -> vm.isCareerCreated }
						.subscribe { _ ->
							adapter.addDelegate(
								configureCareerStartedAtItem(ChooserItemDelegate2(context.getString(R.string.started_in)), context)
							)
							adapter.addDelegate(
								configureNicknameItem(
									EditableItemDelegate2(
										label = resources.getString(R.string.in_game_nickname),
										maxLength = NICKNAME_MAX_LENGTH
									), context
								)
							)
							adapter.addDelegate(
								configureSpecializationItem(ChooserItemDelegate2(context.getString(R.string.specialization)), context)
							)
							adapter.addDelegate(
								configureFactionItem(ChooserItemDelegate2(context.getString(R.string.faction)), context)
							)
							adapter.addDelegate(
								configureServerItem(
									EditableItemDelegate2(
										label = resources.getString(R.string.server),
										maxLength = SERVER_MAX_LENGTH
									), context)
							)
						}.addTo(disposeBag)

					// The adapter is attached empty; rows appear once a state with
					// `isCareerCreated` arrives.
					this.adapter = adapter
				}
			}
		}
	}

	// Stores the inflated binding in the inherited field and returns its root, or null if the
	// binding is unset.
	override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
		binding = FragmentEditCareerBinding.inflate(inflater, container, false)
		return binding?.root
	}

	override fun bindViews(binding: FragmentEditCareerBinding) {
		// The display format follows the resource pattern and the device default locale. It is
		// set before formView, whose career start item formats every state with it.
		dateFormat = SimpleDateFormat(
			binding.root.resources.getString(R.string.short_date_pattern),
			Locale.getDefault()
		)
		// Assigning these properties runs the delegated setters above, which start their
		// subscriptions right away.
		toolbar = binding.toolbarEditcareer
		formView = binding.recyclerviewEditcareerForm
		configureSpecializationsDialog(binding.root.context)
		configureFactionsDialog(binding.root.context)
		configureCareerStartedAt()
		setupNotifications(binding.root)
		configureInternetLoss(binding.root)
	}

	// Hides the keyboard only when the owner is a Fragment with a view. Clearing the snackbar
	// means an error that stays unchanged is not shown again after resume, because
	// setupNotifications only reacts to a changed `error`.
	override fun onPause(owner: LifecycleOwner) {
		super.onPause(owner)
		(owner as? Fragment)?.view?.hideSoftKeyboard()
		notification?.dismiss()
		notification = null
	}

	// Reacts only when `error` changes. A new error on a shown view opens an indefinite snackbar.
	// During connection loss the current snackbar is kept. Otherwise the snackbar is dismissed.
	// For example, if the error goes back to null while connection loss is true, the connection
	// snackbar stays.
	private fun setupNotifications(view: View) {
		states.distinctUntilChanged { vm, nextVm ->
			vm.error == nextVm.error
		}.subscribe { vm ->
			notification = when {
				// A throwable with a null message is shown as "Error".
				view.isShown && vm.error != null ->
					Snackbar.make(view, vm.error.message ?: "Error", Snackbar.LENGTH_INDEFINITE).apply { show() }
				vm.showInternetConnectionLoss -> notification
				else -> {
					notification?.dismiss()
					null
				}
			}
		}.addTo(disposeBag)
	}

	// Reacts only to changes of the flag. When it turns true, any current snackbar, including an
	// error one, is replaced by the indefinite no-connection message. When it turns false, the
	// snackbar is dismissed.
	private fun configureInternetLoss(view: View) {
		states.map { vm -> vm.showInternetConnectionLoss }
			.distinctUntilChanged()
			.subscribe { show ->
				when (show) {
					true -> {
						notification?.dismiss()
						notification = null
						notification = Snackbar.make(
							view,
							R.string.no_internet_connection,
							Snackbar.LENGTH_INDEFINITE
						).apply { show() }
					}
					else -> {
						notification?.dismiss()
						notification = null
					}
				}
			}
			.addTo(disposeBag)
	}

	// Creates the date dialog once and feeds it the ISO start date as its initial date. A picked
	// date comes back as an ISO string, and the dialog is shown or dismissed from
	// `careerStartedAtSelectionVisible`.
	private fun configureCareerStartedAt() {
		SelectionDateDialogFragment(
			false,
			initDate = states.map { vm -> vm.careerStartedAt }
		).apply {
			setDatesListener {
				uiEvents.accept(UiEvent.CareerStartedAtChanged(isoDateFormat.format(it)))
			}
		}.also { fragment ->
			states.map { vm -> vm.careerStartedAtSelectionVisible }
				.distinctUntilChanged()
				.subscribe { visible ->
					if (visible && !fragment.isVisible) fragment.show(
						fragmentManager,
						TAG_CAREER_STARTED_AT
					)
					else if (!visible && fragment.isVisible) fragment.dismiss()
				}
				.addTo(disposeBag)

			// Reports a user cancel so the state can reset `careerStartedAtSelectionVisible`.
			fragment.setCancelListener {
				uiEvents.accept(UiEvent.CareerStartedAtCanceled)
			}
		}
	}

	// Row clicks ask for the date dialog. `hasErrors` gets every change of the error flag, but the
	// message is only pushed when the flag is true.
	private fun configureCareerStartedAtItem(
		delegate: ChooserItemDelegate2,
		context: Context
	) = delegate.apply {
		clicks.map { UiEvent.CareerStartedAtClicked }.subscribe(uiEvents).addTo(disposeBag)

		states.map { vm -> vm.isCareerStartedAtError }
			.distinctUntilChanged()
			.subscribe { error ->
				hasErrors.accept(error)
				if (error) errors.accept(context.getString(R.string.missing_career_started_at))
			}.addTo(disposeBag)

		// The state holds the date as an ISO string, and the row shows it in the short localized
		// pattern. An empty state string shows an empty row.
		states.map { vm ->
			vm.careerStartedAt.takeIf { it.isNotEmpty() }
				?.let { isoDateFormat.parse(it) }
				?.let { dateFormat?.format(it) } ?: ""
		}
			.distinctUntilChanged()
			.subscribe(values).addTo(disposeBag)
	}

	// The state nickname is pushed into the row and the row's `values` are sent back as
	// NicknameChanged. `distinctUntilChanged` on the state side drops repeated nicknames.
	private fun configureNicknameItem(
		delegate: EditableItemDelegate2,
		context: Context
	) = delegate.apply {
		states.map { vm -> vm.isNicknameError }
			.distinctUntilChanged()
			.subscribe { error ->
				hasErrors.accept(error)
				if (error) errors.accept(context.getString(R.string.missing_in_game_nickname))
			}.addTo(disposeBag)

		states.map { vm -> vm.nickname }
			.distinctUntilChanged()
			.subscribe(values)
			.addTo(disposeBag)

		values.map { UiEvent.NicknameChanged(it) }
			.subscribe(uiEvents)
			.addTo(disposeBag)
	}

	private fun configureSpecializationItem(
		delegate: ChooserItemDelegate2,
		context: Context
	) = delegate.apply {
		clicks.map { UiEvent.SpecializationClicked }.subscribe(uiEvents).addTo(disposeBag)

		states.map { vm -> vm.isMissingSpecialization }
			.distinctUntilChanged()
			.subscribe { error ->
				hasErrors.accept(error)
				if (error) errors.accept(context.getString(R.string.missing_specialization))
			}.addTo(disposeBag)

		// Shows the checked names joined by ", ". For example, [(A,true),(B,false),(C,true)] shows
		// "A, C", and no checked item gives an empty row.
		states.map { vm -> vm.specializations }
			.map { spec ->
				spec.filter { it.second }
					.joinToString(", ") { context.getBladeAndSoulSpecializationString(it.first) }
			}
			.distinctUntilChanged()
			.subscribe(values)
			.addTo(disposeBag)
	}

	private fun configureFactionItem(
		delegate: ChooserItemDelegate2,
		context: Context
	) = delegate.apply {
		clicks.map { UiEvent.FactionClicked }.subscribe(uiEvents).addTo(disposeBag)

		states.map { vm -> vm.isMissingFaction }
			.distinctUntilChanged()
			.subscribe { error ->
				hasErrors.accept(error)
				if (error) errors.accept(context.getString(R.string.missing_faction))
			}.addTo(disposeBag)

		// A null faction shows an empty row.
		states.map { vm -> vm.faction?.let { context.getBladeAndSoulFactionString(it) } ?: "" }
			.distinctUntilChanged()
			.subscribe(values)
			.addTo(disposeBag)
	}

	// Works like the nickname row, with ServerChanged sent from the row's values and
	// `SERVER_MAX_LENGTH` set on its delegate.
	private fun configureServerItem(
		delegate: EditableItemDelegate2,
		context: Context
	) = delegate.apply {
		states.map { vm -> vm.isServerError }
			.distinctUntilChanged()
			.subscribe { error ->
				hasErrors.accept(error)
				if (error) errors.accept(context.getString(R.string.missing_server))
			}.addTo(disposeBag)

		states.map { vm -> vm.server }
			.distinctUntilChanged()
			.subscribe(values)
			.addTo(disposeBag)

		values.map { UiEvent.ServerChanged(it) }
			.subscribe(uiEvents)
			.addTo(disposeBag)
	}

	// The checkable list is rebuilt from the state on each change of specializations. Its listener
	// sends the whole list with current check flags, and the apply button is shown for this dialog
	// only.
	private fun configureSpecializationsDialog(context: Context) {
		ListBottomDialogFragment().apply {
			val listAdapter = CheckableTextAdapter<BladeAndSoulSpecializationCheckableItem>()

			states.map { vm -> vm.specializations }
				.distinctUntilChanged()
				.subscribe { list ->
					listAdapter.items =
						list.map { (item, checked) ->
							BladeAndSoulSpecializationCheckableItem(
								specialization = item,
								text = context.getBladeAndSoulSpecializationString(item),
								isChecked = checked
							)
						}
					listAdapter.notifyDataSetChanged()
				}.addTo(disposeBag)

			listAdapter.setItemsListener {
				uiEvents.accept(
					UiEvent.SpecializationsChanged(
						listAdapter.items.map { item -> item.specialization to item.isChecked }
					)
				)
			}

			setAdapter(listAdapter)
			addItemDecoration(TopBottomListPaddingDecoration)
			setApplyButtonVisibility(View.VISIBLE)
			setTitle(context.resources.getString(R.string.specializations))

			states.map { vm -> vm.specializationsVisible }
				.distinctUntilChanged()
				.subscribe { visible ->
					if (visible && !isVisible) show(this@BladeAndSoulCareerEditView.fragmentManager, TAG_SPECIALIZATIONS)
					else if (!visible && isVisible) dismiss()
				}.addTo(disposeBag)

			setCancelListener {
				uiEvents.accept(UiEvent.SpecializationHidden)
			}
		}
	}

	// The faction list is built once from all enum values in declaration order and never updated
	// from the state. Picking an item sends FactionChanged.
	private fun configureFactionsDialog(context: Context) {
		ListBottomDialogFragment().apply {
			val listAdapter = SimpleTextAdapter<BladeAndSoulFactionItem>()
			listAdapter.updateItems(BladeAndSoulFaction.values().map { faction ->
				BladeAndSoulFactionItem(faction, context.getBladeAndSoulFactionString(faction))
			})
			listAdapter.setItemsListener {
				uiEvents.accept(UiEvent.FactionChanged(it.faction))
			}

			setAdapter(listAdapter)
			addItemDecoration(TopBottomListPaddingDecoration)
			setTitle(context.resources.getString(R.string.factions))

			states.map { vm -> vm.factionsVisible }
				.distinctUntilChanged()
				.subscribe { visible ->
					if (visible && !isVisible) show(this@BladeAndSoulCareerEditView.fragmentManager, TAG_FACTION)
					else if (!visible && isVisible) dismiss()
				}.addTo(disposeBag)

			setCancelListener {
				uiEvents.accept(UiEvent.FactionHidden)
			}
		}
	}

	// The max lengths are passed to the editable row delegates, and the tags name each dialog in
	// the fragment manager.
	companion object {
		private const val NICKNAME_MAX_LENGTH = 50
		private const val SERVER_MAX_LENGTH = 150
		private const val TAG_SPECIALIZATIONS = "tag:blade_and_soul_specializations"
		private const val TAG_FACTION = "tag:faction"
		private const val TAG_CAREER_STARTED_AT = "tag:career_started_at"
	}
}
