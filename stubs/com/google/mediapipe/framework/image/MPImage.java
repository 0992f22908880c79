package com.google.mediapipe.framework.image;

/**
 * Stand-in for the framework's image container: an RGBA image, four bytes a pixel, row by row.
 */
public class MPImage {

  private final int width;

  private final int height;

  private final byte[] rgba;

  public MPImage(int width, int height, byte[] rgba) {
    if (rgba.length != width * height * 4) {
      throw new IllegalArgumentException(
          "Expected " + width * height * 4 + " RGBA bytes, got " + rgba.length);
    }
    this.width = width;
    this.height = height;
    this.rgba = rgba;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  /** The pixels as RGBA bytes, row by row. */
  public byte[] getRgba() {
    return rgba;
  }
}
