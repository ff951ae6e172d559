package dalmero;

import app.init2.Provider;
import com.att.mobilesecurity.ui.dalmero.DalmeRoEducationActivity;

/**
 * Injection contract for DalmeRoEducationActivity; the nested subcomponent builder gives its
 * component.
 */
public interface DalmeRoEducationInjector {
    void inject(DalmeRoEducationActivity dalmeRoEducationActivity);

    public interface DalmeRoEducationSubcomponent extends Provider<DalmeRoEducationInjector> {
    }
}
