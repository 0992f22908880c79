/*
 * Records which optional conditioning setups are chosen (face, depth and edge), each held as an
 * Optional that stays empty unless its builder setter was called. The nested Builder starts all
 * three empty, and each setter wraps its argument with Optional.of. autoBuild copies the three
 * Optionals into a new immutable instance. None is required, so a build with no setter calls
 * yields three empty Optionals. Equality and hashing compare all three Optionals, so an empty one
 * equals only another empty one.
 */
package com.google.mediapipe.tasks.vision.imagegenerator;

import com.google.mediapipe.tasks.vision.imagegenerator.ImageGenerator.ConditionOptions;
import java.util.Optional;

final class AutoValue_ImageGenerator_ConditionOptions extends ConditionOptions {

  private final Optional<FaceConditionOptions> faceConditionOptions;

  private final Optional<DepthConditionOptions> depthConditionOptions;

  private final Optional<EdgeConditionOptions> edgeConditionOptions;

  /**
   * Private, so instances come only from Builder.autoBuild, whose Optionals are never null.
   */
  private AutoValue_ImageGenerator_ConditionOptions(
      Optional<FaceConditionOptions> faceConditionOptions,
      Optional<DepthConditionOptions> depthConditionOptions,
      Optional<EdgeConditionOptions> edgeConditionOptions) {
    this.faceConditionOptions = faceConditionOptions;
    this.depthConditionOptions = depthConditionOptions;
    this.edgeConditionOptions = edgeConditionOptions;
  }

  @Override
  Optional<FaceConditionOptions> faceConditionOptions() {
    return faceConditionOptions;
  }

  @Override
  Optional<DepthConditionOptions> depthConditionOptions() {
    return depthConditionOptions;
  }

  @Override
  Optional<EdgeConditionOptions> edgeConditionOptions() {
    return edgeConditionOptions;
  }

  @Override
  public String toString() {
    return "ConditionOptions{"
        + "faceConditionOptions=" + faceConditionOptions + ", "
        + "depthConditionOptions=" + depthConditionOptions + ", "
        + "edgeConditionOptions=" + edgeConditionOptions
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ConditionOptions) {
      ConditionOptions that = (ConditionOptions) o;
      return this.faceConditionOptions.equals(that.faceConditionOptions())
          && this.depthConditionOptions.equals(that.depthConditionOptions())
          && this.edgeConditionOptions.equals(that.edgeConditionOptions());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // Starting from 1, the running value is multiplied by 1000003 before each field's hash is
    // XORed in, so field order changes the result; int overflow simply wraps.
    h$ ^= faceConditionOptions.hashCode();
    h$ *= 1000003;
    h$ ^= depthConditionOptions.hashCode();
    h$ *= 1000003;
    h$ ^= edgeConditionOptions.hashCode();
    return h$;
  }

  static final class Builder extends ConditionOptions.Builder {
    private Optional<FaceConditionOptions> faceConditionOptions = Optional.empty();
    private Optional<DepthConditionOptions> depthConditionOptions = Optional.empty();
    private Optional<EdgeConditionOptions> edgeConditionOptions = Optional.empty();
    @Override
    public ConditionOptions.Builder setFaceConditionOptions(FaceConditionOptions faceConditionOptions) {
      // Optional.of throws NullPointerException on null, so a null argument fails here. Calling a
      // setter again replaces the earlier value.
      this.faceConditionOptions = Optional.of(faceConditionOptions);
      return this;
    }
    @Override
    public ConditionOptions.Builder setDepthConditionOptions(DepthConditionOptions depthConditionOptions) {
      this.depthConditionOptions = Optional.of(depthConditionOptions);
      return this;
    }
    @Override
    public ConditionOptions.Builder setEdgeConditionOptions(EdgeConditionOptions edgeConditionOptions) {
      this.edgeConditionOptions = Optional.of(edgeConditionOptions);
      return this;
    }
    @Override
    ConditionOptions autoBuild() {
      return new AutoValue_ImageGenerator_ConditionOptions(
          this.faceConditionOptions,
          this.depthConditionOptions,
          this.edgeConditionOptions);
    }
  }

}
