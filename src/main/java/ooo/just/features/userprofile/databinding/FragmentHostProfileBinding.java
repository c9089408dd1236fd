/*
 * Wraps an inflated fragment_host_profile layout, holding direct references to its root
 * CoordinatorLayout and eight child views so callers avoid repeated findViewById calls. Both
 * inflate overloads funnel into bind, which looks up each required child by ID and either builds
 * the immutable binding or throws, so an instance never holds a null view. The root is reachable
 * twice, through getRoot and through layoutProfilehostRoot, and both refer to the same object.
 */
package ooo.just.features.userprofile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import ooo.just.features.userprofile.R;

public final class FragmentHostProfileBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatButton buttonProfileRetry;

  @NonNull
  public final FloatingActionButton fabProfileMessage;

  @NonNull
  public final FrameLayout framelayoutProfilehostShimmer;

  @NonNull
  public final LinearLayout groupProfilehostError;

  /**
   * Same object as rootView, because bind casts the root rather than searching for it.
   */
  @NonNull
  public final CoordinatorLayout layoutProfilehostRoot;

  @NonNull
  public final TabLayout tablayoutProfilehost;

  @NonNull
  public final AppCompatTextView textviewProfilehostError;

  @NonNull
  public final Toolbar toolbarProfilehost;

  @NonNull
  public final ViewPager2 viewpagerProfilehost;

  /**
   * Private so that bind is the only way in, which guarantees every argument was found and checked
   * for null first.
   */
  private FragmentHostProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatButton buttonProfileRetry, @NonNull FloatingActionButton fabProfileMessage,
      @NonNull FrameLayout framelayoutProfilehostShimmer,
      @NonNull LinearLayout groupProfilehostError,
      @NonNull CoordinatorLayout layoutProfilehostRoot, @NonNull TabLayout tablayoutProfilehost,
      @NonNull AppCompatTextView textviewProfilehostError, @NonNull Toolbar toolbarProfilehost,
      @NonNull ViewPager2 viewpagerProfilehost) {
    this.rootView = rootView;
    this.buttonProfileRetry = buttonProfileRetry;
    this.fabProfileMessage = fabProfileMessage;
    this.framelayoutProfilehostShimmer = framelayoutProfilehostShimmer;
    this.groupProfilehostError = groupProfilehostError;
    this.layoutProfilehostRoot = layoutProfilehostRoot;
    this.tablayoutProfilehost = tablayoutProfilehost;
    this.textviewProfilehostError = textviewProfilehostError;
    this.toolbarProfilehost = toolbarProfilehost;
    this.viewpagerProfilehost = viewpagerProfilehost;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHostProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout_* attributes on the layout's root element are not
    // turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHostProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout params from
    // parent, and the explicit addView below attaches only on request; parent must be non-null
    // when attachToParent is true or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_host_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHostProfileBinding bind(@NonNull View rootView) {
    // The ID of the view being looked up, reported if that view is missing.
    int id;
    // Each step assigns id before its lookup, so a break out of this labeled block leaves id
    // naming the first missing view; for example, a missing tab layout breaks with id equal to
    // R.id.tablayout_profilehost and skips the remaining lookups.
    missingId: {
      id = R.id.button_profile_retry;
      AppCompatButton buttonProfileRetry = ViewBindings.findChildViewById(rootView, id);
      if (buttonProfileRetry == null) {
        break missingId;
      }

      id = R.id.fab_profile_message;
      FloatingActionButton fabProfileMessage = ViewBindings.findChildViewById(rootView, id);
      if (fabProfileMessage == null) {
        break missingId;
      }

      id = R.id.framelayout_profilehost_shimmer;
      FrameLayout framelayoutProfilehostShimmer = ViewBindings.findChildViewById(rootView, id);
      if (framelayoutProfilehostShimmer == null) {
        break missingId;
      }

      id = R.id.group_profilehost_error;
      LinearLayout groupProfilehostError = ViewBindings.findChildViewById(rootView, id);
      if (groupProfilehostError == null) {
        break missingId;
      }

      // No lookup here, because findChildViewById searches the root's children and not the root
      // itself; the cast throws ClassCastException if the layout root is not a CoordinatorLayout.
      CoordinatorLayout layoutProfilehostRoot = (CoordinatorLayout) rootView;

      id = R.id.tablayout_profilehost;
      TabLayout tablayoutProfilehost = ViewBindings.findChildViewById(rootView, id);
      if (tablayoutProfilehost == null) {
        break missingId;
      }

      id = R.id.textview_profilehost_error;
      AppCompatTextView textviewProfilehostError = ViewBindings.findChildViewById(rootView, id);
      if (textviewProfilehostError == null) {
        break missingId;
      }

      id = R.id.toolbar_profilehost;
      Toolbar toolbarProfilehost = ViewBindings.findChildViewById(rootView, id);
      if (toolbarProfilehost == null) {
        break missingId;
      }

      id = R.id.viewpager_profilehost;
      ViewPager2 viewpagerProfilehost = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerProfilehost == null) {
        break missingId;
      }

      return new FragmentHostProfileBinding((CoordinatorLayout) rootView, buttonProfileRetry,
          fabProfileMessage, framelayoutProfilehostShimmer, groupProfilehostError,
          layoutProfilehostRoot, tablayoutProfilehost, textviewProfilehostError, toolbarProfilehost,
          viewpagerProfilehost);
    }
    // getResourceName gives the package:type/entry form, so the message ends with id/ followed by
    // the missing view's entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
