/*
 * Generates one image from a prompt and writes it as PNG, either from the prompt alone or also
 * guided by the edges of a source image. main checks the argument count and builds the options,
 * then takes one of two paths: three arguments give plain generation, and five add an edge
 * condition plugin. read turns a file into RGBA bytes for MPImage, and write does the reverse for
 * each result. No error listener is set, so generation errors are thrown, not returned as null.
 */
package example;

import com.google.mediapipe.framework.image.MPImage;
import com.google.mediapipe.tasks.core.BaseOptions;
import com.google.mediapipe.tasks.vision.imagegenerator.ImageGenerator;
import com.google.mediapipe.tasks.vision.imagegenerator.ImageGenerator.ConditionOptions;
import com.google.mediapipe.tasks.vision.imagegenerator.ImageGenerator.ConditionOptions.EdgeConditionOptions;
import com.google.mediapipe.tasks.vision.imagegenerator.ImageGenerator.ConditionType;
import com.google.mediapipe.tasks.vision.imagegenerator.ImageGenerator.ImageGeneratorOptions;
import com.google.mediapipe.tasks.vision.imagegenerator.ImageGeneratorResult;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import javax.imageio.ImageIO;

/**
 * Generates an image from a prompt and writes it as PNG.
 *
 * <p>Arguments: model directory, prompt, output PNG, and optionally an edge plugin model file and
 * a source PNG; with those, the edge condition image is also written, beside the output.
 */
public final class ImageGeneratorExample {

  public static void main(String[] args) throws IOException {
    // A count of 4 is rejected here too, because the plugin model and the source image only make
    // sense together.
    if (args.length != 3 && args.length != 5) {
      System.err.println(
          "Usage: MODEL_DIRECTORY PROMPT OUTPUT.png [EDGE_PLUGIN_MODEL SOURCE.png]");
      System.exit(2);
    }
    ImageGeneratorOptions options =
        ImageGeneratorOptions.builder().setImageGeneratorModelDirectory(args[0]).build();
    if (args.length == 3) {
      ImageGenerator generator = ImageGenerator.createFromOptions(options);
      // The seed is fixed at 0 with 20 steps, so the same prompt and model directory give the same
      // image on each run.
      write(generator.generate(args[1], 20, 0).generatedImage(), args[2]);
      generator.close();
      return;
    }
    // Every property of this builder is required, so leaving one out makes build() throw
    // IllegalStateException.
    EdgeConditionOptions edge =
        EdgeConditionOptions.builder()
            .setPluginModelBaseOptions(BaseOptions.builder().setModelAssetPath(args[3]).build())
            .setThreshold1(100f)
            .setThreshold2(200f)
            .setApertureSize(3)
            .setL2Gradient(false)
            .build();
    // Only EDGE is enabled on this generator, so asking it for any other condition type throws
    // IllegalArgumentException.
    ImageGenerator generator =
        ImageGenerator.createFromOptions(
            options, ConditionOptions.builder().setEdgeConditionOptions(edge).build());
    ImageGeneratorResult result =
        generator.generate(args[1], read(args[4]), ConditionType.EDGE, 20, 0);
    write(result.generatedImage(), args[2]);
    // The regex swaps a trailing ".png" or, failing that, appends at the end: "out.png" becomes
    // "out_condition.png" and "out" becomes "out_condition.png". The condition image is present
    // because this generate overload always fills it.
    write(result.conditionImage().get(), args[2].replaceFirst("(\\.png)?$", "_condition.png"));
    generator.close();
  }

  private static MPImage read(String path) throws IOException {
    BufferedImage image = ImageIO.read(new File(path));
    // ImageIO.read returns null when no reader recognises the file.
    if (image == null) {
      throw new IOException("Not an image: " + path);
    }
    byte[] rgba = new byte[image.getWidth() * image.getHeight() * 4];
    for (int y = 0, p = 0; y < image.getHeight(); y++) {
      for (int x = 0; x < image.getWidth(); x++, p += 4) {
        int argb = image.getRGB(x, y);
        // getRGB packs ARGB into an int, and the byte cast keeps the low 8 bits: 0x80FF4020 gives
        // R 0xFF, G 0x40, B 0x20, and A 0x80 from the unsigned shift.
        rgba[p] = (byte) (argb >> 16);
        rgba[p + 1] = (byte) (argb >> 8);
        rgba[p + 2] = (byte) argb;
        rgba[p + 3] = (byte) (argb >>> 24);
      }
    }
    return new MPImage(image.getWidth(), image.getHeight(), rgba);
  }

  private static void write(MPImage image, String path) throws IOException {
    BufferedImage out =
        new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
    byte[] rgba = image.getRgba();
    for (int y = 0, p = 0; y < image.getHeight(); y++) {
      for (int x = 0; x < image.getWidth(); x++, p += 4) {
        // The & 0xff masks stop sign extension: without them the byte -1 would set every high bit
        // and wipe out the other channels.
        out.setRGB(
            x,
            y,
            (rgba[p + 3] & 0xff) << 24
                | (rgba[p] & 0xff) << 16
                | (rgba[p + 1] & 0xff) << 8
                | (rgba[p + 2] & 0xff));
      }
    }
    ImageIO.write(out, "png", new File(path));
    System.out.println("Wrote " + path);
  }
}
