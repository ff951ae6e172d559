/*
 * Abstract BaseScreen subtype that declares no members of its own.
 */
package app.ui.animation;

import app.ui.transition.BaseScreen;

public abstract class BaseSlideTransition extends BaseScreen {
}
