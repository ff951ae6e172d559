/*
 * r4.f_2 implementation whose a() does nothing.
 */
package app.calls.dashboard;

public final class EmptyCallback implements r4.f_2 {

	@Override
    public final void a() {
		// empty callback
    }
}
