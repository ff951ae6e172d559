/*
 * Six operations, each returning a NotificationModel: enable, disable and remove take a
 * HiyaPayload, while load, observe and refresh take nothing.
 */
package app.hiya.push;

import app.notify.model.NotificationModel;

public interface FlowProvider {
    NotificationModel disable(HiyaPayload hiyaPayload);

    NotificationModel enable(HiyaPayload hiyaPayload);

    NotificationModel load();

    NotificationModel observe();

    NotificationModel refresh();

    NotificationModel remove(HiyaPayload hiyaPayload);
}
