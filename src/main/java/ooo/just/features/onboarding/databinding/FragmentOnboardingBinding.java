/*
 * Gives typed access to the onboarding screen's root LinearLayout, its next and skip buttons, its
 * CircleIndicator2 and its RecyclerView. Either inflate overload inflates fragment_onboarding and
 * passes the result to bind, which can also be called on a view inflated elsewhere. bind checks
 * the four ids in a fixed order and throws a NullPointerException naming the first one not found,
 * so a returned binding holds no null view.
 */
package ooo.just.features.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.relex.circleindicator.CircleIndicator2;

import ooo.just.features.onboarding.R;

public final class FragmentOnboardingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton buttonOnboardingNext;

  @NonNull
  public final AppCompatButton buttonOnboardingSkip;

  /**
   * Declared as CircleIndicator2, and the lookup result is assigned to this type in bind. A view
   * with this id that is of another class therefore fails there with a ClassCastException.
   */
  @NonNull
  public final CircleIndicator2 pagerindicatorOnboarding;

  @NonNull
  public final RecyclerView viewpagerOnboarding;

  private FragmentOnboardingBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton buttonOnboardingNext,
      @NonNull AppCompatButton buttonOnboardingSkip,
      @NonNull CircleIndicator2 pagerindicatorOnboarding,
      @NonNull RecyclerView viewpagerOnboarding) {
    this.rootView = rootView;
    this.buttonOnboardingNext = buttonOnboardingNext;
    this.buttonOnboardingSkip = buttonOnboardingSkip;
    this.pagerindicatorOnboarding = pagerindicatorOnboarding;
    this.viewpagerOnboarding = viewpagerOnboarding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment. The root gets no layout params from a
    // parent until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives root the parent's layout params without
    // adding it. The manual addView below then attaches it only on request, and needs a non-null
    // parent to do so.
    View root = inflater.inflate(R.layout.fragment_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // Each failed lookup leaves id set to that view's id and jumps past the block. For example, if
    // only viewpager_onboarding is missing, the three earlier views are found and the error names
    // viewpager_onboarding.
    missingId: {
      id = R.id.button_onboarding_next;
      AppCompatButton buttonOnboardingNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonOnboardingNext == null) {
        break missingId;
      }

      id = R.id.button_onboarding_skip;
      AppCompatButton buttonOnboardingSkip = ViewBindings.findChildViewById(rootView, id);
      if (buttonOnboardingSkip == null) {
        break missingId;
      }

      id = R.id.pagerindicator_onboarding;
      CircleIndicator2 pagerindicatorOnboarding = ViewBindings.findChildViewById(rootView, id);
      if (pagerindicatorOnboarding == null) {
        break missingId;
      }

      id = R.id.viewpager_onboarding;
      RecyclerView viewpagerOnboarding = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerOnboarding == null) {
        break missingId;
      }

      return new FragmentOnboardingBinding((LinearLayout) rootView, buttonOnboardingNext,
          buttonOnboardingSkip, pagerindicatorOnboarding, viewpagerOnboarding);
    }
    // getResourceName returns the full resource name (package, type and entry). It throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
