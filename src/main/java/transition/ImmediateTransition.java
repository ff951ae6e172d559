/*
 * Applies an image result to its target at once, without resetting it first. A p_2 result leads to
 * target.a(), an f_2 result to errorResult.a() and then target.onError(), and any other result to
 * nothing.
 */
package transition;

import android.graphics.drawable.Drawable;

import app.imagerequest.f_2;
import app.imagerequest.i_2;
import app.imagerequest.p_2;

public final class ImmediateTransition implements Transition2 {
    public final TransitionTarget target;
    public final i_2 request;

    public static final class Factory implements Transition2.Factory {

        @Override
        public Transition2 create(TransitionTarget target, i_2 result) {
            return new ImmediateTransition(target, result);
        }

        @Override
        public boolean equals(Object obj) {
            // Every Factory instance equals every other, and hashCode uses the class hash to
            // match.
            return obj instanceof Factory;
        }

        @Override
        public int hashCode() {
            return Factory.class.hashCode();
        }
    }

    public ImmediateTransition(TransitionTarget target, i_2 result) {
        this.target = target;
        this.request = result;
    }

    @Override
    public void transition() {
        i_2 res = request;

        if (res instanceof p_2) {
            p_2 instance = (p_2) res;
            Drawable draw = instance.a;
            target.a();
        } else if (res instanceof f_2) {
            f_2 errorResult = (f_2) res;
            errorResult.a();
            target.onError();
        }
    }
}
