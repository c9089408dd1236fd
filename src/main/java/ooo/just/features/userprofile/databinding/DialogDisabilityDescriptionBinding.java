/*
 * Wraps the dialog_disability_description layout, holding typed references to its root
 * LinearLayout and five child views so callers read fields instead of repeating lookups. Callers
 * get an instance through either inflate overload, which builds the view tree and hands it to
 * bind, or call bind directly on a view inflated elsewhere. Bind checks each required ID in a
 * fixed order and stops at the first one not found.
 */
package ooo.just.features.userprofile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.userprofile.R;

public final class DialogDisabilityDescriptionBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to LinearLayout, so a root of any other type
   * makes bind throw ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textviewDisabilityDescription;

  @NonNull
  public final TextView textviewDisabilityDescriptionTitle;

  @NonNull
  public final TextView textviewDisabilityDetail;

  @NonNull
  public final View viewDisabilityDescriptionDrag;

  @NonNull
  public final View viewDisabilityDescriptionTitleSeparator;

  /**
   * Private so that every instance goes through bind, which has already checked that each argument
   * was found and is non-null.
   */
  private DialogDisabilityDescriptionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textviewDisabilityDescription,
      @NonNull TextView textviewDisabilityDescriptionTitle,
      @NonNull TextView textviewDisabilityDetail, @NonNull View viewDisabilityDescriptionDrag,
      @NonNull View viewDisabilityDescriptionTitleSeparator) {
    this.rootView = rootView;
    this.textviewDisabilityDescription = textviewDisabilityDescription;
    this.textviewDisabilityDescriptionTitle = textviewDisabilityDescriptionTitle;
    this.textviewDisabilityDetail = textviewDisabilityDetail;
    this.viewDisabilityDescriptionDrag = viewDisabilityDescriptionDrag;
    this.viewDisabilityDescriptionTitleSeparator = viewDisabilityDescriptionTitleSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDisabilityDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the layout's root gets no parent-derived layout params and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDisabilityDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params from it
    // while the root view itself is returned; attachment is left to the next step and happens only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_disability_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDisabilityDescriptionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so after any break id names the view that
    // was not found; success returns from inside the block and skips the throw.
    missingId: {
      id = R.id.textview_disability_description;
      TextView textviewDisabilityDescription = ViewBindings.findChildViewById(rootView, id);
      if (textviewDisabilityDescription == null) {
        break missingId;
      }

      id = R.id.textview_disability_description_title;
      TextView textviewDisabilityDescriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewDisabilityDescriptionTitle == null) {
        break missingId;
      }

      id = R.id.textview_disability_detail;
      TextView textviewDisabilityDetail = ViewBindings.findChildViewById(rootView, id);
      if (textviewDisabilityDetail == null) {
        break missingId;
      }

      id = R.id.view_disability_description_drag;
      View viewDisabilityDescriptionDrag = ViewBindings.findChildViewById(rootView, id);
      if (viewDisabilityDescriptionDrag == null) {
        break missingId;
      }

      id = R.id.view_disability_description_title_separator;
      View viewDisabilityDescriptionTitleSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewDisabilityDescriptionTitleSeparator == null) {
        break missingId;
      }

      return new DialogDisabilityDescriptionBinding((LinearLayout) rootView,
          textviewDisabilityDescription, textviewDisabilityDescriptionTitle,
          textviewDisabilityDetail, viewDisabilityDescriptionDrag,
          viewDisabilityDescriptionTitleSeparator);
    }
    // Example: if textview_disability_detail is absent, the first two lookups succeed, id still
    // holds the detail ID, and the message ends with its full resource name in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
