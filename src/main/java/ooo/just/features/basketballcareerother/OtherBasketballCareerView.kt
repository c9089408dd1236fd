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

internal class OtherBasketballCareerView :
  MviCoreViewBinding<Wish, State, FragmentOtherBascketballCareerBinding>() {

  /**
   * dateFormat is read on every state with a non-null start date, so it must be assigned before
   * such a state arrives; a null date gives an empty field.
   */
  private var careerStartedAtField: FieldView by bindOnSet { view ->
    states
      .map { state -> state.careerStartedAt?.let(dateFormat::format).orEmpty() }
      .distinctUntilChanged()
      .subscribe { view.setText(it) }
      .addTo(disposeBag)
  }
  /**
   * Comparing jobStatus before mapping means the string resource is looked up only when the status
   * changes.
   */
  private var jobStatusField: FieldView by bindOnSet { view ->
    states
      .distinctUntilChanged { previous, current -> previous.jobStatus == current.jobStatus }
      .map { state -> state.jobStatus?.let { view.context.getString(it.nameRes) }.orEmpty() }
      .subscribe { view.setText(it) }
      .addTo(disposeBag)
  }
  private var wageFromField: FieldView by bindOnSet { view ->
    states
      .map(State::wageForField)
      .distinctUntilChanged()
      .subscribe { view.setText(it) }
      .addTo(disposeBag)

    // The wage field is hidden unless a wanted wage is set; false maps to GONE.
    states
      .map { it.wantedPlayerWage != null }
      .distinctUntilChanged()
      .subscribe(view.visibility())
      .addTo(disposeBag)
  }

  private var heightField: FieldView by bindOnSet { view ->
    states
      .map(State::enteringHeight)
      .distinctUntilChanged()
      .subscribe { view.setText(it) }
      .addTo(disposeBag)
  }
  private var weightField: FieldView by bindOnSet { view ->
    states
      .map(State::enteringWeight)
      .distinctUntilChanged()
      .subscribe { view.setText(it) }
      .addTo(disposeBag)
  }
  private var leagueField: FieldView by bindOnSet { view ->
    states
      .distinctUntilChanged { previous, current -> previous.league == current.league }
      .map { state -> state.league?.name.orEmpty() }
      .subscribe { view.setText(it) }
      .addTo(disposeBag)
  }
  private var teamRoleField: FieldView by bindOnSet { view ->
    states
      .distinctUntilChanged { previous, current -> previous.teamRole == current.teamRole }
      .map { state -> state.teamRole?.let { view.context.getString(it.nameRes) }.orEmpty() }
      .subscribe { view.setText(it) }
      .addTo(disposeBag)
  }
  private var matchesPlayedField: FieldView by bindOnSet { view ->
    states
      .map(State::enteringMatchesPlayed)
      .distinctUntilChanged()
      .subscribe { view.setText(it) }
      .addTo(disposeBag)

    // Shown only for a non-null role that needs goals; a null role hides the field.
    states
      .map { it.teamRole?.isNeedHitGoals() == true }
      .distinctUntilChanged()
      .subscribe(view.visibility())
      .addTo(disposeBag)
  }
  private var goalsField: FieldView by bindOnSet { view ->
    states
      .map(State::enteringGoals)
      .distinctUntilChanged()
      .subscribe { view.setText(it) }
      .addTo(disposeBag)

    states
      .map { it.teamRole?.isNeedHitGoals() == true }
      .distinctUntilChanged()
      .subscribe(view.visibility())
      .addTo(disposeBag)
  }
  private var timeOnField: FieldView by bindOnSet { view ->
    states
      .map(State::enteringTimeOnField)
      .distinctUntilChanged()
      .subscribe { view.setText(it) }
      .addTo(disposeBag)

    states
      .map { it.teamRole?.isNeedHitGoals() == true }
      .distinctUntilChanged()
      .subscribe(view.visibility())
      .addTo(disposeBag)
  }
  private var pointsField: FieldView by bindOnSet { view ->
    states
      .map(State::enteringPoints)
      .distinctUntilChanged()
      .subscribe { view.setText(it) }
      .addTo(disposeBag)

    states
      .map { it.teamRole?.isNeedHitGoals() == true }
      .distinctUntilChanged()
      .subscribe(view.visibility())
      .addTo(disposeBag)
  }
  private var passesField: FieldView by bindOnSet { view ->
    states
      .map(State::enteringPasses)
      .distinctUntilChanged()
      .subscribe { view.setText(it) }
      .addTo(disposeBag)

    // Passes stay visible when the role is null, because null != true.
    states
      .map { it.teamRole?.isGoalkeeper() != true }
      .distinctUntilChanged()
      .subscribe(view.visibility())
      .addTo(disposeBag)
  }
  /**
   * Only states whose additional info differs from the previous one and whose role is goalkeeper
   * update the text; all other states leave the last text in place.
   */
  private var stringArmField: FieldView by bindOnSet { view ->
    states
      .distinctUntilChanged { previous, current ->
        previous.goalkeeperFieldAdditionalInfo == current.goalkeeperFieldAdditionalInfo
      }
      .filter { it.teamRole?.isGoalkeeper() == true }
      .map { state ->
        state.goalkeeperFieldAdditionalInfo.strongArm?.let { view.context.getString(it.nameRes) }.orEmpty()
      }
      .subscribe { view.setText(it) }
      .addTo(disposeBag)
  }

  /**
   * A null career list counts as empty and shows the no-career text.
   */
  private var textNoCareerYetView: View by bindOnSet { view ->
    states
      .map { it.basketballCareers.isNullOrEmpty() }
      .distinctUntilChanged()
      .subscribe(view.visibility())
      .addTo(disposeBag)
  }

  private lateinit var dateFormat: SimpleDateFormat

  override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
    // attachToParent is false because the caller adds the root to the container.
    binding = FragmentOtherBascketballCareerBinding.inflate(inflater, container, false)
    return binding?.root
  }

  override fun bindViews(binding: FragmentOtherBascketballCareerBinding) {
    // Each assignment below runs its bindOnSet block, subscribing to states right away; assigning
    // again adds another set of subscriptions.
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
    textNoCareerYetView = binding.textviewOtherbascketballcareerError

    // The pattern comes from resources and uses the device's default locale, so it is rebuilt on
    // every bindViews call.
    dateFormat = SimpleDateFormat(
      binding.root.resources.getString(R.string.short_date_pattern),
      Locale.getDefault()
    )
  }
}

// Keeps the assigned value and runs [onSet] with it each time the property is assigned.
private inline fun <T : Any> bindOnSet(crossinline onSet: (T) -> Unit): ReadWriteProperty<Any?, T> =
  object : ReadWriteProperty<Any?, T> {
    private var value: T? = null

    // Reading before the first assignment throws instead of returning null.
    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
      value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    // Every set runs onSet, even with the same view, so each assignment subscribes again.
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
      this.value = value
      onSet(value)
    }
  }
