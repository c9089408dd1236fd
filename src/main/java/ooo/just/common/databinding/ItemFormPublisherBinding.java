/*
 * Binds a form row made of an avatar, an arrow image, a label, name and description texts, and a
 * bottom line view. Inflating delegates to bind, which checks the six children in the order they
 * are declared and only builds the object once all six are found, so every public field is
 * non-null. A missing child makes bind throw a NullPointerException carrying that child's resource
 * name.
 */
package ooo.just.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.common.R;
import ooo.just.common.platform.ui.AvatarView;

@SuppressWarnings("all")
public final class ItemFormPublisherBinding implements ViewBinding {
  /**
   * The row's top view; bind casts the view it receives to this type, and getRoot hands it back.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avatarPublisher;

  @NonNull
  public final ImageView imageArrow;

  @NonNull
  public final TextView textviewLabel;

  @NonNull
  public final TextView textviewPublisherDescription;

  @NonNull
  public final TextView textviewPublisherName;

  /**
   * Typed as plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View viewBottomLine;

  private ItemFormPublisherBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView avatarPublisher, @NonNull ImageView imageArrow,
      @NonNull TextView textviewLabel, @NonNull TextView textviewPublisherDescription,
      @NonNull TextView textviewPublisherName, @NonNull View viewBottomLine) {
    this.rootView = rootView;
    this.avatarPublisher = avatarPublisher;
    this.imageArrow = imageArrow;
    this.textviewLabel = textviewLabel;
    this.textviewPublisherDescription = textviewPublisherDescription;
    this.textviewPublisherName = textviewPublisherName;
    this.viewBottomLine = viewBottomLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFormPublisherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFormPublisherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this row rather than the parent; when
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_form_publisher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFormPublisherBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id, so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.avatar_publisher;
      // Lookups are sequential, so when several children are missing only the first in this order
      // is reported; for example, a tree missing both the arrow and the name reports the arrow.
      AvatarView avatarPublisher = ViewBindings.findChildViewById(rootView, id);
      if (avatarPublisher == null) {
        break missingId;
      }

      id = R.id.image_arrow;
      ImageView imageArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageArrow == null) {
        break missingId;
      }

      id = R.id.textview_label;
      TextView textviewLabel = ViewBindings.findChildViewById(rootView, id);
      if (textviewLabel == null) {
        break missingId;
      }

      id = R.id.textview_publisher_description;
      TextView textviewPublisherDescription = ViewBindings.findChildViewById(rootView, id);
      if (textviewPublisherDescription == null) {
        break missingId;
      }

      id = R.id.textview_publisher_name;
      TextView textviewPublisherName = ViewBindings.findChildViewById(rootView, id);
      if (textviewPublisherName == null) {
        break missingId;
      }

      id = R.id.view_bottom_line;
      View viewBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomLine == null) {
        break missingId;
      }

      return new ItemFormPublisherBinding((ConstraintLayout) rootView, avatarPublisher, imageArrow,
          textviewLabel, textviewPublisherDescription, textviewPublisherName, viewBottomLine);
    }
    // Only a break leads here, with id still set to the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
