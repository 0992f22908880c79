/*
 * Immutable value that holds a generated image, an optional condition image and a timestamp. The
 * constructor rejects null fields. equals and hashCode cover all three fields, and equals accepts
 * any ImageGeneratorResult by reading it through its accessors.
 */
package com.google.mediapipe.tasks.vision.imagegenerator;

import com.google.mediapipe.framework.image.MPImage;
import java.util.Optional;

final class AutoValue_ImageGeneratorResult extends ImageGeneratorResult {

  private final MPImage generatedImage;

  private final Optional<MPImage> conditionImage;

  private final long timestampMs;

  /**
   * An absent condition image must be passed as Optional.empty(), since null throws.
   */
  AutoValue_ImageGeneratorResult(
      MPImage generatedImage,
      Optional<MPImage> conditionImage,
      long timestampMs) {
    if (generatedImage == null) {
      throw new NullPointerException("Null generatedImage");
    }
    this.generatedImage = generatedImage;
    if (conditionImage == null) {
      throw new NullPointerException("Null conditionImage");
    }
    this.conditionImage = conditionImage;
    this.timestampMs = timestampMs;
  }

  @Override
  public MPImage generatedImage() {
    return generatedImage;
  }

  @Override
  public Optional<MPImage> conditionImage() {
    return conditionImage;
  }

  @Override
  public long timestampMs() {
    return timestampMs;
  }

  @Override
  public String toString() {
    return "ImageGeneratorResult{"
        + "generatedImage=" + generatedImage + ", "
        + "conditionImage=" + conditionImage + ", "
        + "timestampMs=" + timestampMs
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // It compares through the accessors, so any ImageGeneratorResult implementation can be equal
    // to this one.
    if (o instanceof ImageGeneratorResult) {
      ImageGeneratorResult that = (ImageGeneratorResult) o;
      return this.generatedImage.equals(that.generatedImage())
          && this.conditionImage.equals(that.conditionImage())
          && this.timestampMs == that.timestampMs();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    // The fields are mixed in a fixed order: multiply by 1000003, then XOR in the next field's
    // hash.
    h$ *= 1000003;
    h$ ^= generatedImage.hashCode();
    h$ *= 1000003;
    h$ ^= conditionImage.hashCode();
    h$ *= 1000003;
    // This folds the long into an int: for 2^32+5 it computes 1 ^ (2^32+5) = 2^32+4, and the int
    // cast leaves 4.
    h$ ^= (int) ((timestampMs >>> 32) ^ timestampMs);
    return h$;
  }

}
