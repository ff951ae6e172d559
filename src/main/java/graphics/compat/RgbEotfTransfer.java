/*
 * Exposes a color space's EOTF as a TransferFunction; the cast to ColorSpace.Rgb runs on each
 * transfer call, so a non-RGB color space fails there with ClassCastException, not at
 * construction.
 */
package graphics.compat;

import android.graphics.ColorSpace;

import app.callbacks5.TransferFunction;

public final class RgbEotfTransfer implements TransferFunction {
  public final ColorSpace colorSpace;

  public RgbEotfTransfer(ColorSpace colorSpace) {
    this.colorSpace = colorSpace;
  }

  @Override
  public double transfer(double value) {
    return ((ColorSpace.Rgb)this.colorSpace).getEotf().applyAsDouble(value);
  }

}
