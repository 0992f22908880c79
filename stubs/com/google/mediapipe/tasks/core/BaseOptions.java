package com.google.mediapipe.tasks.core;

/** Stand-in for the framework's base task options: here only the path of a model file. */
public final class BaseOptions {

  private final String modelAssetPath;

  private BaseOptions(String modelAssetPath) {
    this.modelAssetPath = modelAssetPath;
  }

  public static Builder builder() {
    return new Builder();
  }

  /** The path of the model file. */
  public String modelAssetPath() {
    return modelAssetPath;
  }

  @Override
  public String toString() {
    return "BaseOptions{modelAssetPath=" + modelAssetPath + "}";
  }

  /** Builder for {@link BaseOptions}. */
  public static final class Builder {
    private String modelAssetPath;

    public Builder setModelAssetPath(String modelAssetPath) {
      this.modelAssetPath = modelAssetPath;
      return this;
    }

    public BaseOptions build() {
      return new BaseOptions(modelAssetPath);
    }
  }
}
