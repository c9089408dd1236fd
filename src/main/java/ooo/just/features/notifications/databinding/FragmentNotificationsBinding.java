/*
 * Binds the notifications screen layout to typed fields. inflate turns the layout into views and
 * hands the root to bind, which looks up each required child by id and either returns a binding
 * holding them all or throws an exception naming the first one missing. The root must be a
 * CoordinatorLayout, and coordinatorLayoutNotification refers to that same root object rather than
 * to a separate child. Callers keep the binding and reach the views through its final fields,
 * which never change after construction.
 */
package ooo.just.features.notifications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.notifications.R;

/**
 * Holds one reference per view of the layout; every field is set once in the private constructor,
 * so instances come only from bind.
 */
public final class FragmentNotificationsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which meets the ViewBinding contract.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayoutNotification;

  @NonNull
  public final Group groupNotificationsNoNewNotifications;

  @NonNull
  public final AppCompatImageView imageviewNotificationsNoNewNotifications;

  @NonNull
  public final RecyclerView recyclerviewNotifications;

  @NonNull
  public final TextView textviewNotificationsNoNewNotifications;

  @NonNull
  public final Toolbar toolbarNotifications;

  private FragmentNotificationsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayoutNotification,
      @NonNull Group groupNotificationsNoNewNotifications,
      @NonNull AppCompatImageView imageviewNotificationsNoNewNotifications,
      @NonNull RecyclerView recyclerviewNotifications,
      @NonNull TextView textviewNotificationsNoNewNotifications,
      @NonNull Toolbar toolbarNotifications) {
    this.rootView = rootView;
    this.coordinatorLayoutNotification = coordinatorLayoutNotification;
    this.groupNotificationsNoNewNotifications = groupNotificationsNoNewNotifications;
    this.imageviewNotificationsNoNewNotifications = imageviewNotificationsNoNewNotifications;
    this.recyclerviewNotifications = recyclerviewNotifications;
    this.textviewNotificationsNoNewNotifications = textviewNotificationsNoNewNotifications;
    this.toolbarNotifications = toolbarNotifications;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent and no attach means the root gets no layout params from a parent,
    // and the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build layout params for the root from it, but always with
    // attach false, because inflating with attach true would return the parent instead of the
    // layout root. Attaching is done by hand below, so bind always receives the inflated layout;
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationsBinding bind(@NonNull View rootView) {
    // On an early exit from the block, id names the first view that was not found.
    int id;
    missingId: {
      // The root itself serves as this view, so it needs no id lookup and cannot take the
      // missing-view path; a root of any other type fails here with a ClassCastException.
      CoordinatorLayout coordinatorLayoutNotification = (CoordinatorLayout) rootView;

      // Lookups run in this fixed order, so if several views are absent the earliest one is
      // reported; for example, with both the recycler view and the toolbar gone, the message names
      // the recycler view's id.
      id = R.id.group_notifications_no_new_notifications;
      Group groupNotificationsNoNewNotifications = ViewBindings.findChildViewById(rootView, id);
      if (groupNotificationsNoNewNotifications == null) {
        break missingId;
      }

      id = R.id.imageview_notifications_no_new_notifications;
      AppCompatImageView imageviewNotificationsNoNewNotifications = ViewBindings.findChildViewById(rootView, id);
      if (imageviewNotificationsNoNewNotifications == null) {
        break missingId;
      }

      id = R.id.recyclerview_notifications;
      RecyclerView recyclerviewNotifications = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewNotifications == null) {
        break missingId;
      }

      id = R.id.textview_notifications_no_new_notifications;
      TextView textviewNotificationsNoNewNotifications = ViewBindings.findChildViewById(rootView, id);
      if (textviewNotificationsNoNewNotifications == null) {
        break missingId;
      }

      id = R.id.toolbar_notifications;
      Toolbar toolbarNotifications = ViewBindings.findChildViewById(rootView, id);
      if (toolbarNotifications == null) {
        break missingId;
      }

      return new FragmentNotificationsBinding((CoordinatorLayout) rootView,
          coordinatorLayoutNotification, groupNotificationsNoNewNotifications,
          imageviewNotificationsNoNewNotifications, recyclerviewNotifications,
          textviewNotificationsNoNewNotifications, toolbarNotifications);
    }
    // Converts the numeric id of the missing view into its resource name so the exception message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
