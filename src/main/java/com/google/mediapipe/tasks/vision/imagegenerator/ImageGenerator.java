package com.google.mediapipe.tasks.vision.imagegenerator;

import com.google.auto.value.AutoValue;
import com.google.mediapipe.framework.image.MPImage;
import com.google.mediapipe.tasks.core.BaseOptions;
import com.google.mediapipe.tasks.core.ErrorListener;

import java.util.EnumSet;
import java.util.Optional;

/** Generates images from text prompts, optionally controlled by a condition image. */
public final class ImageGenerator {

  /** A condition that controls image generation, as set in {@link ConditionOptions}. */
  public enum ConditionType {
    FACE,
    EDGE,
    DEPTH
  }

  private final ImageGeneratorGraph graph;

  private final Optional<ErrorListener> errorListener;

  private final EnumSet<ConditionType> conditionTypes;

  private ImageGenerator(
      ImageGeneratorGraph graph,
      Optional<ErrorListener> errorListener,
      EnumSet<ConditionType> conditionTypes) {
    this.graph = graph;
    this.errorListener = errorListener;
    this.conditionTypes = conditionTypes;
  }

  /**
   * Creates an {@link ImageGenerator} with no condition plugins.
   *
   * @param options the options of the image generator.
   * @throws RuntimeException if the model directory or a model file cannot be found.
   */
  public static ImageGenerator createFromOptions(ImageGeneratorOptions options) {
    return createFromOptions(options, ConditionOptions.builder().build());
  }

  /**
   * Creates an {@link ImageGenerator} with a condition plugin for each condition that is set.
   *
   * @param options the options of the image generator.
   * @param conditionOptions the options of the condition plugins.
   * @throws RuntimeException if the model directory or a model file cannot be found.
   */
  public static ImageGenerator createFromOptions(
      ImageGeneratorOptions options, ConditionOptions conditionOptions) {
    ImageGeneratorGraph graph =
        new ImageGeneratorGraph(
            options.imageGeneratorModelDirectory(), options.loraWeightsFilePath().orElse(null));
    EnumSet<ConditionType> conditionTypes = EnumSet.noneOf(ConditionType.class);
    conditionOptions
        .faceConditionOptions()
        .ifPresent(
            face -> {
              graph.addFacePlugin(
                  face.pluginModelBaseOptions().modelAssetPath(),
                  face.faceModelBaseOptions().modelAssetPath(),
                  face.minFaceDetectionConfidence(),
                  face.minFacePresenceConfidence());
              conditionTypes.add(ConditionType.FACE);
            });
    conditionOptions
        .depthConditionOptions()
        .ifPresent(
            depth -> {
              graph.addDepthPlugin(
                  depth.pluginModelBaseOptions().modelAssetPath(),
                  depth.depthModelBaseOptions().modelAssetPath());
              conditionTypes.add(ConditionType.DEPTH);
            });
    conditionOptions
        .edgeConditionOptions()
        .ifPresent(
            edge -> {
              graph.addEdgePlugin(
                  edge.pluginModelBaseOptions().modelAssetPath(),
                  edge.threshold1(),
                  edge.threshold2(),
                  edge.apertureSize(),
                  edge.l2Gradient());
              conditionTypes.add(ConditionType.EDGE);
            });
    return new ImageGenerator(graph, options.errorListener(), conditionTypes);
  }

  /**
   * Generates an image from a text prompt.
   *
   * @param prompt the text prompt describing the image.
   * @param iterations the number of generation steps.
   * @param seed the random seed of the generation.
   * @return the result, or null when an error went to the error listener.
   */
  public ImageGeneratorResult generate(String prompt, int iterations, int seed) {
    try {
      MPImage generatedImage = graph.generate(prompt, iterations, seed, null);
      return ImageGeneratorResult.create(generatedImage, System.currentTimeMillis());
    } catch (RuntimeException e) {
      return handleError(e);
    }
  }

  /**
   * Creates the condition image of a condition type from an input image.
   *
   * @param inputImage the image to make the condition image from.
   * @param conditionType a condition type that the {@link ConditionOptions} set.
   * @return the result, or null when an error went to the error listener.
   * @throws IllegalArgumentException if the {@link ConditionOptions} did not set conditionType.
   */
  public ConditionImageResult createConditionImage(
      MPImage inputImage, ConditionType conditionType) {
    checkConditionType(conditionType);
    try {
      MPImage conditionImage = graph.createConditionImage(inputImage, conditionType.name());
      return new AutoValue_ImageGenerator_ConditionImageResult(
          conditionImage, System.currentTimeMillis());
    } catch (RuntimeException e) {
      return handleError(e);
    }
  }

