/*
 * Adapts an Android PathMeasure to the Compose PathMeasure interface: c reports the length, e
 * picks the path to measure, and d copies a segment into a destination path. Paths must be
 * ActivityResultHandler instances so that their native path can be reached.
 */
package graphics.compat;

import androidx.compose.ui.graphics.Path;
import androidx.compose.ui.graphics.PathMeasure;

public final class AndroidPathMeasure implements PathMeasure {
  private final android.graphics.PathMeasure measure;

  public AndroidPathMeasure(android.graphics.PathMeasure measure) {
    this.measure = measure;
  }

  @Override
  public float c() {
    return measure.getLength();
  }

  @Override
  public void e(Path path) {
    android.graphics.Path nativePath;
    // A null path is forwarded as null; a non-null path of any other type throws.
    if (path != null) {
      if (!(path instanceof ActivityResultHandler)) {
        throw new UnsupportedOperationException("Unable to obtain android.graphics.Path");
      }
      nativePath = ((ActivityResultHandler) path).getNativePath();
    } else {
      nativePath = null;
    }
    measure.setPath(nativePath, false);
  }

  @Override
  public boolean d(float startDistance, float stopDistance, Path destination) {
    if (!(destination instanceof ActivityResultHandler)) {
      throw new UnsupportedOperationException("Unable to obtain android.graphics.Path");
    }

    android.graphics.Path nativePath = ((ActivityResultHandler) destination).getNativePath();
    // The destination must be a non-null ActivityResultHandler, or the check above throws before
    // measuring; true makes the segment start with a moveTo.
    return measure.getSegment(startDistance, stopDistance, nativePath, true);
  }
}
