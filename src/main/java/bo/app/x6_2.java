package bo.app;

import com.braze.events.IEventSubscriber;

/**
 * One subscriber class serves two events; the int chosen at construction fixes which handler it
 * calls.
 */
public final class x6_2 implements IEventSubscriber {

	public final int a;
	public final a1_2 b;

	@Override
	public final void trigger(Object arg) {
		int type = a;
		final a1_2 dispatcher = this.b;
		// The type chosen at construction selects the handler for the event
		switch (type) {
			case 0: {
				a1_2.o(dispatcher, (f6_2) arg);
				return;
			}
			// Every type other than 0 lands here, so arg must be an m6_2 or the cast throws.
			default: {
				a1_2.r(dispatcher, (m6_2) arg);
				return;
			}
		}
	}

	public x6_2(a1_2 dispatcher, int type) {
		this.a = type;
		this.b = dispatcher;
	}
}
