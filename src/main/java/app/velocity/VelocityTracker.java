/*
 * Feeds each pointer input change to tracker.a in one of two modes, chosen by the shared
 * observable flag `tracking`. With the flag set, each historical sample's original position and
 * then event.l are passed as given. With it clear, positions are folded into tracker.c through
 * Offset.f and Offset.g, starting from event.g(), and the running tracker.c value is passed
 * instead. solveLeastSquares fits a polynomial of degree at most 2 by Gram-Schmidt QR, and dot
 * supplies its inner products.
 */
package app.velocity;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.ui.input.pointer.e_2;
import androidx.compose.ui.input.pointer.util.a_2;

import java.util.List;

import app.util.iter.EmptyList;

import app.effects.ObservableState;

import app.input.HistoricalPoint;

import app.di.components.StateHelpers;

public final class VelocityTracker {

    public static final ObservableState tracking = StateHelpers.createStateObject(Boolean.FALSE);

    public static final void addPointerInputChange(a_2 tracker, PointerInputChange event) {
        // The flag is read on every call, so flipping it mid-gesture changes how the next events
        // are fed.
        if (((Boolean) tracking.getValue()).booleanValue()) {
            // Feed the original event positions directly.
            if (e_2.a(event)) {
                // tracker.c() runs before any sample of this event is passed on.
                tracker.c();
            }
            if (!e_2.c(event)) {
                List historical = event.k;
                // A null historical list is treated as empty, so only the event's own values are
                // fed.
                if (historical == null) {
                    historical = EmptyList.INSTANCE;
                }
                int size = historical.size();
                for (int i = 0; i < size; i++) {
                    HistoricalPoint it = (HistoricalPoint) historical.get(i);
                    tracker.a(it.getUptimeMillis(), it.originalPosition);
                }
                tracker.a(event.k(), event.l);
            }
            // tracker.c() runs only when e_2.c(event) holds and event.k() exceeds tracker.d by
            // more than 40; for example, with d = 100 and k() = 150 it runs, and with k() = 130 it
            // does not. tracker.d is updated in both cases.
            if (!e_2.c(event) || event.k() - tracker.d <= 40) {
                tracker.d = event.k();
                return;
            }
            tracker.c();
            tracker.d = event.k();
            return;
        }
        // Accumulate position deltas starting from the down event.
        if (e_2.a(event)) {
            // The tracker.c field is seeded from event.d() before the tracker.c() method runs.
            tracker.c = event.d();
            tracker.c();
        }
        // previousPosition walks from event.g() through every historical position and then on to
        // event.d(), so each position is paired once with the one before it.
        long previousPosition = event.g();
        List historicalChanges = event.k;
        if (historicalChanges == null) {
            historicalChanges = EmptyList.INSTANCE;
        }
        int index = 0;
        int historicalCount = historicalChanges.size();
        while (index < historicalCount) {
            HistoricalPoint historical = (HistoricalPoint) historicalChanges.get(index);
            long delta = Offset.f(historical.getPosition(), previousPosition);
            long nextPreviousPosition = historical.getPosition();
            tracker.c = Offset.g(tracker.c, delta);
            tracker.a(historical.getUptimeMillis(), tracker.c);
            index++;
            previousPosition = nextPreviousPosition;
        }
        long lastDelta = Offset.f(event.d(), previousPosition);
        tracker.c = Offset.g(tracker.c, lastDelta);
        tracker.a(event.k(), tracker.c);
    }

    /**
     * Loops over the length of a, so b must be at least as long; an empty a gives 0.
     */
    public static final float dot(float[] a, float[] b) {
        int index;
        index = 0;
        float sum = 0.0f;
        for (float item : a) {
            sum += item * b[index];
            index++;
        }
        return sum;
    }

    /**
     * The degree l is min(2, n - 1): one point fits a constant, two points a line, and three or
     * more a quadratic. x and y need at least n entries and s at least l + 1, which receive the
     * coefficients from the constant term upward.
     */
    public static final void solveLeastSquares(float[] x, float[] y, int n, float[] s) {
        if (n == 0) {
            throw new IllegalArgumentException("At least one point must be provided");
        }
        int l = 2;
        if (2 >= n) {
            l = n - 1;
        }
        int rows = l + 1;
        float[][] a = new float[rows][];
        for (int i = 0; i < rows; i++) {
            a[i] = new float[n];
        }
        for (int row = 0; row < n; row++) {
            // Row col of a holds x[row] raised to the power col, so each row of a is one power of
            // x across all points.
            a[0][row] = 1.0f;
            for (int col = 1; col < rows; col++) {
                a[col][row] = a[col - 1][row] * x[row];
            }
        }
        float[][] q = new float[rows][];
        for (int i = 0; i < rows; i++) {
            q[i] = new float[n];
        }
        float[][] r = new float[rows][];
        for (int i = 0; i < rows; i++) {
            r[i] = new float[rows];
        }
        // Gram-Schmidt orthonormalization into q, with the upper triangular factor in r
        for (int j = 0; j < rows; j++) {
            float[] v2 = q[j];
            float[] v1 = a[j];
            for (int k = 0; k < n; k++) {
                v2[k] = v1[k];
            }
            for (int i = 0; i < j; i++) {
                float[] qi = q[i];
                float qiv2 = dot(v2, qi);
                for (int k = 0; k < n; k++) {
                    v2[k] = v2[k] - (qiv2 * qi[k]);
                }
            }
            float norm = (float) Math.sqrt((double) dot(v2, v2));
            // Raised when a power column adds nothing new; for example, x = {2, 2, 2} makes the x
            // column a multiple of the constant one.
            if (norm < 1.0E-6f) {
                throw new IllegalArgumentException("Vectors are linearly dependent or zero so no solution. TODO(jdoe), actually determine what this means");
            }
            float normalizeFactor = 1.0f / norm;
            for (int k = 0; k < n; k++) {
                v2[k] = v2[k] * normalizeFactor;
            }
            float[] rv2 = r[j];
            for (int k = 0; k < rows; k++) {
                rv2[k] = k < j ? 0.0f : dot(v2, a[k]);
            }
        }
        // Back substitution
        int l2 = l;
        // Solves R s = Q y from the highest coefficient down. For x = {0, 1} and y = {1, 3} this
        // yields s = {1, 2}, the line y = 1 + 2x.
        while (l2 > -1) {
            float[] qtv = q[l2];
            float[] r2 = r[l2];
            s[l2] = dot(qtv, y);
            if (l2 + 1 <= l) {
                for (int k = l; k >= l2 + 1; k--) {
                    s[l2] = s[l2] - (r2[k] * s[k]);
                }
            }
            s[l2] = s[l2] / r2[l2];
            l2--;
        }
    }
}
