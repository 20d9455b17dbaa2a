/*
 * Computes 1.2 minus (1.55t - 1.1) squared: 0 gives -0.01, the curve peaks at 1.2, and 1 gives
 * 0.9975.
 */
package app.popup;

import android.view.animation.Interpolator;

public final class OvershootInterpolator implements Interpolator {

  @Override
  public final float getInterpolation(float input) {
    float shifted = input * 1.55F;
    shifted -= 1.1F;
    input = 1.2F - shifted * shifted;
    return input;
  }
}
