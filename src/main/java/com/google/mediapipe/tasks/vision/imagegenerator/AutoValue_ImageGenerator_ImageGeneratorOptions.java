/*
 * Holds the image generator's options: a required model directory string and two optional values,
 * a LoRA weights file path and an ErrorListener. The Builder starts both optional values as
 * Optional.empty(), and autoBuild rejects only a missing directory. The built object is compared,
 * hashed and printed from all three fields.
 */
package com.google.mediapipe.tasks.vision.imagegenerator;

import com.google.mediapipe.tasks.core.ErrorListener;

import java.util.Optional;

final class AutoValue_ImageGenerator_ImageGeneratorOptions extends ImageGenerator.ImageGeneratorOptions {

  private final String imageGeneratorModelDirectory;

  /**
   * Both Optional fields are never null, because the Builder initializes them to empty and sets
   * them only through Optional.of.
   */
  private final Optional<String> loraWeightsFilePath;

  private final Optional<ErrorListener> errorListener;

  private AutoValue_ImageGenerator_ImageGeneratorOptions(
      String imageGeneratorModelDirectory,
      Optional<String> loraWeightsFilePath,
      Optional<ErrorListener> errorListener) {
    this.imageGeneratorModelDirectory = imageGeneratorModelDirectory;
    this.loraWeightsFilePath = loraWeightsFilePath;
    this.errorListener = errorListener;
  }

  @Override
  String imageGeneratorModelDirectory() {
    return imageGeneratorModelDirectory;
  }

  @Override
  Optional<String> loraWeightsFilePath() {
    return loraWeightsFilePath;
  }

  @Override
  Optional<ErrorListener> errorListener() {
    return errorListener;
  }

  @Override
  public String toString() {
    return "ImageGeneratorOptions{"
        + "imageGeneratorModelDirectory=" + imageGeneratorModelDirectory + ", "
        + "loraWeightsFilePath=" + loraWeightsFilePath + ", "
        + "errorListener=" + errorListener
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ImageGenerator.ImageGeneratorOptions) {
      ImageGenerator.ImageGeneratorOptions that = (ImageGenerator.ImageGeneratorOptions) o;
      // The Optionals are compared as wholes. Options that differ only in whether a listener is
      // present are unequal, and present listeners are compared with their own equals.
      return this.imageGeneratorModelDirectory.equals(that.imageGeneratorModelDirectory())
          && this.loraWeightsFilePath.equals(that.loraWeightsFilePath())
          && this.errorListener.equals(that.errorListener());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= imageGeneratorModelDirectory.hashCode();
    h$ *= 1000003;
    h$ ^= loraWeightsFilePath.hashCode();
    h$ *= 1000003;
    h$ ^= errorListener.hashCode();
    return h$;
  }

  static final class Builder extends ImageGenerator.ImageGeneratorOptions.Builder {
    private String imageGeneratorModelDirectory;
    /**
     * Starting empty lets the optional properties be skipped without making autoBuild fail.
     */
    private Optional<String> loraWeightsFilePath = Optional.empty();
    private Optional<ErrorListener> errorListener = Optional.empty();
    @Override
    public ImageGenerator.ImageGeneratorOptions.Builder setImageGeneratorModelDirectory(String imageGeneratorModelDirectory) {
      if (imageGeneratorModelDirectory == null) {
        throw new NullPointerException("Null imageGeneratorModelDirectory");
      }
      this.imageGeneratorModelDirectory = imageGeneratorModelDirectory;
      return this;
    }
    @Override
    public ImageGenerator.ImageGeneratorOptions.Builder setLoraWeightsFilePath(String loraWeightsFilePath) {
      // Optional.of throws NullPointerException for a null argument, so passing null cannot clear
      // the path. Once set, the value cannot return to empty through this Builder, and
      // setErrorListener below behaves the same way.
      this.loraWeightsFilePath = Optional.of(loraWeightsFilePath);
      return this;
    }
    @Override
    public ImageGenerator.ImageGeneratorOptions.Builder setErrorListener(ErrorListener errorListener) {
      this.errorListener = Optional.of(errorListener);
      return this;
    }
    @Override
    ImageGenerator.ImageGeneratorOptions autoBuild() {
      String missing = "";
      // Only the directory is required. If it is unset, the message reads "Missing required
      // properties: imageGeneratorModelDirectory".
      if (this.imageGeneratorModelDirectory == null) {
        missing += " imageGeneratorModelDirectory";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_ImageGenerator_ImageGeneratorOptions(
          this.imageGeneratorModelDirectory,
          this.loraWeightsFilePath,
          this.errorListener);
    }
  }

}
