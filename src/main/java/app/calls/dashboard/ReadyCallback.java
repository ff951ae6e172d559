/*
 * r4.f_2 implementation built from an r4.g_2; its a() does nothing.
 */
package app.calls.dashboard;

public final class ReadyCallback implements r4.f_2 {

	public ReadyCallback(r4.g_2 presenter) {

    }

	@Override
    public final void a() {
		// empty callback
    }
}
