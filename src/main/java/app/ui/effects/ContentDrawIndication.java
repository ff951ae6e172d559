/*
 * An Indication that adds no visual feedback: a returns one shared drawer, and that drawer only
 * draws the underlying content.
 */
package app.ui.effects;

import androidx.compose.foundation.Indication;
import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;

public final class ContentDrawIndication implements Indication {
    public static final ContentDrawIndication INSTANCE = new ContentDrawIndication();

    public static final class NoIndicationInstance implements ContentDrawer {
        public static final NoIndicationInstance INSTANCE = new NoIndicationInstance();

        @Override // app.ui.effects.ContentDrawer
        public final void drawContent(ContentDrawScope contentDrawScope) {
            contentDrawScope.drawContent();
        }
    }

    @Override // androidx.compose.foundation.Indication
    public final ContentDrawer a(InteractionSource interactionSource, Composer composer) {
        // interactionSource is never read, so presses or focus cannot change what is drawn; the t
        // and G calls on composer stay paired around the lookup.
        composer.t(285654452);
        NoIndicationInstance noIndicationInstance = NoIndicationInstance.INSTANCE;
        composer.G();
        return noIndicationInstance;
    }
}
