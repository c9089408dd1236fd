/*
 * Binds the fragment_other_volleyball_career layout to typed references. inflate builds the view
 * tree and hands its root to bind, which looks up ten required views by id in a fixed order. bind
 * constructs the binding only once every lookup succeeds, so a binding object always holds a full
 * set of non-null views. The first absent view stops the lookup and is reported by resource name
 * in a NullPointerException. Callers reach the tree through getRoot and the public final fields,
 * which never change after construction.
 */
package ooo.just.features.justcareers.volleyballcareerother.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.common.platform.ui.FieldView;
import ooo.just.features.justcareers.volleyballcareerother.R;

/**
 * Instances come only from bind, because the constructor is private and bind calls it only after
 * all ten lookups succeed.
 */
public final class FragmentOtherVolleyballCareerBinding implements ViewBinding {
  /**
   * Holds the layout's top view. bind casts the passed root to ConstraintLayout, so a layout whose
   * root is another type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This and the next seven FieldView fields are each found under the matching
   * fieldview_othervolleyballcareer_* id; none can be null once the binding exists.
   */
  @NonNull
  public final FieldView fieldviewOthervolleyballcareerCareerStartedAt;

  @NonNull
  public final FieldView fieldviewOthervolleyballcareerHeight;

  @NonNull
  public final FieldView fieldviewOthervolleyballcareerJobStatus;

  @NonNull
  public final FieldView fieldviewOthervolleyballcareerLeague;

  @NonNull
  public final FieldView fieldviewOthervolleyballcareerMatchesPlayed;

  @NonNull
  public final FieldView fieldviewOthervolleyballcareerPositionOnField;

  @NonNull
  public final FieldView fieldviewOthervolleyballcareerWageFrom;

  @NonNull
  public final FieldView fieldviewOthervolleyballcareerWeight;

  @NonNull
  public final NestedScrollView scrollviewOthervolleyballcareer;

  /**
   * Found and checked like the other views; nothing in this class sets its text or visibility.
   */
  @NonNull
  public final AppCompatTextView textviewOthervolleyballcareerError;

