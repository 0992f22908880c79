package com.google.mediapipe.tasks.vision.imagegenerator;

import com.google.mediapipe.framework.image.MPImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.function.IntUnaryOperator;
import java.util.function.UnaryOperator;
import nu.pattern.OpenCV;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

/**
 * Stand-in for the native image generation graph: the diffusion model and its condition plugins,
 * which run natively on model weights that can't be had here. Model files are only checked to
 * exist. The edge plugin runs real Canny edge detection through OpenCV; the face and depth plugins
 * are plain maps of the input's luminance; generation is seeded noise, smoothed and pulled toward
 * the condition image.
 */
public final class ImageGeneratorGraph {

  private static final int SIZE = 512;

  /** Hash of the LoRA weights' bytes, which seeds generation with the seed and prompt. */
  private final int loraWeightsHash;

  private final Map<String, UnaryOperator<MPImage>> plugins = new HashMap<>();

  private boolean closed;

  /**
   * Opens the graph on a model directory, with the LoRA weights file when the path is not null.
   */
  public ImageGeneratorGraph(String modelDirectory, String loraWeightsPath) {
    if (!new File(modelDirectory).isDirectory()) {
      throw new RuntimeException("Model directory not found: " + modelDirectory);
    }
    loraWeightsHash =
        Arrays.hashCode(loraWeightsPath == null ? new byte[0] : read(loraWeightsPath));
  }

  /** Adds the face plugin: a mask of the pixels whose luminance reaches the confidence. */
  public void addFacePlugin(
      String pluginModelPath, String faceModelPath, float minDetection, float minPresence) {
    requireFile(pluginModelPath);
    requireFile(faceModelPath);
    plugins.put("FACE", image -> map(image, l -> l / 255f >= minDetection ? 255 : 0));
  }

  /** Adds the depth plugin: the input's luminance as a depth map. */
  public void addDepthPlugin(String pluginModelPath, String depthModelPath) {
    requireFile(pluginModelPath);
    requireFile(depthModelPath);
    plugins.put("DEPTH", image -> map(image, l -> l));
  }

  /** Adds the edge plugin: Canny edges of the input's grey levels. */
  public void addEdgePlugin(
      String pluginModelPath, float threshold1, float threshold2, int apertureSize, boolean l2) {
    requireFile(pluginModelPath);
    plugins.put("EDGE", image -> canny(image, threshold1, threshold2, apertureSize, l2));
  }

  /** Makes the condition image of the named plugin ("FACE", "DEPTH" or "EDGE") from the input. */
  public MPImage createConditionImage(MPImage input, String plugin) {
    checkOpen();
    return plugins.get(plugin).apply(input);
  }

  /** Generates a 512x512 image; conditionImage may be null. */
  public MPImage generate(String prompt, int iterations, int seed, MPImage conditionImage) {
    checkOpen();
    Random random =
        new Random(((long) seed << 32) ^ prompt.hashCode() ^ loraWeightsHash * 31L);
    float[] pixels = new float[SIZE * SIZE * 3];
    for (int i = 0; i < pixels.length; i++) {
      pixels[i] = random.nextFloat() * 255;
    }
    float[] condition = conditionImage == null ? null : resize(conditionImage);
    for (int step = 0; step < iterations; step++) {
      pixels = smooth(pixels);
      for (int i = 0; condition != null && i < pixels.length; i++) {
        pixels[i] += (condition[i] - pixels[i]) * 0.05f;
      }
    }
    return toImage(pixels);
  }

  /** Releases the graph; later calls fail. */
  public void close() {
    plugins.clear();
    closed = true;
  }

  private void checkOpen() {
    if (closed) {
      throw new IllegalStateException("The graph is closed");
    }
  }

