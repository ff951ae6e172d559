/*
 * Gates quota checks on one selected NetworkQuotaSensor out of a set keyed by Integer, and mirrors
 * that sensor's allow state onto the gate's own ThrottleSignal. The constructor wraps each sensor
 * in a SensorSubscription registered on that sensor's signal. A change on any sensor records its
 * value and calls notifySignal, which reads only the selected subscription. All this state is
 * guarded by one lock, and the nested synchronized blocks re-enter it because Java monitors are
 * reentrant.
 */
package quota.control;

import android.annotation.SuppressLint;

import com.peltara.shaded.slf4j.Logger;

import java.util.HashMap;
import java.util.Map;

import acquisition.priority.QuotaPredicate;

import com.peltara.shaded.slf4j.LoggerFactory;

public final class SensorGate implements QuotaPredicate {
  public static final Logger LOG = LoggerFactory.getLogger(SensorGate.class.getName());

  public final ThrottleSignal signal;
  public final HashMap<Integer, SensorSubscription> subscriptions;
  public final Object lock = new Object();
  /**
   * While this is null, isAllowed returns false and notifySignal denies.
   */
  public SensorSubscription subscription; // GuardedBy(lock)

  @SuppressLint("UseSparseArrays")
  public SensorGate(final ThrottleSignal signal,
                    final HashMap<Integer, NetworkQuotaSensor> sensorMap) {
    this.signal = signal;

    subscriptions = new HashMap<>(sensorMap.size());
    for (Map.Entry<Integer, NetworkQuotaSensor> sensor : sensorMap.entrySet()) {
      subscriptions.put(sensor.getKey(), new SensorSubscription(sensor.getValue()));
    }
  }

  @Override
  public boolean isAllowed(int bytesToSend) {
    synchronized (lock) {
      // Delegating deducts bytesToSend from that sensor's quota when it has enough.
      return null != subscription && subscription.sensor.isAllowed(bytesToSend);
    }
  }

  public void notifySignal() {
    synchronized (lock) {
      boolean allowed = false;
      if (subscription != null) {
        synchronized (lock) {
          allowed = subscription.allowed;
        }
      }
      if (allowed) {
        signal.allow();
      } else {
        signal.deny();
      }
    }
  }

  /**
   * Represents subscription to a single sensor. When the sensor signals changes, SensorSubscription
   * notifies SensorGate which updates its signal.
   */
  public final class SensorSubscription implements ThrottleSignal.ThrottleListener {
    public final NetworkQuotaSensor sensor;
    public boolean allowed;

    public SensorSubscription(final NetworkQuotaSensor sensor) {
      this.sensor = sensor;
      sensor.signal.listeners.add(this);
      // Starts as true whatever the sensor's current state, until its first change arrives.
      this.allowed = true;
    }

    @Override
    public void onChanged(boolean signalValue) {
      synchronized (lock) {
        allowed = signalValue;
        notifySignal();
      }
    }
  }
}
