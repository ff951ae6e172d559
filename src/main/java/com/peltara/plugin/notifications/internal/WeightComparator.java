/*
 * Sorts NotificationModels by getNumber, highest first: comparing numbers 7 and 3 returns 3 - 7 =
 * -4, so 7 sorts ahead.
 */
package com.peltara.plugin.notifications.internal;

import app.notify.model.NotificationModel;

import java.util.Comparator;

public final class WeightComparator implements Comparator {
    public WeightComparator() {
    }

    @Override
    public final int compare(Object first, Object second) {
        NotificationModel notificationModel = (NotificationModel)first;
        return ((NotificationModel)second).getNumber() - notificationModel.getNumber();
    }
}