  /**
   * Stores the references as given, with no checks of its own; bind is the only caller and passes
   * only non-null views.
   */
  private FragmentOtherVolleyballCareerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FieldView fieldviewOthervolleyballcareerCareerStartedAt,
      @NonNull FieldView fieldviewOthervolleyballcareerHeight,
      @NonNull FieldView fieldviewOthervolleyballcareerJobStatus,
      @NonNull FieldView fieldviewOthervolleyballcareerLeague,
      @NonNull FieldView fieldviewOthervolleyballcareerMatchesPlayed,
      @NonNull FieldView fieldviewOthervolleyballcareerPositionOnField,
      @NonNull FieldView fieldviewOthervolleyballcareerWageFrom,
      @NonNull FieldView fieldviewOthervolleyballcareerWeight,
      @NonNull NestedScrollView scrollviewOthervolleyballcareer,
      @NonNull AppCompatTextView textviewOthervolleyballcareerError) {
    this.rootView = rootView;
    this.fieldviewOthervolleyballcareerCareerStartedAt = fieldviewOthervolleyballcareerCareerStartedAt;
    this.fieldviewOthervolleyballcareerHeight = fieldviewOthervolleyballcareerHeight;
    this.fieldviewOthervolleyballcareerJobStatus = fieldviewOthervolleyballcareerJobStatus;
    this.fieldviewOthervolleyballcareerLeague = fieldviewOthervolleyballcareerLeague;
    this.fieldviewOthervolleyballcareerMatchesPlayed = fieldviewOthervolleyballcareerMatchesPlayed;
    this.fieldviewOthervolleyballcareerPositionOnField = fieldviewOthervolleyballcareerPositionOnField;
    this.fieldviewOthervolleyballcareerWageFrom = fieldviewOthervolleyballcareerWageFrom;
    this.fieldviewOthervolleyballcareerWeight = fieldviewOthervolleyballcareerWeight;
    this.scrollviewOthervolleyballcareer = scrollviewOthervolleyballcareer;
    this.textviewOthervolleyballcareerError = textviewOthervolleyballcareerError;
  }

  /**
   * Returns the view that was passed to bind, which is the layout's own root rather than any
   * parent it was added to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller must add getRoot() to a view tree itself.
   */
  @NonNull
  public static FragmentOtherVolleyballCareerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtherVolleyballCareerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params from the
    // parent while still returning the layout's own root. With true, the parent would be returned
    // instead, and bind could not use it.
    View root = inflater.inflate(R.layout.fragment_other_volleyball_career, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so a layout missing any required id fails at inflation
    // time.
    return bind(root);
  }

  @NonNull
  public static FragmentOtherVolleyballCareerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookup order decides which id is reported when several are missing. For example, if both the
    // height and weight views are absent, the height check runs first, so id still holds the
    // height id when the break happens.
    missingId: {
      id = R.id.fieldview_othervolleyballcareer_career_started_at;
      FieldView fieldviewOthervolleyballcareerCareerStartedAt = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOthervolleyballcareerCareerStartedAt == null) {
        break missingId;
      }

      id = R.id.fieldview_othervolleyballcareer_height;
      FieldView fieldviewOthervolleyballcareerHeight = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOthervolleyballcareerHeight == null) {
        break missingId;
      }

      id = R.id.fieldview_othervolleyballcareer_job_status;
      FieldView fieldviewOthervolleyballcareerJobStatus = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOthervolleyballcareerJobStatus == null) {
        break missingId;
      }

      id = R.id.fieldview_othervolleyballcareer_league;
      FieldView fieldviewOthervolleyballcareerLeague = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOthervolleyballcareerLeague == null) {
        break missingId;
      }

      id = R.id.fieldview_othervolleyballcareer_matches_played;
      FieldView fieldviewOthervolleyballcareerMatchesPlayed = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOthervolleyballcareerMatchesPlayed == null) {
        break missingId;
      }

      id = R.id.fieldview_othervolleyballcareer_position_on_field;
      FieldView fieldviewOthervolleyballcareerPositionOnField = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOthervolleyballcareerPositionOnField == null) {
        break missingId;
      }

      id = R.id.fieldview_othervolleyballcareer_wage_from;
      FieldView fieldviewOthervolleyballcareerWageFrom = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOthervolleyballcareerWageFrom == null) {
        break missingId;
      }

      id = R.id.fieldview_othervolleyballcareer_weight;
      FieldView fieldviewOthervolleyballcareerWeight = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOthervolleyballcareerWeight == null) {
        break missingId;
      }

      id = R.id.scrollview_othervolleyballcareer;
      NestedScrollView scrollviewOthervolleyballcareer = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewOthervolleyballcareer == null) {
        break missingId;
      }

      id = R.id.textview_othervolleyballcareer_error;
      AppCompatTextView textviewOthervolleyballcareerError = ViewBindings.findChildViewById(rootView, id);
      if (textviewOthervolleyballcareerError == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null; the cast requires the root view to be
      // a ConstraintLayout.
      return new FragmentOtherVolleyballCareerBinding((ConstraintLayout) rootView,
          fieldviewOthervolleyballcareerCareerStartedAt, fieldviewOthervolleyballcareerHeight,
          fieldviewOthervolleyballcareerJobStatus, fieldviewOthervolleyballcareerLeague,
          fieldviewOthervolleyballcareerMatchesPlayed, fieldviewOthervolleyballcareerPositionOnField,
          fieldviewOthervolleyballcareerWageFrom, fieldviewOthervolleyballcareerWeight,
          scrollviewOthervolleyballcareer, textviewOthervolleyballcareerError);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message names the
    // view rather than a raw number. It can itself throw Resources.NotFoundException if the id is
    // not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
