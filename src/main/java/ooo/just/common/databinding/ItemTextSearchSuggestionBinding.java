/*
 * Binds the item_text_search_suggestion layout, a LinearLayout root with an icon and a text view.
 * The inflate methods create the layout and hand it to bind. bind resolves both children in order
 * and only then builds the object through the private constructor.
 */
package ooo.just.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.common.R;

public final class ItemTextSearchSuggestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageviewTextsearchsuggestions;

  @NonNull
  public final TextView textTextsearchsuggestions;

  private ItemTextSearchSuggestionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageviewTextsearchsuggestions,
      @NonNull TextView textTextsearchsuggestions) {
    this.rootView = rootView;
    this.imageviewTextsearchsuggestions = imageviewTextsearchsuggestions;
    this.textTextsearchsuggestions = textTextsearchsuggestions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextSearchSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent and no attaching, so no parent layout params are applied and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTextSearchSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_text_search_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextSearchSuggestionBinding bind(@NonNull View rootView) {
    int id;
    // The image view is searched first. If it is missing, the text view is never looked up and the
    // error names R.id.imageview_textsearchsuggestions; only the first absent ID is ever reported.
    missingId: {
      id = R.id.imageview_textsearchsuggestions;
      ImageView imageviewTextsearchsuggestions = ViewBindings.findChildViewById(rootView, id);
      if (imageviewTextsearchsuggestions == null) {
        break missingId;
      }

      id = R.id.text_textsearchsuggestions;
      TextView textTextsearchsuggestions = ViewBindings.findChildViewById(rootView, id);
      if (textTextsearchsuggestions == null) {
        break missingId;
      }

      return new ItemTextSearchSuggestionBinding((LinearLayout) rootView,
          imageviewTextsearchsuggestions, textTextsearchsuggestions);
    }
    // Converts the stored ID to its resource name, so the thrown NullPointerException says which
    // child the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
