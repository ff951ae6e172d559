package com.peltara.acquisition;

/**
 * A predicate over item positions. No valid range of positions is set here.
 */
public interface PositionFilter {

    /**
     * Return true if the item at this position is accepted
     * @param position The position of the item being tested
     */
    public boolean accepts(int position);
}
