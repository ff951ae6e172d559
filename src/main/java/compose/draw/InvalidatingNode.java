package compose.draw;

import a2.l_2;

/** A drawing node that can be invalidated. */
public interface InvalidatingNode extends l_2 {
	
	/**
	 * Implementers decide what state is discarded; callers get nothing back.
	 */
	public void invalidate();
}
