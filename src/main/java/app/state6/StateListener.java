/*
 * Declares a single callback through which a CardItemClickHandler state is delivered.
 */
package app.state6;

import app.cards.CardItemClickHandler;

public interface StateListener {

  void notifyState(CardItemClickHandler state);

}
