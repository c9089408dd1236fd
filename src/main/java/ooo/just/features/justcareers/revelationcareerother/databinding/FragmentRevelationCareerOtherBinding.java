/*
 * Ties the fragment_revelation_career_other layout to typed fields so callers can reach its views
 * without their own lookups. Callers get an instance only through inflate or bind. inflate builds
 * the view tree and hands it to bind, which finds each required child by ID. bind throws a
 * NullPointerException naming the first absent view, or else passes them all to the private
 * constructor. The returned binding holds final references, and getRoot returns the top view the
 * fragment should display.
 */
package ooo.just.features.justcareers.revelationcareerother.databinding;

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
import ooo.just.features.justcareers.revelationcareerother.R;

/**
 * The constructor sets every field once, from a completed bind, so none of them is null on a
 * returned instance.
 */
public final class FragmentRevelationCareerOtherBinding implements ViewBinding {
  /**
   * Top view of the inflated layout; it must be a ConstraintLayout, since bind casts it to that
   * type without a check.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FieldView fieldviewRevelationcareerotherCareerStartedAt;

  @NonNull
  public final FieldView fieldviewRevelationcareerotherNickname;

  @NonNull
  public final FieldView filedviewRevelationcareerotherServer;

  @NonNull
  public final FieldView filedviewRevelationcareerotherSpecializations;

  /**
   * Holds the same object as rootView, because bind takes the root itself here instead of
   * searching for a child.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final NestedScrollView scrollviewRevelationcareerother;

  @NonNull
  public final AppCompatTextView textviewRevelationcareerotherError;

  private FragmentRevelationCareerOtherBinding(@NonNull ConstraintLayout rootView,
      @NonNull FieldView fieldviewRevelationcareerotherCareerStartedAt,
      @NonNull FieldView fieldviewRevelationcareerotherNickname,
      @NonNull FieldView filedviewRevelationcareerotherServer,
      @NonNull FieldView filedviewRevelationcareerotherSpecializations,
      @NonNull ConstraintLayout frameLayout, @NonNull NestedScrollView scrollviewRevelationcareerother,
      @NonNull AppCompatTextView textviewRevelationcareerotherError) {
    this.rootView = rootView;
    this.fieldviewRevelationcareerotherCareerStartedAt = fieldviewRevelationcareerotherCareerStartedAt;
    this.fieldviewRevelationcareerotherNickname = fieldviewRevelationcareerotherNickname;
    this.filedviewRevelationcareerotherServer = filedviewRevelationcareerotherServer;
    this.filedviewRevelationcareerotherSpecializations = filedviewRevelationcareerotherSpecializations;
    this.frameLayout = frameLayout;
    this.scrollviewRevelationcareerother = scrollviewRevelationcareerother;
    this.textviewRevelationcareerotherError = textviewRevelationcareerotherError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRevelationCareerOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRevelationCareerOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so a given parent only supplies layout params, and
    // attaching is done by the explicit addView below; when attachToParent is true the parent must
    // be non-null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_revelation_career_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRevelationCareerOtherBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this block leaves id
    // holding the view that was not found; the checks run in this order and only the first absent
    // view is reported.
    missingId: {
      id = R.id.fieldview_revelationcareerother_career_started_at;
      FieldView fieldviewRevelationcareerotherCareerStartedAt = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewRevelationcareerotherCareerStartedAt == null) {
        break missingId;
      }

      id = R.id.fieldview_revelationcareerother_nickname;
      FieldView fieldviewRevelationcareerotherNickname = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewRevelationcareerotherNickname == null) {
        break missingId;
      }

      id = R.id.filedview_revelationcareerother_server;
      FieldView filedviewRevelationcareerotherServer = ViewBindings.findChildViewById(rootView, id);
      if (filedviewRevelationcareerotherServer == null) {
        break missingId;
      }

      id = R.id.filedview_revelationcareerother_specializations;
      FieldView filedviewRevelationcareerotherSpecializations = ViewBindings.findChildViewById(rootView, id);
      if (filedviewRevelationcareerotherSpecializations == null) {
        break missingId;
      }

      // No search is made here: the root itself is cast, which throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      id = R.id.scrollview_revelationcareerother;
      NestedScrollView scrollviewRevelationcareerother = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewRevelationcareerother == null) {
        break missingId;
      }

      id = R.id.textview_revelationcareerother_error;
      AppCompatTextView textviewRevelationcareerotherError = ViewBindings.findChildViewById(rootView, id);
      if (textviewRevelationcareerotherError == null) {
        break missingId;
      }

      return new FragmentRevelationCareerOtherBinding((ConstraintLayout) rootView,
          fieldviewRevelationcareerotherCareerStartedAt, fieldviewRevelationcareerotherNickname,
          filedviewRevelationcareerotherServer, filedviewRevelationcareerotherSpecializations,
          frameLayout, scrollviewRevelationcareerother, textviewRevelationcareerotherError);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
