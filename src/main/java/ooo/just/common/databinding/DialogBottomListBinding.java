/*
 * Gives typed access to the views of the dialog_bottom_list layout. The inflate overloads inflate
 * the layout without attaching it, add it to the parent only if attachToParent is set, and pass
 * the root to bind. bind finds the button, the list, the title and the separator in that order. It
 * returns a binding only if every one of them exists, and otherwise throws a NullPointerException
 * naming the missing id. getRoot returns the LinearLayout that holds them all.
 */
package ooo.just.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.common.R;

/**
 * Binds dialog_bottom_list: a title, a list, and an apply button under its separator, in a
 * LinearLayout root.
 */
public final class DialogBottomListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonBottomlistApply;

  @NonNull
  public final RecyclerView recyclerviewBottomlist;

  @NonNull
  public final TextView textviewBottomlistTitle;

  @NonNull
  public final View viewBottomlistApplyButtonSeparator;

  private DialogBottomListBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonBottomlistApply, @NonNull RecyclerView recyclerviewBottomlist,
      @NonNull TextView textviewBottomlistTitle, @NonNull View viewBottomlistApplyButtonSeparator) {
    this.rootView = rootView;
    this.buttonBottomlistApply = buttonBottomlistApply;
    this.recyclerviewBottomlist = recyclerviewBottomlist;
    this.textviewBottomlistTitle = textviewBottomlistTitle;
    this.viewBottomlistApplyButtonSeparator = viewBottomlistApplyButtonSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root rather than the parent, and bind
    // relies on that; attaching follows as a separate step.
    View root = inflater.inflate(R.layout.dialog_bottom_list, parent, false);
    // With attachToParent true and a null parent, addView is called on null and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomListBinding bind(@NonNull View rootView) {
    // Each lookup first stores its id here, so a break leaves the id of the view that is missing.
    int id;
    missingId: {
      id = R.id.button_bottomlist_apply;
      Button buttonBottomlistApply = ViewBindings.findChildViewById(rootView, id);
      if (buttonBottomlistApply == null) {
        break missingId;
      }

      id = R.id.recyclerview_bottomlist;
      RecyclerView recyclerviewBottomlist = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewBottomlist == null) {
        break missingId;
      }

      id = R.id.textview_bottomlist_title;
      TextView textviewBottomlistTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewBottomlistTitle == null) {
        break missingId;
      }

      // The separator is typed as a bare View, so any view with this id satisfies the lookup.
      id = R.id.view_bottomlist_apply_button_separator;
      View viewBottomlistApplyButtonSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomlistApplyButtonSeparator == null) {
        break missingId;
      }

      // Casting the root requires the layout's top element to be a LinearLayout, or
      // ClassCastException is thrown.
      return new DialogBottomListBinding((LinearLayout) rootView, buttonBottomlistApply,
          recyclerviewBottomlist, textviewBottomlistTitle, viewBottomlistApplyButtonSeparator);
    }
    // With several views absent, only the first in lookup order is named, for example the button
    // when the button and the list are both missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
