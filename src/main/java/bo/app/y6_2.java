package bo.app;

import com.braze.events.IEventSubscriber;

public final class y6_2 implements IEventSubscriber {

	public final int a;
	public final a1_2 b;

	@Override
	public final void trigger(Object arg) {
		int type = a;
		final a1_2 dispatcher = this.b;
		// The type chosen at construction selects the handler for the event
		switch (type) {
			case 0: {
				a1_2.c(dispatcher, (x_2) arg);
				return;
			}
			// Every type other than 0 lands here, so arg must be a d3_2 or the cast throws.
			default: {
				a1_2.f(dispatcher, (d3_2) arg);
				return;
			}
		}
	}

	public y6_2(a1_2 dispatcher, int type) {
		this.a = type;
		this.b = dispatcher;
	}
}
