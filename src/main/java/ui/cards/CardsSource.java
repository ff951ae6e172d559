/*
 * Exposes monitored-company cards as a stream of notification-wrapped lists.
 */
package ui.cards;

import java.util.List;

import rx.Observable;

import reactive.observers.Notification2;

public interface CardsSource {
    Observable<Notification2<List<MonitoredCompany>>> observeCards();
}
