/*
 * Gives typed access to the item_onboarding layout: a ConstraintLayout root holding a background
 * image plus message and title texts, all AppCompat widgets. inflate builds the layout and
 * forwards it to bind. bind resolves the three ids in order and throws a NullPointerException
 * naming the first missing one; otherwise it returns a binding whose fields never change.
 */
package ooo.just.features.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.onboarding.R;

public final class ItemOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Points at a view inside rootView, so changes made through this field show wherever the view
   * from getRoot is displayed.
   */
  @NonNull
  public final AppCompatImageView imageviewItemonboardingBackground;

  @NonNull
  public final AppCompatTextView textviewOnboardingMessage;

  @NonNull
  public final AppCompatTextView textviewOnboardingTitle;

  private ItemOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageviewItemonboardingBackground,
      @NonNull AppCompatTextView textviewOnboardingMessage,
      @NonNull AppCompatTextView textviewOnboardingTitle) {
    this.rootView = rootView;
    this.imageviewItemonboardingBackground = imageviewItemonboardingBackground;
    this.textviewOnboardingMessage = textviewOnboardingMessage;
    this.textviewOnboardingTitle = textviewOnboardingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the returned root is detached and
    // lacks a parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only for layout params. Attaching is done by addView below,
    // which requires a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.item_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnboardingBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // Lookups run in the order background, message, title, and only the first missing one is
    // reported. A layout lacking both texts, for example, reports textview_onboarding_message.
    missingId: {
      id = R.id.imageview_itemonboarding_background;
      AppCompatImageView imageviewItemonboardingBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageviewItemonboardingBackground == null) {
        break missingId;
      }

      id = R.id.textview_onboarding_message;
      AppCompatTextView textviewOnboardingMessage = ViewBindings.findChildViewById(rootView, id);
      if (textviewOnboardingMessage == null) {
        break missingId;
      }

      id = R.id.textview_onboarding_title;
      AppCompatTextView textviewOnboardingTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewOnboardingTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The cast requires rootView to be a
      // ConstraintLayout and otherwise throws a ClassCastException.
      return new ItemOnboardingBinding((ConstraintLayout) rootView,
          imageviewItemonboardingBackground, textviewOnboardingMessage, textviewOnboardingTitle);
    }
    // Converts the failing id to its resource name so the error text identifies the view by name
    // instead of by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
