/*
 * Wraps the layout root of a career-details screen and exposes its child views as typed, non-null
 * fields, so callers need no repeated id lookups. Both inflate overloads end in bind, and bind can
 * also be called on a root that is already inflated. bind resolves six children by id in a fixed
 * order and uses the root itself as frameLayout. It then either builds the instance or throws an
 * exception naming the first child it could not find. Once built, the instance only holds
 * references and never searches the hierarchy again.
 */
package ooo.just.features.justcareers.lineage2careerother.databinding;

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
import ooo.just.features.justcareers.lineage2careerother.R;

public final class FragmentLineage2CareerOtherBinding implements ViewBinding {
  /**
   * bind stores the cast root here and also passes the same object as frameLayout, so getRoot()
   * and frameLayout are one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FieldView fieldviewLineage2careerotherCareerStartedAt;

  @NonNull
  public final FieldView fieldviewLineage2careerotherNickname;

  @NonNull
  public final FieldView filedviewLineage2careerotherServer;

  @NonNull
  public final FieldView filedviewLineage2careerotherSpecializations;

  /**
   * This field is not looked up by id: it is the root view itself, cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final NestedScrollView scrollviewLineage2careerother;

  @NonNull
  public final AppCompatTextView textviewLineage2careerotherError;

  /**
   * The constructor is private, so every instance comes from bind, which has already checked that
   * each argument was found.
   */
  private FragmentLineage2CareerOtherBinding(@NonNull ConstraintLayout rootView,
      @NonNull FieldView fieldviewLineage2careerotherCareerStartedAt,
      @NonNull FieldView fieldviewLineage2careerotherNickname,
      @NonNull FieldView filedviewLineage2careerotherServer,
      @NonNull FieldView filedviewLineage2careerotherSpecializations,
      @NonNull ConstraintLayout frameLayout, @NonNull NestedScrollView scrollviewLineage2careerother,
      @NonNull AppCompatTextView textviewLineage2careerotherError) {
    this.rootView = rootView;
    this.fieldviewLineage2careerotherCareerStartedAt = fieldviewLineage2careerotherCareerStartedAt;
    this.fieldviewLineage2careerotherNickname = fieldviewLineage2careerotherNickname;
    this.filedviewLineage2careerotherServer = filedviewLineage2careerotherServer;
    this.filedviewLineage2careerotherSpecializations = filedviewLineage2careerotherSpecializations;
    this.frameLayout = frameLayout;
    this.scrollviewLineage2careerother = scrollviewLineage2careerother;
    this.textviewLineage2careerotherError = textviewLineage2careerotherError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLineage2CareerOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's own
    // layout params from the XML are not applied until something adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLineage2CareerOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed whatever attachToParent says, so this call returns the layout's own root,
    // which bind needs; inflating with true would return the parent instead. The parent is still
    // used to build the root's layout params.
    View root = inflater.inflate(R.layout.fragment_lineage2_career_other, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, because addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLineage2CareerOtherBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that
    // failed. Only the success path returns from inside the block, so the throw after it runs only
    // when a view is missing.
    missingId: {
      id = R.id.fieldview_lineage2careerother_career_started_at;
      FieldView fieldviewLineage2careerotherCareerStartedAt = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewLineage2careerotherCareerStartedAt == null) {
        break missingId;
      }

      id = R.id.fieldview_lineage2careerother_nickname;
      FieldView fieldviewLineage2careerotherNickname = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewLineage2careerotherNickname == null) {
        break missingId;
      }

      id = R.id.filedview_lineage2careerother_server;
      FieldView filedviewLineage2careerotherServer = ViewBindings.findChildViewById(rootView, id);
      if (filedviewLineage2careerotherServer == null) {
        break missingId;
      }

      id = R.id.filedview_lineage2careerother_specializations;
      FieldView filedviewLineage2careerotherSpecializations = ViewBindings.findChildViewById(rootView, id);
      if (filedviewLineage2careerotherSpecializations == null) {
        break missingId;
      }

      // The root is cast here rather than searched for. A root that is not a ConstraintLayout
      // fails with ClassCastException before the last two lookups run.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      id = R.id.scrollview_lineage2careerother;
      NestedScrollView scrollviewLineage2careerother = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewLineage2careerother == null) {
        break missingId;
      }

      id = R.id.textview_lineage2careerother_error;
      AppCompatTextView textviewLineage2careerotherError = ViewBindings.findChildViewById(rootView, id);
      if (textviewLineage2careerotherError == null) {
        break missingId;
      }

      return new FragmentLineage2CareerOtherBinding((ConstraintLayout) rootView,
          fieldviewLineage2careerotherCareerStartedAt, fieldviewLineage2careerotherNickname,
          filedviewLineage2careerotherServer, filedviewLineage2careerotherSpecializations, frameLayout,
          scrollviewLineage2careerother, textviewLineage2careerotherError);
    }
    // Example: if only the nickname view is absent, the first lookup succeeds and id becomes
    // R.id.fieldview_lineage2careerother_nickname. The break then leaves the block, and the
    // message ends with that id's resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
