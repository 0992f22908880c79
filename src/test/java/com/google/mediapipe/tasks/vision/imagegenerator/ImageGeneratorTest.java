/*
 * Runs ImageGenerator against ImageGeneratorGraph on empty model files in a temporary folder,
 * because the graph only checks that those files exist. The tests cover deterministic generation,
 * Canny edges at a black and white boundary, condition images inside conditioned results, error
 * routing, and creation errors. options() and edgeGenerator() each create fixed names in the
 * folder, so each test may call each of them at most once.
 */
package com.google.mediapipe.tasks.vision.imagegenerator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.mediapipe.framework.image.MPImage;
import com.google.mediapipe.tasks.core.BaseOptions;
import com.google.mediapipe.tasks.vision.imagegenerator.ImageGenerator.ConditionImageResult;
import com.google.mediapipe.tasks.vision.imagegenerator.ImageGenerator.ConditionOptions;
import com.google.mediapipe.tasks.vision.imagegenerator.ImageGenerator.ConditionOptions.EdgeConditionOptions;
import com.google.mediapipe.tasks.vision.imagegenerator.ImageGenerator.ConditionType;
import com.google.mediapipe.tasks.vision.imagegenerator.ImageGenerator.ImageGeneratorOptions;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Generation, condition images and errors, on model files made in a temporary folder. */
public class ImageGeneratorTest {

  /**
   * Each test gets a fresh folder, and the folder is deleted after the test.
   */
  @Rule public TemporaryFolder folder = new TemporaryFolder();

  /**
   * newFolder throws if "model" already exists, so this can only be called once per test.
   */
  private ImageGeneratorOptions.Builder options() throws Exception {
    return ImageGeneratorOptions.builder()
        .setImageGeneratorModelDirectory(folder.newFolder("model").getPath());
  }

  private ImageGenerator edgeGenerator(ImageGeneratorOptions options) throws Exception {
    // An empty file passes requireFile, which checks only that the path is a file.
    String plugin = folder.newFile("edge_plugin.tflite").getPath();
    EdgeConditionOptions edge =
        EdgeConditionOptions.builder()
            .setPluginModelBaseOptions(BaseOptions.builder().setModelAssetPath(plugin).build())
            .setThreshold1(100f)
            .setThreshold2(200f)
            .setApertureSize(3)
            .setL2Gradient(false)
            .build();
    return ImageGenerator.createFromOptions(
        options, ConditionOptions.builder().setEdgeConditionOptions(edge).build());
  }

  /** A 16x16 image, black on the left half and white on the right. */
  private static MPImage halves() {
    byte[] rgba = new byte[16 * 16 * 4];
    for (int p = 0; p < 16 * 16; p++) {
      // Pixel p lies in column p % 16, so columns 0 to 7 are all-zero bytes and columns 8 to 15
      // are all 255, alpha included.
      Arrays.fill(rgba, p * 4, p * 4 + 4, (byte) (p % 16 < 8 ? 0 : 255));
    }
    return new MPImage(16, 16, rgba);
  }

  @Test
  public void generatesTheSameImageFromTheSameInputsAndAnotherFromAnotherSeed() throws Exception {
    ImageGenerator generator = ImageGenerator.createFromOptions(options().build());
    long before = System.currentTimeMillis();
    ImageGeneratorResult result = generator.generate("a cat", 3, 7);
    assertTrue(result.timestampMs() >= before);
    // 512 is the graph's fixed output size, whatever the input.
    assertEquals(512, result.generatedImage().getWidth());
    assertFalse(result.conditionImage().isPresent());
    byte[] image = result.generatedImage().getRgba();
    // The noise is seeded from the seed, the prompt's hashCode and the LoRA hash. Equal inputs
    // therefore give equal bytes, while seed 8 or "a dog" changes the seed.
    assertArrayEquals(image, generator.generate("a cat", 3, 7).generatedImage().getRgba());
    assertFalse(Arrays.equals(image, generator.generate("a cat", 3, 8).generatedImage().getRgba()));
    assertFalse(Arrays.equals(image, generator.generate("a dog", 3, 7).generatedImage().getRgba()));
  }

  @Test
  public void edgeConditionImageMarksTheBoundary() throws Exception {
    ConditionImageResult result =
        edgeGenerator(options().build()).createConditionImage(halves(), ConditionType.EDGE);
    byte[] rgba = result.conditionImage().getRgba();
    int edges = 0;
    for (int x = 0; x < 16; x++) {
      // This reads the red byte of row 8. Edge pixels are 255 grey and all others 0, so only the
      // columns either side of the boundary, 7 and 8, may be marked.
      if (rgba[(8 * 16 + x) * 4] != 0) {
        assertTrue("x=" + x, x == 7 || x == 8);
        edges++;
      }
    }
    assertTrue(edges > 0);
  }

  @Test
  public void conditionedGenerationReturnsItsConditionImage() throws Exception {
    ImageGenerator generator = edgeGenerator(options().build());
    ImageGeneratorResult result = generator.generate("a cat", halves(), ConditionType.EDGE, 3, 7);
    // Making a condition image is deterministic, so a separate call must equal the one in the
    // result. The generated image differs from the unconditioned one because each step pulls it 5%
    // toward the condition.
    assertArrayEquals(
        generator.createConditionImage(halves(), ConditionType.EDGE).conditionImage().getRgba(),
        result.conditionImage().get().getRgba());
    assertFalse(
        Arrays.equals(
            generator.generate("a cat", 3, 7).generatedImage().getRgba(),
            result.generatedImage().getRgba()));
  }

  @Test
  public void graphErrorsGoToTheErrorListenerOrAreThrown() throws Exception {
    List<RuntimeException> errors = new ArrayList<>();
    // errors::add serves as the ErrorListener. After close, checkOpen throws
    // IllegalStateException, which is passed to the listener, and each call returns null, so two
    // calls record two errors.
    ImageGenerator listened = edgeGenerator(options().setErrorListener(errors::add).build());
    listened.close();
    assertNull(listened.generate("a cat", 3, 7));
    assertNull(listened.createConditionImage(halves(), ConditionType.EDGE));
    assertEquals(2, errors.size());

    // The folder root exists as a directory, so creation succeeds. With no listener set, the error
    // after close is thrown as it is, not wrapped.
    ImageGenerator thrown =
        ImageGenerator.createFromOptions(
            ImageGeneratorOptions.builder()
                .setImageGeneratorModelDirectory(folder.getRoot().getPath())
                .build());
    thrown.close();
    RuntimeException e =
        assertThrows(RuntimeException.class, () -> thrown.generate("a cat", 3, 7));
    assertSame(IllegalStateException.class, e.getClass());
  }

  @Test
  public void creationAndConditionErrors() throws Exception {
    // This path is never created, and the graph's constructor puts it into its message.
    String missing = new File(folder.getRoot(), "missing").getPath();
    RuntimeException e =
        assertThrows(
            RuntimeException.class,
            () ->
                ImageGenerator.createFromOptions(
                    ImageGeneratorOptions.builder()
                        .setImageGeneratorModelDirectory(missing)
                        .build()));
    assertTrue(e.getMessage().contains(missing));

    ImageGenerator generator = edgeGenerator(options().build());
    // This generator enables only EDGE, so DEPTH is rejected before the graph is used, and the
    // message names the enum constant.
    e =
        assertThrows(
            IllegalArgumentException.class,
            () -> generator.generate("a cat", halves(), ConditionType.DEPTH, 3, 7));
    assertTrue(e.getMessage().contains("DEPTH"));
  }
}
