/*
 * Checks the builder rules that callers hit. Each build() throws IllegalStateException with a
 * message that names every missing required property in the order they are declared. Unset
 * optional properties come back as empty Optionals.
 */
package com.google.mediapipe.tasks.vision.imagegenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import com.google.mediapipe.tasks.core.BaseOptions;
import com.google.mediapipe.tasks.vision.imagegenerator.ImageGenerator.ConditionOptions;
import com.google.mediapipe.tasks.vision.imagegenerator.ImageGenerator.ImageGeneratorOptions;
import org.junit.Test;

/** The builders' rules as a caller meets them. */
public class ImageGeneratorOptionsTest {

  @Test
  public void requiredPropertiesMustBeSetAndOptionalOnesBuildAsAbsent() {
    // Only the plugin options and threshold1 are set here, so the other three properties are
    // reported, separated by spaces.
    IllegalStateException e =
        assertThrows(
            IllegalStateException.class,
            () ->
                ConditionOptions.EdgeConditionOptions.builder()
                    .setPluginModelBaseOptions(BaseOptions.builder().setModelAssetPath("p").build())
                    .setThreshold1(100f)
                    .build());
    assertEquals(
        "Missing required properties: threshold2 apertureSize l2Gradient", e.getMessage());
    e =
        assertThrows(
            IllegalStateException.class,
            () -> ConditionOptions.FaceConditionOptions.builder().build());
    assertEquals(
        "Missing required properties: pluginModelBaseOptions faceModelBaseOptions"
            + " minFaceDetectionConfidence minFacePresenceConfidence",
        e.getMessage());
    // The model directory is the one required property of ImageGeneratorOptions.
    assertThrows(IllegalStateException.class, () -> ImageGeneratorOptions.builder().build());

    // These empty Optionals are what make createFromOptions pass a null LoRA path and add no
    // condition plugins.
    ImageGeneratorOptions options =
        ImageGeneratorOptions.builder().setImageGeneratorModelDirectory("models").build();
    assertFalse(options.loraWeightsFilePath().isPresent());
    assertFalse(options.errorListener().isPresent());
    ConditionOptions conditions = ConditionOptions.builder().build();
    assertFalse(conditions.faceConditionOptions().isPresent());
    assertFalse(conditions.depthConditionOptions().isPresent());
    assertFalse(conditions.edgeConditionOptions().isPresent());
  }
}
