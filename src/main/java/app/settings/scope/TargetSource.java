package app.settings.scope;

import java.util.List;

import rx.Observable;

/**
 * Interface that indicates an object is intended to find {@link SettingsTarget}s for change
 * observation
 */
public interface TargetSource {

    List<? extends SettingsTarget> getTargets();

    /**
     * Void emissions carry no value and only signal that a target changed.
     */
    Observable<Void> observeChanges();
}
