package ooo.just.features.receipt;

public final class R {
  private R() {}
}
