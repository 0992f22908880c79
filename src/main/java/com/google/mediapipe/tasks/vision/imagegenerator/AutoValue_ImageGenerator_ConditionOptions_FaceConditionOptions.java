/*
 * Holds the face-condition settings as an immutable value: two BaseOptions, one for a plugin model
 * and one for a face model, plus two float confidence thresholds. The nested Builder keeps boxed
 * copies so that it can tell unset from set. autoBuild throws if any of the four values is
 * missing, then unboxes the confidences into the primitive fields. equals and hashCode treat the
 * floats by their bit patterns, so the two methods agree with each other.
 */
package com.google.mediapipe.tasks.vision.imagegenerator;

import com.google.mediapipe.tasks.core.BaseOptions;

final class AutoValue_ImageGenerator_ConditionOptions_FaceConditionOptions extends ImageGenerator.ConditionOptions.FaceConditionOptions {

  private final BaseOptions pluginModelBaseOptions;

  private final BaseOptions faceModelBaseOptions;

  /**
   * The confidences are stored as primitive floats, so they cannot be null once built. Whether
   * they were set is tracked only in the Builder.
   */
  private final float minFaceDetectionConfidence;

  private final float minFacePresenceConfidence;

  /**
   * Private, so Builder.autoBuild is the only caller, and it has already ensured that both
   * BaseOptions are non-null.
   */
  private AutoValue_ImageGenerator_ConditionOptions_FaceConditionOptions(
      BaseOptions pluginModelBaseOptions,
      BaseOptions faceModelBaseOptions,
      float minFaceDetectionConfidence,
      float minFacePresenceConfidence) {
    this.pluginModelBaseOptions = pluginModelBaseOptions;
    this.faceModelBaseOptions = faceModelBaseOptions;
    this.minFaceDetectionConfidence = minFaceDetectionConfidence;
    this.minFacePresenceConfidence = minFacePresenceConfidence;
  }

  @Override
  BaseOptions pluginModelBaseOptions() {
    return pluginModelBaseOptions;
  }

  @Override
  BaseOptions faceModelBaseOptions() {
    return faceModelBaseOptions;
  }

  @Override
  float minFaceDetectionConfidence() {
    return minFaceDetectionConfidence;
  }

  @Override
  float minFacePresenceConfidence() {
    return minFacePresenceConfidence;
  }

  @Override
  public String toString() {
    return "FaceConditionOptions{"
        + "pluginModelBaseOptions=" + pluginModelBaseOptions + ", "
        + "faceModelBaseOptions=" + faceModelBaseOptions + ", "
        + "minFaceDetectionConfidence=" + minFaceDetectionConfidence + ", "
        + "minFacePresenceConfidence=" + minFacePresenceConfidence
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ImageGenerator.ConditionOptions.FaceConditionOptions) {
      ImageGenerator.ConditionOptions.FaceConditionOptions that = (ImageGenerator.ConditionOptions.FaceConditionOptions) o;
      // Both floats are compared through Float.floatToIntBits, the same way hashCode mixes them
      // in. A NaN confidence therefore equals another NaN, and 0.0f does not equal -0.0f.
      return this.pluginModelBaseOptions.equals(that.pluginModelBaseOptions())
          && this.faceModelBaseOptions.equals(that.faceModelBaseOptions())
          && Float.floatToIntBits(this.minFaceDetectionConfidence) == Float.floatToIntBits(that.minFaceDetectionConfidence())
          && Float.floatToIntBits(this.minFacePresenceConfidence) == Float.floatToIntBits(that.minFacePresenceConfidence());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Uses the same multiply-by-1000003-then-XOR scheme as the other option classes. The two float
    // fields contribute their raw bit patterns.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= pluginModelBaseOptions.hashCode();
    h$ *= 1000003;
    h$ ^= faceModelBaseOptions.hashCode();
    h$ *= 1000003;
    h$ ^= Float.floatToIntBits(minFaceDetectionConfidence);
    h$ *= 1000003;
    h$ ^= Float.floatToIntBits(minFacePresenceConfidence);
    return h$;
  }

  static final class Builder extends ImageGenerator.ConditionOptions.FaceConditionOptions.Builder {
    private BaseOptions pluginModelBaseOptions;
    private BaseOptions faceModelBaseOptions;
    /**
     * Boxed Float, even though the setters take a primitive float, so that null can mark a
     * confidence that was never set.
     */
    private Float minFaceDetectionConfidence;
    private Float minFacePresenceConfidence;
    @Override
    public ImageGenerator.ConditionOptions.FaceConditionOptions.Builder setPluginModelBaseOptions(BaseOptions pluginModelBaseOptions) {
      if (pluginModelBaseOptions == null) {
        throw new NullPointerException("Null pluginModelBaseOptions");
      }
      this.pluginModelBaseOptions = pluginModelBaseOptions;
      return this;
    }
    @Override
    public ImageGenerator.ConditionOptions.FaceConditionOptions.Builder setFaceModelBaseOptions(BaseOptions faceModelBaseOptions) {
      if (faceModelBaseOptions == null) {
        throw new NullPointerException("Null faceModelBaseOptions");
      }
      this.faceModelBaseOptions = faceModelBaseOptions;
      return this;
    }
    @Override
    public ImageGenerator.ConditionOptions.FaceConditionOptions.Builder setMinFaceDetectionConfidence(float minFaceDetectionConfidence) {
      this.minFaceDetectionConfidence = minFaceDetectionConfidence;
      return this;
    }
    @Override
    public ImageGenerator.ConditionOptions.FaceConditionOptions.Builder setMinFacePresenceConfidence(float minFacePresenceConfidence) {
      this.minFacePresenceConfidence = minFacePresenceConfidence;
      return this;
    }
    @Override
    ImageGenerator.ConditionOptions.FaceConditionOptions autoBuild() {
      String missing = "";
      if (this.pluginModelBaseOptions == null) {
        missing += " pluginModelBaseOptions";
      }
      if (this.faceModelBaseOptions == null) {
        missing += " faceModelBaseOptions";
      }
      // The setters never store null, so these two checks fire only when
      // setMinFaceDetectionConfidence or setMinFacePresenceConfidence was never called.
      if (this.minFaceDetectionConfidence == null) {
        missing += " minFaceDetectionConfidence";
      }
      if (this.minFacePresenceConfidence == null) {
        missing += " minFacePresenceConfidence";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The boxed Floats are unboxed into the constructor's float parameters. The checks above
      // guarantee none of them is null, so unboxing cannot throw.
      return new AutoValue_ImageGenerator_ConditionOptions_FaceConditionOptions(
          this.pluginModelBaseOptions,
          this.faceModelBaseOptions,
          this.minFaceDetectionConfidence,
          this.minFacePresenceConfidence);
    }
  }

}
