/*
 * Chooses and runs an image transition. The Factory returns an ImmediateTransition unless the
 * result is a p_2 whose c field is not MEMORY_CACHE, and in that case it returns a
 * CrossFadeTransition with the factory's duration and flag. transition() resets the target, then
 * calls target.a() for a p_2 result or target.onError() for a w6.f_2 result.
 */
package transition;

import android.graphics.drawable.Drawable;

import app.imagerequest.i_2;
import app.imagerequest.p_2;

import app.ui.sizing.f_2;

public final class CrossFadeTransition implements Transition2 {
    public final TransitionTarget target;
    public final i_2 request;
    public final int durationMillis;
    public final boolean crossFade;

    public static final class Factory implements Transition2.Factory {
        public final int durationMillis;
        public final boolean crossFade;

        public Factory() {
            this(0, 3);
        }

        /**
         * The second argument is a bit mask: when its lowest bit is set, the passed duration is
         * replaced by 100. The no-argument form passes mask 3 and so gets 100 whatever the first
         * value is, and crossFade is always false.
         */
        public Factory(int durationMillis, int i) {
            if ((i & 1) != 0) {
                durationMillis = 100;
            }
            boolean crossFade = false;
            this.durationMillis = durationMillis;
            this.crossFade = crossFade;

            // Checked after the assignment: with the mask bit clear, a duration of 0 or less
            // throws, as Factory(0, 0) does.
            if (durationMillis <= 0) {
                throw new IllegalArgumentException("durationMillis must be > 0.".toString());
            }
        }

        @Override
        public Transition2 create(TransitionTarget target, i_2 result) {
            if (!(result instanceof p_2)) {
                return new ImmediateTransition(target, result);
            }

            if (((p_2) result).c == n6.d_2.MEMORY_CACHE) {
                return new ImmediateTransition(target, result);
            }

            return new CrossFadeTransition(target, result, durationMillis, crossFade);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }

            if (obj instanceof Factory) {
                Factory f = (Factory) obj;
                return durationMillis == f.durationMillis && crossFade == f.crossFade;
            }

            return false;
        }

        @Override
        public int hashCode() {
            // For the default Factory, 100 * 31 plus Boolean.hashCode(false), which is 1237, gives
            // 4337.
            int hash = durationMillis * 31;
            hash += Boolean.hashCode(crossFade);
            return hash;
        }
    }

    public CrossFadeTransition(TransitionTarget target, i_2 result, int durationMillis, boolean crossFade) {
        this.target = target;
        this.request = result;
        this.durationMillis = durationMillis;
        this.crossFade = crossFade;

        // The public constructor repeats the Factory's duration check for direct construction.
        if (durationMillis <= 0) {
            throw new IllegalArgumentException("durationMillis must be > 0.".toString());
        }
    }

    @Override
    public void transition() {
        target.reset();
        i_2 res = request;
        Drawable drawable = res.a();
        f_2 fitMode = res.b().C;
        int duration = durationMillis;

        boolean isDrawableResult = res instanceof p_2;
        // animate is false only for a p_2 result whose g field is true, and any other result
        // yields true.
        boolean animate = !isDrawableResult || !((p_2) res).g;

        p6.a_2 drawable1 = new p6.a_2(null, drawable, fitMode, duration, animate, crossFade);

        // A result that is neither p_2 nor w6.f_2 gets only the reset above.
        if (isDrawableResult) {
            TransitionTarget target = this.target;
            target.a();
        } else if (res instanceof w6.f_2) {
            target.onError();
        }
    }
}
