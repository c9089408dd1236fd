/*
 * Binds the dialog_ads_description layout to typed fields. inflate builds the view tree, and bind
 * looks up four required child views by id. bind then hands those views and the root LinearLayout
 * to the private constructor. Callers get all views at once, or an exception naming the first id
 * not found.
 */
package ooo.just.features.clubprofile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.clubprofile.R;

/**
 * Instances come only from bind, which checks every view before construction, so each field is
 * non-null for the binding's lifetime.
 */
public final class DialogAdsDescriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textviewAdsDescription;

  @NonNull
  public final TextView textviewAdsDescriptionTitle;

  @NonNull
  public final View viewAdsDescriptionDrag;

  @NonNull
  public final View viewAdsDescriptionTitleSeparator;

  private DialogAdsDescriptionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textviewAdsDescription, @NonNull TextView textviewAdsDescriptionTitle,
      @NonNull View viewAdsDescriptionDrag, @NonNull View viewAdsDescriptionTitleSeparator) {
    this.rootView = rootView;
    this.textviewAdsDescription = textviewAdsDescription;
    this.textviewAdsDescriptionTitle = textviewAdsDescriptionTitle;
    this.viewAdsDescriptionDrag = viewAdsDescriptionDrag;
    this.viewAdsDescriptionTitleSeparator = viewAdsDescriptionTitleSeparator;
  }

  /**
   * Returns the root narrowed to LinearLayout; the cast in bind guarantees that type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is not attached and gets no layout params from a container.
   */
  @NonNull
  public static DialogAdsDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent reaches the inflater only so it can supply layout params, since attach stays false
   * there. When attachToParent is true, the root is added by hand, which needs a non-null parent
   * or addView throws.
   */
  @NonNull
  public static DialogAdsDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_ads_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdsDescriptionBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the exception below.
    int id;
    // Only the return at the block's end avoids the throw, so reaching the throw always means a
    // lookup came back null.
    missingId: {
      id = R.id.textview_ads_description;
      TextView textviewAdsDescription = ViewBindings.findChildViewById(rootView, id);
      if (textviewAdsDescription == null) {
        break missingId;
      }

      id = R.id.textview_ads_description_title;
      TextView textviewAdsDescriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewAdsDescriptionTitle == null) {
        break missingId;
      }

      id = R.id.view_ads_description_drag;
      View viewAdsDescriptionDrag = ViewBindings.findChildViewById(rootView, id);
      if (viewAdsDescriptionDrag == null) {
        break missingId;
      }

      id = R.id.view_ads_description_title_separator;
      View viewAdsDescriptionTitleSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewAdsDescriptionTitleSeparator == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new DialogAdsDescriptionBinding((LinearLayout) rootView, textviewAdsDescription,
          textviewAdsDescriptionTitle, viewAdsDescriptionDrag, viewAdsDescriptionTitleSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
