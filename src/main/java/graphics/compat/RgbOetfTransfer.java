/*
 * Exposes a color space's OETF as a TransferFunction; since ColorSpace.Rgb is cast on every
 * transfer call, a non-RGB color space throws ClassCastException then, not when constructed.
 */
package graphics.compat;

import android.graphics.ColorSpace;

import app.callbacks5.TransferFunction;

public final class RgbOetfTransfer implements TransferFunction {
  public final ColorSpace colorSpace;

  public RgbOetfTransfer(ColorSpace colorSpace) {
    this.colorSpace = colorSpace;
  }

  @Override
  public double transfer(double value) {
    return ((ColorSpace.Rgb)this.colorSpace).getOetf().applyAsDouble(value);
  }

}
