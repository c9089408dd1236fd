/*
 * Inflates the fragment_leagueoflegendsfilters layout and exposes its button, two guidelines,
 * recycler view and toolbar as typed fields. The one-argument inflate delegates to the
 * three-argument form, which inflates the layout detached, adds it to the parent if asked, and
 * passes the root to bind. bind looks up each required child by id and builds the instance, or
 * throws a NullPointerException naming the first id it could not find. The constructor is private
 * and every field is final, so instances come only from inflate or bind and never change
 * afterwards.
 */
package ooo.just.features.justcareers.lolfilters.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.justcareers.lolfilters.R;

public final class FragmentLeagueoflegendsfiltersBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts it to ConstraintLayout, so a layout with any other
   * root type fails with ClassCastException.
   */
  private final ConstraintLayout rootView;

  public final Button buttonLeagueoflegendsfiltersFindSportsmen;

  public final Guideline guidelineLeagueoflegendsfiltersEnd;

  public final Guideline guidelineLeagueoflegendsfiltersStart;

  public final RecyclerView recyclerviewLeagueoflegendsfiltersForm;

  public final Toolbar toolbarLeagueoflegendsfilters;

  private FragmentLeagueoflegendsfiltersBinding(ConstraintLayout rootView,
      Button buttonLeagueoflegendsfiltersFindSportsmen,
      Guideline guidelineLeagueoflegendsfiltersEnd, Guideline guidelineLeagueoflegendsfiltersStart,
      RecyclerView recyclerviewLeagueoflegendsfiltersForm, Toolbar toolbarLeagueoflegendsfilters) {
    this.rootView = rootView;
    this.buttonLeagueoflegendsfiltersFindSportsmen = buttonLeagueoflegendsfiltersFindSportsmen;
    this.guidelineLeagueoflegendsfiltersEnd = guidelineLeagueoflegendsfiltersEnd;
    this.guidelineLeagueoflegendsfiltersStart = guidelineLeagueoflegendsfiltersStart;
    this.recyclerviewLeagueoflegendsfiltersForm = recyclerviewLeagueoflegendsfiltersForm;
    this.toolbarLeagueoflegendsfilters = toolbarLeagueoflegendsfilters;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * For callers with no container: passes a null parent and false, so the root gets no layout
   * params from a parent and stays detached.
   */
  public static FragmentLeagueoflegendsfiltersBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentLeagueoflegendsfiltersBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the root by hand afterwards means bind always
    // receives the inflated root; with attach set to true, LayoutInflater would return the parent
    // instead.
    View root = inflater.inflate(R.layout.fragment_leagueoflegendsfilters, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the children in a fixed order: button, end guideline, start guideline, recycler view,
   * toolbar. The first null lookup ends the search, so only that id is reported even if later ones
   * are also absent.
   */
  public static FragmentLeagueoflegendsfiltersBinding bind(View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Breaking out of this labeled block skips the constructor call and falls through to the error
    // path, with id still holding the failed lookup.
    missingId: {
      id = R.id.button_leagueoflegendsfilters_find_sportsmen;
      Button buttonLeagueoflegendsfiltersFindSportsmen = ViewBindings.findChildViewById(rootView, id);
      if (buttonLeagueoflegendsfiltersFindSportsmen == null) {
        break missingId;
      }

      id = R.id.guideline_leagueoflegendsfilters_end;
      Guideline guidelineLeagueoflegendsfiltersEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeagueoflegendsfiltersEnd == null) {
        break missingId;
      }

      id = R.id.guideline_leagueoflegendsfilters_start;
      Guideline guidelineLeagueoflegendsfiltersStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeagueoflegendsfiltersStart == null) {
        break missingId;
      }

      id = R.id.recyclerview_leagueoflegendsfilters_form;
      RecyclerView recyclerviewLeagueoflegendsfiltersForm = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewLeagueoflegendsfiltersForm == null) {
        break missingId;
      }

      id = R.id.toolbar_leagueoflegendsfilters;
      Toolbar toolbarLeagueoflegendsfilters = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLeagueoflegendsfilters == null) {
        break missingId;
      }

      // The cast runs only after all five children were found, so a missing child is reported
      // before a wrong root type.
      return new FragmentLeagueoflegendsfiltersBinding((ConstraintLayout) rootView,
          buttonLeagueoflegendsfiltersFindSportsmen, guidelineLeagueoflegendsfiltersEnd,
          guidelineLeagueoflegendsfiltersStart, recyclerviewLeagueoflegendsfiltersForm,
          toolbarLeagueoflegendsfilters);
    }
    // getResourceName turns the int id into its package:type/entry form, so a missing toolbar is
    // reported by a name ending in id/toolbar_leagueoflegendsfilters.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
