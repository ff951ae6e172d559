/*
 * Extends ApplicationProvider with one inject method for each of four Android entry points: the
 * device admin receiver, the device settings receiver, the scheduler receiver and the scheduler
 * service.
 */
package app.provider2;

import com.peltara.DeviceAdminReceiver;
import com.peltara.plugin.lmscommons.devicesettings.DeviceSettingsReceiver;
import com.peltara.scheduler.SchedulerReceiver;
import com.peltara.scheduler.SchedulerService;

import app.config2.ApplicationProvider;

public interface ReceiverInjector extends ApplicationProvider {
	void injectDeviceAdminReceiver(DeviceAdminReceiver deviceAdminReceiver);
	void injectDeviceSettingsReceiver(DeviceSettingsReceiver deviceSettingsReceiver);
	void injectSchedulerReceiver(SchedulerReceiver schedulerReceiver);
	void injectSchedulerService(SchedulerService schedulerService);
}
