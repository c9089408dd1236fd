/*
 * Turns an inflated career-creation layout into one object with a field for each child: a
 * ConstraintLayout root holding a button, a FrameLayout, two guidelines, a RecyclerView and a
 * toolbar. Both inflate overloads pass the inflated root to bind. bind checks the six child ids
 * one after another and returns a binding only when every view exists. The root is held privately
 * and handed out by getRoot.
 */
package ooo.just.features.justcareers.revelationcareercreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.justcareers.revelationcareercreate.R;

/**
 * Each field is final and assigned once when bind succeeds, so a binding instance always refers to
 * a complete set of six child views.
 */
public final class FragmentRevelationCareerCreateBinding implements ViewBinding {
  public final Button buttonRevelationcareercreateComplete;
  public final FrameLayout framelayoutRevelationcareercreateLoading;
  public final Guideline guidelineRevelationcareercreateEnd;
  public final Guideline guidelineRevelationcareercreateStart;
  public final RecyclerView recyclerviewRevelationcareercreateForm;
  /**
   * Private, with getRoot as its only accessor; it is typed as ConstraintLayout because bind casts
   * the root view to that class.
   */
  private final ConstraintLayout rootView;
  public final Toolbar toolbarRevelationcareercreate;

  private FragmentRevelationCareerCreateBinding(ConstraintLayout constraintLayout, Button button, FrameLayout frameLayout, Guideline guideline, Guideline guideline2, RecyclerView recyclerView, Toolbar toolbar) {
    this.rootView = constraintLayout;
    this.buttonRevelationcareercreateComplete = button;
    this.framelayoutRevelationcareercreateLoading = frameLayout;
    this.guidelineRevelationcareercreateEnd = guideline;
    this.guidelineRevelationcareercreateStart = guideline2;
    this.recyclerviewRevelationcareercreateForm = recyclerView;
    this.toolbarRevelationcareercreate = toolbar;
  }

  @Override // androidx.viewbinding.ViewBinding
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  /**
   * Same as calling the three-argument overload with a null parent and false, so the inflater
   * cannot derive layout params from any container.
   */
  public static FragmentRevelationCareerCreateBinding inflate(LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  public static FragmentRevelationCareerCreateBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated layout itself and not the
    // parent; attaching, when asked, is done on the next lines.
    View root = layoutInflater.inflate(R.layout.fragment_revelation_career_create, viewGroup, false);
    // With attachToParent true the parent must be non-null, or addView cannot be called on it.
    if (attachToParent) {
      viewGroup.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a root view of any origin, not only one made by inflate. It must be a
   * ConstraintLayout containing all six ids; the order of the checks below sets which missing view
   * gets reported.
   */
  public static FragmentRevelationCareerCreateBinding bind(View view) {
    // Holds the id of the view being looked up, so a missing one can be named in the error
    int id = R.id.button_revelationcareercreate_complete;
    Button button = (Button) ViewBindings.findChildViewById(view, id);
    if (button != null) {
      id = R.id.framelayout_revelationcareercreate_loading;
      FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
      if (frameLayout != null) {
        id = R.id.guideline_revelationcareercreate_end;
        Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, id);
        if (guideline != null) {
          id = R.id.guideline_revelationcareercreate_start;
          Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view, id);
          if (guideline2 != null) {
            id = R.id.recyclerview_revelationcareercreate_form;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (recyclerView != null) {
              id = R.id.toolbar_revelationcareercreate;
              Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
              if (toolbar != null) {
                return new FragmentRevelationCareerCreateBinding((ConstraintLayout) view, button, frameLayout, guideline, guideline2, recyclerView, toolbar);
              }
            }
          }
        }
      }
    }
    // Any null lookup ends the nested checks here with id still set to the view that failed. For
    // example, if only the toolbar is absent, the message names toolbar_revelationcareercreate,
    // because the five earlier lookups all succeeded.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }
}
