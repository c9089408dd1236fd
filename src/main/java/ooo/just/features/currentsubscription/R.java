package ooo.just.features.currentsubscription;

/**
 * This file is auto-generated.
 */
public final class R {
  private R() { }
}