  /**
   * Generates an image from a text prompt, controlled by the condition image made from a source
   * image.
   *
   * @param prompt the text prompt describing the image.
   * @param sourceConditionImage the image to make the condition image from.
   * @param conditionType a condition type that the {@link ConditionOptions} set.
   * @param iterations the number of generation steps.
   * @param seed the random seed of the generation.
   * @return the result, or null when an error went to the error listener.
   * @throws IllegalArgumentException if the {@link ConditionOptions} did not set conditionType.
   */
  public ImageGeneratorResult generate(
      String prompt,
      MPImage sourceConditionImage,
      ConditionType conditionType,
      int iterations,
      int seed) {
    checkConditionType(conditionType);
    try {
      MPImage conditionImage =
          graph.createConditionImage(sourceConditionImage, conditionType.name());
      MPImage generatedImage = graph.generate(prompt, iterations, seed, conditionImage);
      return ImageGeneratorResult.create(
          generatedImage, conditionImage, System.currentTimeMillis());
    } catch (RuntimeException e) {
      return handleError(e);
    }
  }

  /** Releases the image generation graph. */
  public void close() {
    graph.close();
  }

  private void checkConditionType(ConditionType conditionType) {
    if (!conditionTypes.contains(conditionType)) {
      throw new IllegalArgumentException(
          "The condition options do not set the " + conditionType + " condition");
    }
  }

  /** Hands the error to the error listener when one is set, and throws it otherwise. */
  private <T> T handleError(RuntimeException e) {
    if (!errorListener.isPresent()) {
      throw e;
    }
    errorListener.get().onError(e);
    return null;
  }

  /** Options for setting up an {@link ImageGenerator}. */
  @AutoValue
  public abstract static class ImageGeneratorOptions {

    /** Builder for {@link ImageGeneratorOptions}. */
    @AutoValue.Builder
    public abstract static class Builder {

      /** Sets the directory that holds the image generator model files. Required. */
      public abstract Builder setImageGeneratorModelDirectory(String imageGeneratorModelDirectory);

      /** Sets the path of the LoRA weights file. Optional. */
      public abstract Builder setLoraWeightsFilePath(String loraWeightsFilePath);

      /** Sets the listener that receives errors raised while generating. Optional. */
      public abstract Builder setErrorListener(ErrorListener errorListener);

      abstract ImageGeneratorOptions autoBuild();

      /** Validates and builds the {@link ImageGeneratorOptions} instance. */
      public ImageGeneratorOptions build() {
        return autoBuild();
      }
    }

    abstract String imageGeneratorModelDirectory();

    abstract Optional<String> loraWeightsFilePath();

    abstract Optional<ErrorListener> errorListener();

    /** Creates a builder for {@link ImageGeneratorOptions}. */
    public static Builder builder() {
      return new AutoValue_ImageGenerator_ImageGeneratorOptions.Builder();
    }
  }

  /** Options for the condition plugins that control image generation. */
  @AutoValue
  public abstract static class ConditionOptions {

    /** Builder for {@link ConditionOptions}. Each condition is optional. */
    @AutoValue.Builder
    public abstract static class Builder {

      /** Sets the options of the face condition. */
      public abstract Builder setFaceConditionOptions(FaceConditionOptions faceConditionOptions);

      /** Sets the options of the depth condition. */
      public abstract Builder setDepthConditionOptions(DepthConditionOptions depthConditionOptions);

      /** Sets the options of the edge condition. */
      public abstract Builder setEdgeConditionOptions(EdgeConditionOptions edgeConditionOptions);

      abstract ConditionOptions autoBuild();

      /** Builds the {@link ConditionOptions} instance. */
      public ConditionOptions build() {
        return autoBuild();
      }
    }

    abstract Optional<FaceConditionOptions> faceConditionOptions();

    abstract Optional<DepthConditionOptions> depthConditionOptions();

    abstract Optional<EdgeConditionOptions> edgeConditionOptions();

    /** Creates a builder for {@link ConditionOptions}. */
    public static Builder builder() {
      return new AutoValue_ImageGenerator_ConditionOptions.Builder();
    }

