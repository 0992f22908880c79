package com.google.mediapipe.tasks.vision.imagegenerator;

import com.google.auto.value.AutoValue;
import com.google.mediapipe.framework.image.MPImage;
import com.google.mediapipe.tasks.core.BaseOptions;
import com.google.mediapipe.tasks.core.ErrorListener;

import java.util.Optional;

/** Generates images from text prompts, optionally controlled by a condition image. */
public final class ImageGenerator {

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
