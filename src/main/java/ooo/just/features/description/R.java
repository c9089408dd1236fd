package ooo.just.features.description;

/**
 * This file is auto-generated.
 */
public final class R {
  private R() { }
}
