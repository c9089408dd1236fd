/*
 * Binds the rugby filters screen layout to typed view fields. inflate builds the layout's view
 * tree and hands its root to bind, which finds five required children by id and stores them, with
 * the root, in final fields of a new instance. bind can also be called on a tree that is already
 * inflated. getRoot returns the root view bind was given. If any required child is absent, bind
 * throws rather than returning a partial binding.
 */
package ooo.just.features.justcareers.rugbyfilters.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.justcareers.rugbyfilters.R;

public final class FragmentRugbyfiltersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonRugbyfiltersFindSportsmen;

  @NonNull
  public final Guideline guidelineRugbyfiltersEnd;

  @NonNull
  public final Guideline guidelineRugbyfiltersStart;

  @NonNull
  public final RecyclerView recyclerviewRugbyfiltersForm;

  @NonNull
  public final Toolbar toolbarRugbyfilters;

  private FragmentRugbyfiltersBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonRugbyfiltersFindSportsmen, @NonNull Guideline guidelineRugbyfiltersEnd,
      @NonNull Guideline guidelineRugbyfiltersStart,
      @NonNull RecyclerView recyclerviewRugbyfiltersForm, @NonNull Toolbar toolbarRugbyfilters) {
    this.rootView = rootView;
    this.buttonRugbyfiltersFindSportsmen = buttonRugbyfiltersFindSportsmen;
    this.guidelineRugbyfiltersEnd = guidelineRugbyfiltersEnd;
    this.guidelineRugbyfiltersStart = guidelineRugbyfiltersStart;
    this.recyclerviewRugbyfiltersForm = recyclerviewRugbyfiltersForm;
    this.toolbarRugbyfilters = toolbarRugbyfilters;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRugbyfiltersBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRugbyfiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater only so the root gets layout params suited to it.
    // Attaching is done by hand below, so when attachToParent is true the parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_rugbyfilters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRugbyfiltersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the view that was not
    // found, and control skips the return and reaches the throw below. When several views are
    // missing, the first one in this order is the one reported.
    missingId: {
      id = R.id.button_rugbyfilters_find_sportsmen;
      Button buttonRugbyfiltersFindSportsmen = ViewBindings.findChildViewById(rootView, id);
      if (buttonRugbyfiltersFindSportsmen == null) {
        break missingId;
      }

      id = R.id.guideline_rugbyfilters_end;
      Guideline guidelineRugbyfiltersEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRugbyfiltersEnd == null) {
        break missingId;
      }

      id = R.id.guideline_rugbyfilters_start;
      Guideline guidelineRugbyfiltersStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRugbyfiltersStart == null) {
        break missingId;
      }

      id = R.id.recyclerview_rugbyfilters_form;
      RecyclerView recyclerviewRugbyfiltersForm = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewRugbyfiltersForm == null) {
        break missingId;
      }

      id = R.id.toolbar_rugbyfilters;
      Toolbar toolbarRugbyfilters = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRugbyfilters == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of any other type fails here with
      // ClassCastException, but only after all five children have been found.
      return new FragmentRugbyfiltersBinding((ConstraintLayout) rootView,
          buttonRugbyfiltersFindSportsmen, guidelineRugbyfiltersEnd, guidelineRugbyfiltersStart,
          recyclerviewRugbyfiltersForm, toolbarRugbyfilters);
    }
    // getResourceName gives the full "package:type/entry" name. For example, if only the toolbar
    // is missing, the message ends with the toolbar id's entry name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
