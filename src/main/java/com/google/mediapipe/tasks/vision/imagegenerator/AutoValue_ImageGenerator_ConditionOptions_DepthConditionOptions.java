/*
 * Holds the two BaseOptions a depth condition needs: one for the plugin model and one for the
 * depth model, and both are required. The Builder rejects null in each setter, and autoBuild names
 * every property still unset before it builds. A finished instance therefore never has a null
 * field, and equals and hashCode rely on that to call each field's methods directly.
 */
package com.google.mediapipe.tasks.vision.imagegenerator;

import com.google.mediapipe.tasks.core.BaseOptions;
import com.google.mediapipe.tasks.vision.imagegenerator.ImageGenerator.ConditionOptions.DepthConditionOptions;

final class AutoValue_ImageGenerator_ConditionOptions_DepthConditionOptions extends DepthConditionOptions {

  private final BaseOptions pluginModelBaseOptions;

  private final BaseOptions depthModelBaseOptions;

  /**
   * Private, so instances come only from Builder.autoBuild after both fields are known to be set.
   */
  private AutoValue_ImageGenerator_ConditionOptions_DepthConditionOptions(
      BaseOptions pluginModelBaseOptions,
      BaseOptions depthModelBaseOptions) {
    this.pluginModelBaseOptions = pluginModelBaseOptions;
    this.depthModelBaseOptions = depthModelBaseOptions;
  }

  @Override
  BaseOptions pluginModelBaseOptions() {
    return pluginModelBaseOptions;
  }

  @Override
  BaseOptions depthModelBaseOptions() {
    return depthModelBaseOptions;
  }

  @Override
  public String toString() {
    return "DepthConditionOptions{"
        + "pluginModelBaseOptions=" + pluginModelBaseOptions + ", "
        + "depthModelBaseOptions=" + depthModelBaseOptions
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof DepthConditionOptions) {
      DepthConditionOptions that = (DepthConditionOptions) o;
      return this.pluginModelBaseOptions.equals(that.pluginModelBaseOptions())
          && this.depthModelBaseOptions.equals(that.depthModelBaseOptions());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Same mixing as the other value types: multiply by 1000003, then XOR in each field's hash in
    // declaration order.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= pluginModelBaseOptions.hashCode();
    h$ *= 1000003;
    h$ ^= depthModelBaseOptions.hashCode();
    return h$;
  }

  static final class Builder extends DepthConditionOptions.Builder {
    private BaseOptions pluginModelBaseOptions;
    private BaseOptions depthModelBaseOptions;
    @Override
    public DepthConditionOptions.Builder setPluginModelBaseOptions(BaseOptions pluginModelBaseOptions) {
      // Null is refused at set time, so a null field in autoBuild can only mean this setter was
      // never called.
      if (pluginModelBaseOptions == null) {
        throw new NullPointerException("Null pluginModelBaseOptions");
      }
      this.pluginModelBaseOptions = pluginModelBaseOptions;
      return this;
    }
    @Override
    public DepthConditionOptions.Builder setDepthModelBaseOptions(BaseOptions depthModelBaseOptions) {
      if (depthModelBaseOptions == null) {
        throw new NullPointerException("Null depthModelBaseOptions");
      }
      this.depthModelBaseOptions = depthModelBaseOptions;
      return this;
    }
    @Override
    DepthConditionOptions autoBuild() {
      // Collects the name of each unset property with a leading space, so one exception reports
      // all of them. For example, with neither set, the message is "Missing required properties:
      // pluginModelBaseOptions depthModelBaseOptions".
      String missing = "";
      if (this.pluginModelBaseOptions == null) {
        missing += " pluginModelBaseOptions";
      }
      if (this.depthModelBaseOptions == null) {
        missing += " depthModelBaseOptions";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_ImageGenerator_ConditionOptions_DepthConditionOptions(
          this.pluginModelBaseOptions,
          this.depthModelBaseOptions);
    }
  }

}
