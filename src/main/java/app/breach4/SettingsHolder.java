/*
 * Mutable holder whose single public field starts null until assigned.
 */
package app.breach4;

import app.peltevex.BreachNewsCenterItem;

public final class SettingsHolder {
    public BreachNewsCenterItem settings;
}
