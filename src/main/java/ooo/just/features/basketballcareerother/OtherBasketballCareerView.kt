/*
 * Renders a basketball career state from an MVI feature into a layout of field views. createView
 * inflates the binding, then bindViews builds the date format and assigns each view to a property
 * delegated through bindOnSet, whose setter subscribes that view to the states stream. Each
 * subscription maps a state to text or to a visibility flag, drops repeats with
 * distinctUntilChanged, and is added to disposeBag. The field properties can't be read before
 * bindViews assigns them, because the delegate's getter throws until then.
 */
package ooo.just.features.basketballcareerother

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.jakewharton.rxbinding3.view.visibility

import io.reactivex.rxkotlin.addTo

import java.text.SimpleDateFormat
import java.util.Locale

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

import ooo.just.common.R
import ooo.just.common.platform.ui.FieldView
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.features.basketballcareerother.OtherBasketballCareerFeature.State
import ooo.just.features.basketballcareerother.OtherBasketballCareerFeature.Wish
import ooo.just.features.justcareers.basketballcareerother.databinding.FragmentOtherBascketballCareerBinding

/**
 * Writing any field property below both stores the view and starts its subscriptions at once.
 * Writing it again adds further subscriptions without removing the earlier ones.
 */
class OtherBasketballCareerView :
  MviCoreViewBinding<Wish, State, FragmentOtherBascketballCareerBinding>() {

  /**
   * The ISO start date is shown with dateFormat; an empty date gives an empty field.
   */
  private var careerStartedAtField: FieldView by bindOnSet { view ->
    states
      .map(CareerStartedAtTextProvider(this@OtherBasketballCareerView))
      .distinctUntilChanged()
      .subscribe { view.setText(it) }
      .addTo(disposeBag)
  }
  /**
   * The comparison runs on jobStatus before mapping, so JobStatusTextProvider, which is given the
   * FieldView, is called only when jobStatus changes and not on every new state.
   */
  private var jobStatusField: FieldView by bindOnSet { view ->
    states
      .distinctUntilChanged { previous, current -> previous.jobStatus == current.jobStatus }
      .map(JobStatusTextProvider(view))
      .subscribe { view.setText(it) }
      .addTo(disposeBag)
  }
  /**
   * Text and visibility are two separate subscriptions, so each repeat filter works on its own
   * value: a state that changes only the wage visibility does not set the text again.
   */
  private var wageFromField: FieldView by bindOnSet { view ->
    states
      .map(WageFromTextSelector)
      .distinctUntilChanged()
      .subscribe { view.setText(it) }
      .addTo(disposeBag)

    // The wage field is shown only when the owner's settings don't hide it; false maps to GONE.
    states
      .map(WageVisiblePredicate)
      .distinctUntilChanged()
      .subscribe(view.visibility())
      .addTo(disposeBag)
  }

  /**
   * The state is mapped first and filtered second, so the text is set only when the produced
   * string differs from the last one, even if other parts of the state changed.
   */
  private var heightField: FieldView by bindOnSet { view ->
    states
      .map(HeightTextProvider)
      .distinctUntilChanged()
      .subscribe { view.setText(it) }
      .addTo(disposeBag)
  }
  private var weightField: FieldView by bindOnSet { view ->
    states
      .map(WeightTextSelector)
      .distinctUntilChanged()
      .subscribe { view.setText(it) }
      .addTo(disposeBag)
  }
  /**
   * A null league maps to an empty string, so moving from a league to null clears the field. A
   * state with an equal league is skipped before the name is read.
   */
  private var leagueField: FieldView by bindOnSet { view ->
    states
      .distinctUntilChanged { previous, current -> previous.league == current.league }
      .map { state -> state.league?.name.orEmpty() }
      .subscribe { view.setText(it) }
      .addTo(disposeBag)
  }
  /**
   * As with jobStatusField, the filter compares teamRole before the view-bound mapper runs, so
   * that mapper sees only states where the role changed.
   */
  private var teamRoleField: FieldView by bindOnSet { view ->
    states
      .distinctUntilChanged { previous, current -> previous.teamRole == current.teamRole }
      .map(TeamRoleTextMapper(view))
      .subscribe { view.setText(it) }
      .addTo(disposeBag)
  }
  private var matchesPlayedField: FieldView by bindOnSet { view ->
    states
      .map(MatchesPlayedTextProvider)
      .distinctUntilChanged()
      .subscribe { view.setText(it) }
      .addTo(disposeBag)

    // Hidden when the career has no matches played.
    states
      .map(MatchesPlayedVisibilityPredicate)
      .distinctUntilChanged()
      .subscribe(view.visibility())
      .addTo(disposeBag)
  }
  private var goalsField: FieldView by bindOnSet { view ->
    states
      .map(GoalsTextProvider)
      .distinctUntilChanged()
      .subscribe { view.setText(it) }
      .addTo(disposeBag)

    // RxBinding's visibility() sets VISIBLE for true and GONE for false, so a hidden goals field
    // takes up no space in the layout.
    states
      .map(GoalsVisibilityPredicate)
      .distinctUntilChanged()
      .subscribe(view.visibility())
      .addTo(disposeBag)
  }
  private var timeOnField: FieldView by bindOnSet { view ->
    states
      .map(TimeOnFieldTextSelector)
      .distinctUntilChanged()
      .subscribe { view.setText(it) }
      .addTo(disposeBag)

    // Text and visibility use separate selectors here. A state that changes only whether time on
    // field is present touches visibility and leaves the text as it was.
    states
      .map(TimeOnFieldPresentPredicate)
      .distinctUntilChanged()
      .subscribe(view.visibility())
      .addTo(disposeBag)
  }
  private var pointsField: FieldView by bindOnSet { view ->
    states
      .map(PointsTextProvider)
      .distinctUntilChanged()
      .subscribe { view.setText(it) }
      .addTo(disposeBag)

    states
      .map(PointsVisibilityPredicate)
      .distinctUntilChanged()
      .subscribe(view.visibility())
      .addTo(disposeBag)
  }
  /**
   * This follows the same text-then-visibility pair as pointsField, with each part filtered on its
   * own derived value.
   */
  private var passesField: FieldView by bindOnSet { view ->
    states
      .map(PassesTextProvider)
      .distinctUntilChanged()
      .subscribe { view.setText(it) }
      .addTo(disposeBag)

    states
      .map(PassesVisibilityPredicate)
      .distinctUntilChanged()
      .subscribe(view.visibility())
      .addTo(disposeBag)
  }
  /**
   * Only states whose strong arm differs from the previous one update the text; the field is
   * shown while a strong arm is set.
   */
  private var stringArmField: FieldView by bindOnSet { view ->
    states
      .distinctUntilChanged(StrongArmChangedPredicate)
      .map(StringArmTextMapper(view))
      .subscribe { view.setText(it) }
      .addTo(disposeBag)

    states
      .map(StrongArmPresentPredicate)
      .distinctUntilChanged()
      .subscribe(view.visibility())
      .addTo(disposeBag)
  }

  /**
   * Shown while no career has been created.
   */
  private var textNoCareerYetView: View by bindOnSet { view ->
    states
      .map(CareerNotCreatedPredicate)
      .distinctUntilChanged()
      .subscribe(view.visibility())
      .addTo(disposeBag)
  }

  /**
   * Null until the first bindViews call, and replaced with a new instance on each later call.
   */
  var dateFormat: SimpleDateFormat? = null

  /**
   * Inflates without attaching to container, leaving that step to the caller, and stores the
   * result in the inherited binding before returning its root.
   */
  override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
    binding = FragmentOtherBascketballCareerBinding.inflate(inflater, container, false)
    return binding?.root
  }

  override fun bindViews(binding: FragmentOtherBascketballCareerBinding) {
    // The pattern comes from resources and uses the device's default locale, so it is rebuilt on
    // every bindViews call. It is set first, because the fields below read it for the current
    // state.
    dateFormat = SimpleDateFormat(
      binding.root.resources.getString(R.string.short_date_pattern),
      Locale.getDefault()
    )

    // Each assignment here goes through bindOnSet and subscribes that view straight away. The
    // order of these lines does not change what any field shows, since each subscription reads
    // states on its own.
    careerStartedAtField = binding.fieldviewOtherbascketballcareerCareerStartedAt
    jobStatusField = binding.fieldviewOtherbascketballcareerJobStatus
    wageFromField = binding.fieldviewOtherbascketballcareerWageFrom
    heightField = binding.fieldviewOtherbascketballcareerHeight
    weightField = binding.fieldviewOtherbascketballcareerWeight
    leagueField = binding.fieldviewOtherbascketballcareerLeague
    teamRoleField = binding.fieldviewOtherbascketballcareerPositionOnField
    matchesPlayedField = binding.fieldviewOtherbascketballcareerMatchesPlayed
    goalsField = binding.fieldviewOtherbascketballcareerGoals
    pointsField = binding.fieldviewOtherbascketballcareerPoints
    passesField = binding.fieldviewOtherbascketballcareerPasses
    timeOnField = binding.fieldviewOtherbascketballcareerTimeOnField
    stringArmField = binding.fieldviewOtherbascketballcareerStrongArm
    // The error text is bound as a plain View, so only its visibility follows the state.
    textNoCareerYetView = binding.textviewOtherbascketballcareerError
  }
}

// Keeps the assigned value and runs [onSet] with it each time the property is assigned.
private inline fun <T : Any> bindOnSet(crossinline onSet: (T) -> Unit): ReadWriteProperty<Any?, T> =
  object : ReadWriteProperty<Any?, T> {
    // Null means the property has not been assigned yet; T is bounded by Any, so an assigned value
    // is never null.
    private var value: T? = null

    // Reading a field before its first assignment, for example before bindViews runs, throws
    // IllegalStateException naming that property.
    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
      value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
      // The value is stored before onSet runs, so any code inside onSet that reads the property
      // already gets the new view.
      this.value = value
      onSet(value)
    }
  }
