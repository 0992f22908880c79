/*
 * Holds an immutable pair of a condition image and its timestamp in milliseconds, returned through
 * the accessors of ConditionImageResult. Equality and hashing are by value over both fields, so
 * two results with equal images and equal timestamps compare equal.
 */
package com.google.mediapipe.tasks.vision.imagegenerator;

import com.google.mediapipe.framework.image.MPImage;
import com.google.mediapipe.tasks.vision.imagegenerator.ImageGenerator.ConditionImageResult;

final class AutoValue_ImageGenerator_ConditionImageResult extends ConditionImageResult {

  private final MPImage conditionImage;

  private final long timestampMs;

  AutoValue_ImageGenerator_ConditionImageResult(
      MPImage conditionImage,
      long timestampMs) {
    // The image is required, and a null fails here at construction. This lets equals and hashCode
    // dereference it without checks.
    if (conditionImage == null) {
      throw new NullPointerException("Null conditionImage");
    }
    this.conditionImage = conditionImage;
    this.timestampMs = timestampMs;
  }

  @Override
  public MPImage conditionImage() {
    return conditionImage;
  }

  @Override
  public long timestampMs() {
    return timestampMs;
  }

  @Override
  public String toString() {
    return "ConditionImageResult{"
        + "conditionImage=" + conditionImage + ", "
        + "timestampMs=" + timestampMs
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ConditionImageResult) {
      ConditionImageResult that = (ConditionImageResult) o;
      return this.conditionImage.equals(that.conditionImage())
          && this.timestampMs == that.timestampMs();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= conditionImage.hashCode();
    h$ *= 1000003;
    // Folds the 64-bit timestamp into 32 bits by XORing its high half into its low half, the same
    // mixing Long.hashCode applies.
    h$ ^= (int) ((timestampMs >>> 32) ^ timestampMs);
    return h$;
  }

}
