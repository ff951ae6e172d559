/*
 * Forwards telemetry payloads that are Wire Message objects to the SytaraEventSender taken from
 * ServiceLocator's SenderComponent at construction. Payloads of any other class are only logged as
 * errors with their canonical class name. The TelemetryEvent argument plays no part in the
 * routing.
 */
package app.bravarix;

import com.peltara.shaded.slf4j.Logger;
import com.squareup.wire.Message;

import app.callback3.EventCallback;
import app.di.components.ServiceLocator;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.sytara.SytaraEventSender;
import app.sytara.SenderComponent;
import app.telemetry4.TelemetryEvent;

public final class SytaraPublisher<P>
   implements EventCallback<P> {
   public static final Logger logger = LoggerFactory.getLogger(SytaraPublisher.class.getName());
   public final SytaraEventSender publisher;

   public SytaraPublisher() {
      this.publisher = ServiceLocator.get(SenderComponent.class).getSender();
   }

   @Override
   public final void accept(TelemetryEvent event, P payload) {
      // isAssignableFrom also accepts every subclass of Message, so generated message types pass;
      // a null payload throws NullPointerException at getClass.
      if (Message.class.isAssignableFrom(payload.getClass())) {
         Message message = (Message)payload;
         this.publisher.send(message, false);
      } else {
         String canonicalName = payload.getClass().getCanonicalName();
         logger.error("[SytaraPublisher] unexpected class name: {}", canonicalName);
      }

   }
}
