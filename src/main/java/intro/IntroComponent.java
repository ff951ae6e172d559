/*
 * Component exposing the intro view model. Its builder's create method takes an IoUtils instance
 * and returns the component.
 */
package intro;

import app.init2.Provider;
import app.work.IoUtils;

public interface IntroComponent {

    IntroViewModel getViewModel();

    interface IntroComponentBuilder extends Provider<IntroComponent> {

        IntroComponent create(IoUtils activity);

    }

}
