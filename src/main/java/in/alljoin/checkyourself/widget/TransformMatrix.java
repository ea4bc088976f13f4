/*
 * Wraps an android Matrix that accumulates pan, rotation and clamped scaling in unit coordinates,
 * pivoting on the centre (0.5, 0.5). It tracks the current scale separately so each scale step can
 * be clamped to the tile's range.
 */
package in.alljoin.checkyourself.widget;

import android.graphics.Matrix;

public class TransformMatrix {
  private final Matrix matrix = new Matrix();
  private final float[] matrixValues = new float[9];

  private float currentScale = 1f;
  private float minScale = 0.5f;
  private float maxScale = 1.5f;

  public void setMatrixValues(float[] values) {
    matrix.setValues(values);
    // The scale is the length of the first column, so rotation doesn't change it: scale 2 turned
    // 90° gives MSCALE_X 0 and MSKEW_Y 2, which yields 2.
    currentScale = (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X] + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
  }

  public float[] getMatrixValues() {
    // The same array is refilled and returned on every call, so callers copy out of it.
    matrix.getValues(matrixValues);
    return matrixValues;
  }

  public void translate (float x, float y) {
    // Pan
    matrix.postTranslate(x, y);
  }

  public void scale(float scale) {
    // Constrain range
    final float targetScale = Math.max(minScale, Math.min(maxScale, currentScale + scale));
    // Apply only the change relative to the current scale
    scale = targetScale / currentScale;
    currentScale = targetScale;
    matrix.postScale(scale, scale, 0.5f, 0.5f);
  }

  public void rotate(float angle) {
    matrix.postRotate(angle, 0.5f, 0.5f);
  }

  public void setScaleRange(float min, float max) {
    minScale = min;
    maxScale = max;
  }
}