    /** Options for the face condition plugin. */
    @AutoValue
    public abstract static class FaceConditionOptions {

      /** Builder for {@link FaceConditionOptions}. Every property is required. */
      @AutoValue.Builder
      public abstract static class Builder {

        /** Sets the base options of the face condition plugin model. */
        public abstract Builder setPluginModelBaseOptions(BaseOptions pluginModelBaseOptions);

        /** Sets the base options of the face landmarker model. */
        public abstract Builder setFaceModelBaseOptions(BaseOptions faceModelBaseOptions);

        /** Sets the minimum confidence for a face detection to count. */
        public abstract Builder setMinFaceDetectionConfidence(float minFaceDetectionConfidence);

        /** Sets the minimum confidence for a face to count as present. */
        public abstract Builder setMinFacePresenceConfidence(float minFacePresenceConfidence);

        abstract FaceConditionOptions autoBuild();

        /** Validates and builds the {@link FaceConditionOptions} instance. */
        public FaceConditionOptions build() {
          return autoBuild();
        }
      }

      abstract BaseOptions pluginModelBaseOptions();

      abstract BaseOptions faceModelBaseOptions();

      abstract float minFaceDetectionConfidence();

      abstract float minFacePresenceConfidence();

      /** Creates a builder for {@link FaceConditionOptions}. */
      public static Builder builder() {
        return new AutoValue_ImageGenerator_ConditionOptions_FaceConditionOptions.Builder();
      }
    }

    /** Options for the depth condition plugin. */
    @AutoValue
    public abstract static class DepthConditionOptions {

      /** Builder for {@link DepthConditionOptions}. Every property is required. */
      @AutoValue.Builder
      public abstract static class Builder {

        /** Sets the base options of the depth condition plugin model. */
        public abstract Builder setPluginModelBaseOptions(BaseOptions pluginModelBaseOptions);

        /** Sets the base options of the depth estimation model. */
        public abstract Builder setDepthModelBaseOptions(BaseOptions depthModelBaseOptions);

        abstract DepthConditionOptions autoBuild();

        /** Validates and builds the {@link DepthConditionOptions} instance. */
        public DepthConditionOptions build() {
          return autoBuild();
        }
      }

      abstract BaseOptions pluginModelBaseOptions();

      abstract BaseOptions depthModelBaseOptions();

      /** Creates a builder for {@link DepthConditionOptions}. */
      public static Builder builder() {
        return new AutoValue_ImageGenerator_ConditionOptions_DepthConditionOptions.Builder();
      }
    }

    /** Options for the edge condition plugin, which runs Canny edge detection. */
    @AutoValue
    public abstract static class EdgeConditionOptions {

      /** Builder for {@link EdgeConditionOptions}. Every property is required. */
      @AutoValue.Builder
      public abstract static class Builder {

        /** Sets the base options of the edge condition plugin model. */
        public abstract Builder setPluginModelBaseOptions(BaseOptions pluginModelBaseOptions);

        /** Sets the first threshold of the hysteresis procedure. */
        public abstract Builder setThreshold1(Float threshold1);

        /** Sets the second threshold of the hysteresis procedure. */
        public abstract Builder setThreshold2(Float threshold2);

        /** Sets the aperture size of the Sobel operator. */
        public abstract Builder setApertureSize(Integer apertureSize);

        /** Sets whether the gradient magnitude uses the L2 norm. */
        public abstract Builder setL2Gradient(Boolean l2Gradient);

        abstract EdgeConditionOptions autoBuild();

        /** Validates and builds the {@link EdgeConditionOptions} instance. */
        public EdgeConditionOptions build() {
          return autoBuild();
        }
      }

      abstract BaseOptions pluginModelBaseOptions();

      abstract Float threshold1();

      abstract Float threshold2();

      abstract Integer apertureSize();

      abstract Boolean l2Gradient();

      /** Creates a builder for {@link EdgeConditionOptions}. */
      public static Builder builder() {
        return new AutoValue_ImageGenerator_ConditionOptions_EdgeConditionOptions.Builder();
      }
    }
  }

  /** The condition image that a condition plugin made from an input image. */
  @AutoValue
  public abstract static class ConditionImageResult {

    /** The condition image. */
    public abstract MPImage conditionImage();

    /** The timestamp (in milliseconds) of this result. */
    public abstract long timestampMs();
  }
}
