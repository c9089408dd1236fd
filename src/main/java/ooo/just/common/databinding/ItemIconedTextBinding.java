/*
 * Binds the layout item_iconed_text: an AppCompatImageView icon and a TextView under a
 * ConstraintLayout root. inflate builds the view tree and hands it to bind. bind finds the icon
 * first and then the text, and builds an instance only when both exist. Otherwise it throws a
 * NullPointerException naming the missing ID.
 */
package ooo.just.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.common.R;

public final class ItemIconedTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageviewItemiconedtext;

  @NonNull
  public final TextView textviewItemiconedtext;

  private ItemIconedTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageviewItemiconedtext, @NonNull TextView textviewItemiconedtext) {
    this.rootView = rootView;
    this.imageviewItemiconedtext = imageviewItemiconedtext;
    this.textviewItemiconedtext = textviewItemiconedtext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIconedTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIconedTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the inflated root; the parent only lends layout
    // params. When attachToParent is true, the parent must not be null.
    View root = inflater.inflate(R.layout.item_iconed_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIconedTextBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup jump to the error path with id still set to the view just
    // sought. If the icon is missing, the text lookup never runs.
    missingId: {
      id = R.id.imageview_itemiconedtext;
      AppCompatImageView imageviewItemiconedtext = ViewBindings.findChildViewById(rootView, id);
      if (imageviewItemiconedtext == null) {
        break missingId;
      }

      id = R.id.textview_itemiconedtext;
      TextView textviewItemiconedtext = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemiconedtext == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new ItemIconedTextBinding((ConstraintLayout) rootView, imageviewItemiconedtext,
          textviewItemiconedtext);
    }
    // The message ends in the full resource name returned by getResourceName, which helps locate
    // which layout variant lacks the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