  private static byte[] read(String path) {
    requireFile(path);
    try {
      return Files.readAllBytes(new File(path).toPath());
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  private static void requireFile(String path) {
    if (!new File(path).isFile()) {
      throw new RuntimeException("Model file not found: " + path);
    }
  }

  private static int luminance(byte[] rgba, int pixel) {
    int r = rgba[pixel * 4] & 0xff;
    int g = rgba[pixel * 4 + 1] & 0xff;
    int b = rgba[pixel * 4 + 2] & 0xff;
    return (299 * r + 587 * g + 114 * b) / 1000;
  }

  private static MPImage map(MPImage image, IntUnaryOperator level) {
    byte[] levels = new byte[image.getWidth() * image.getHeight()];
    for (int p = 0; p < levels.length; p++) {
      levels[p] = (byte) level.applyAsInt(luminance(image.getRgba(), p));
    }
    return grey(image.getWidth(), image.getHeight(), levels);
  }

  /** An opaque RGBA image of grey levels. */
  private static MPImage grey(int width, int height, byte[] levels) {
    byte[] out = new byte[levels.length * 4];
    for (int p = 0; p < levels.length; p++) {
      out[p * 4] = out[p * 4 + 1] = out[p * 4 + 2] = levels[p];
      out[p * 4 + 3] = (byte) 255;
    }
    return new MPImage(width, height, out);
  }

  private static MPImage canny(
      MPImage image, float threshold1, float threshold2, int apertureSize, boolean l2) {
    OpenCV.loadLocally();
    Mat rgba = new Mat(image.getHeight(), image.getWidth(), CvType.CV_8UC4);
    rgba.put(0, 0, image.getRgba());
    Mat grey = new Mat();
    Imgproc.cvtColor(rgba, grey, Imgproc.COLOR_RGBA2GRAY);
    Mat edges = new Mat();
    Imgproc.Canny(grey, edges, threshold1, threshold2, apertureSize, l2);
    byte[] levels = new byte[image.getWidth() * image.getHeight()];
    edges.get(0, 0, levels);
    return grey(image.getWidth(), image.getHeight(), levels);
  }

  /** The image's RGB levels, sampled to SIZE x SIZE by nearest neighbour. */
  private static float[] resize(MPImage image) {
    float[] out = new float[SIZE * SIZE * 3];
    for (int y = 0; y < SIZE; y++) {
      for (int x = 0; x < SIZE; x++) {
        int from = y * image.getHeight() / SIZE * image.getWidth() + x * image.getWidth() / SIZE;
        for (int c = 0; c < 3; c++) {
          out[(y * SIZE + x) * 3 + c] = image.getRgba()[from * 4 + c] & 0xff;
        }
      }
    }
    return out;
  }

  /** One 3x3 box blur step, clamped at the borders. */
  private static float[] smooth(float[] pixels) {
    float[] out = new float[pixels.length];
    for (int y = 0; y < SIZE; y++) {
      for (int x = 0; x < SIZE; x++) {
        for (int c = 0; c < 3; c++) {
          float sum = 0;
          for (int dy = -1; dy <= 1; dy++) {
            for (int dx = -1; dx <= 1; dx++) {
              int yy = Math.min(SIZE - 1, Math.max(0, y + dy));
              int xx = Math.min(SIZE - 1, Math.max(0, x + dx));
              sum += pixels[(yy * SIZE + xx) * 3 + c];
            }
          }
          out[(y * SIZE + x) * 3 + c] = sum / 9;
        }
      }
    }
    return out;
  }

  /** RGBA bytes of the levels, stretched to the full 0-255 range. */
  private static MPImage toImage(float[] pixels) {
    float min = Float.MAX_VALUE;
    float max = -Float.MAX_VALUE;
    for (float v : pixels) {
      min = Math.min(min, v);
      max = Math.max(max, v);
    }
    float scale = max > min ? 255 / (max - min) : 0;
    byte[] rgba = new byte[SIZE * SIZE * 4];
    for (int p = 0; p < SIZE * SIZE; p++) {
      for (int c = 0; c < 3; c++) {
        rgba[p * 4 + c] = (byte) Math.round((pixels[p * 3 + c] - min) * scale);
      }
      rgba[p * 4 + 3] = (byte) 255;
    }
    return new MPImage(SIZE, SIZE, rgba);
  }
}
