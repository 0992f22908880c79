/*
 * Holds the edge-condition settings as an immutable value: a plugin model's BaseOptions, two Float
 * thresholds, an Integer aperture size and a Boolean flag. The nested Builder collects the values
 * through null-rejecting setters, and autoBuild checks that all five are set before calling the
 * private constructor. Because of that, every field is non-null, which equals, hashCode and
 * toString depend on. Instances compare by value against any EdgeConditionOptions, reading the
 * other side through its accessors.
 */
package com.google.mediapipe.tasks.vision.imagegenerator;

import com.google.mediapipe.tasks.core.BaseOptions;

final class AutoValue_ImageGenerator_ConditionOptions_EdgeConditionOptions extends ImageGenerator.ConditionOptions.EdgeConditionOptions {

  /**
   * None of the five fields is ever null here, because the only construction path is
   * Builder.autoBuild. That is why equals and hashCode call methods on them directly.
   */
  private final BaseOptions pluginModelBaseOptions;

  private final Float threshold1;

  private final Float threshold2;

  private final Integer apertureSize;

  private final Boolean l2Gradient;

  /**
   * Private, so Builder.autoBuild is the only caller, and it passes values it has already checked
   * for null. Values are stored as given.
   */
  private AutoValue_ImageGenerator_ConditionOptions_EdgeConditionOptions(
      BaseOptions pluginModelBaseOptions,
      Float threshold1,
      Float threshold2,
      Integer apertureSize,
      Boolean l2Gradient) {
    this.pluginModelBaseOptions = pluginModelBaseOptions;
    this.threshold1 = threshold1;
    this.threshold2 = threshold2;
    this.apertureSize = apertureSize;
    this.l2Gradient = l2Gradient;
  }

  @Override
  BaseOptions pluginModelBaseOptions() {
    return pluginModelBaseOptions;
  }

  @Override
  Float threshold1() {
    return threshold1;
  }

  @Override
  Float threshold2() {
    return threshold2;
  }

  @Override
  Integer apertureSize() {
    return apertureSize;
  }

  @Override
  Boolean l2Gradient() {
    return l2Gradient;
  }

  @Override
  public String toString() {
    return "EdgeConditionOptions{"
        + "pluginModelBaseOptions=" + pluginModelBaseOptions + ", "
        + "threshold1=" + threshold1 + ", "
        + "threshold2=" + threshold2 + ", "
        + "apertureSize=" + apertureSize + ", "
        + "l2Gradient=" + l2Gradient
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any EdgeConditionOptions, not only this class, and reads the other side through its
    // accessors. Boxed Float.equals compares bit patterns, so NaN equals NaN while 0.0f and -0.0f
    // differ.
    if (o instanceof ImageGenerator.ConditionOptions.EdgeConditionOptions) {
      ImageGenerator.ConditionOptions.EdgeConditionOptions that = (ImageGenerator.ConditionOptions.EdgeConditionOptions) o;
      return this.pluginModelBaseOptions.equals(that.pluginModelBaseOptions())
          && this.threshold1.equals(that.threshold1())
          && this.threshold2.equals(that.threshold2())
          && this.apertureSize.equals(that.apertureSize())
          && this.l2Gradient.equals(that.l2Gradient());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is mixed in by multiplying by 1000003 and then XOR-ing its hash, in the same
    // order equals compares them, so equal objects hash alike. The first step turns 1 into 1000003
    // before pluginModelBaseOptions is folded in.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= pluginModelBaseOptions.hashCode();
    h$ *= 1000003;
    h$ ^= threshold1.hashCode();
    h$ *= 1000003;
    h$ ^= threshold2.hashCode();
    h$ *= 1000003;
    h$ ^= apertureSize.hashCode();
    h$ *= 1000003;
    h$ ^= l2Gradient.hashCode();
    return h$;
  }

  /**
   * Fields are boxed and start null, and autoBuild treats null as unset. Setters return this for
   * chaining, and calling one again overwrites the earlier value.
   */
  static final class Builder extends ImageGenerator.ConditionOptions.EdgeConditionOptions.Builder {
    private BaseOptions pluginModelBaseOptions;
    private Float threshold1;
    private Float threshold2;
    private Integer apertureSize;
    private Boolean l2Gradient;
    @Override
    public ImageGenerator.ConditionOptions.EdgeConditionOptions.Builder setPluginModelBaseOptions(BaseOptions pluginModelBaseOptions) {
      // Null is rejected at once, with a message naming the property, so null in a builder field
      // can only mean the setter was never called.
      if (pluginModelBaseOptions == null) {
        throw new NullPointerException("Null pluginModelBaseOptions");
      }
      this.pluginModelBaseOptions = pluginModelBaseOptions;
      return this;
    }
    @Override
    public ImageGenerator.ConditionOptions.EdgeConditionOptions.Builder setThreshold1(Float threshold1) {
      if (threshold1 == null) {
        throw new NullPointerException("Null threshold1");
      }
      this.threshold1 = threshold1;
      return this;
    }
    @Override
    public ImageGenerator.ConditionOptions.EdgeConditionOptions.Builder setThreshold2(Float threshold2) {
      if (threshold2 == null) {
        throw new NullPointerException("Null threshold2");
      }
      this.threshold2 = threshold2;
      return this;
    }
    @Override
    public ImageGenerator.ConditionOptions.EdgeConditionOptions.Builder setApertureSize(Integer apertureSize) {
      if (apertureSize == null) {
        throw new NullPointerException("Null apertureSize");
      }
      this.apertureSize = apertureSize;
      return this;
    }
    @Override
    public ImageGenerator.ConditionOptions.EdgeConditionOptions.Builder setL2Gradient(Boolean l2Gradient) {
      if (l2Gradient == null) {
        throw new NullPointerException("Null l2Gradient");
      }
      this.l2Gradient = l2Gradient;
      return this;
    }
    @Override
    ImageGenerator.ConditionOptions.EdgeConditionOptions autoBuild() {
      // Every unset property is collected before throwing, so one error lists them all. For
      // example, with only pluginModelBaseOptions and apertureSize set, the message becomes
      // "Missing required properties: threshold1 threshold2 l2Gradient", since each name is
      // appended with a leading space.
      String missing = "";
      if (this.pluginModelBaseOptions == null) {
        missing += " pluginModelBaseOptions";
      }
      if (this.threshold1 == null) {
        missing += " threshold1";
      }
      if (this.threshold2 == null) {
        missing += " threshold2";
      }
      if (this.apertureSize == null) {
        missing += " apertureSize";
      }
      if (this.l2Gradient == null) {
        missing += " l2Gradient";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The builder keeps its values, so a second autoBuild call returns another instance equal to
      // the first.
      return new AutoValue_ImageGenerator_ConditionOptions_EdgeConditionOptions(
          this.pluginModelBaseOptions,
          this.threshold1,
          this.threshold2,
          this.apertureSize,
          this.l2Gradient);
    }
  }

}
