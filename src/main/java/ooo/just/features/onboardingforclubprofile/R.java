package ooo.just.features.onboardingforclubprofile;

public final class R {
  private R() {
  }
}
