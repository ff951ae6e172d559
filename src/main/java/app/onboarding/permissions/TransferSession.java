package app.onboarding.permissions;

import app.errors2.SmsDetail;

import vt0.m1_2;
import vt0.z0_2;

public interface TransferSession {
   TransferStatus getStatus();

   z0_2 start();

   z0_2 send(SmsDetail detail);

   m1_2 observeProgress();

   /**
    * cancel returns its result directly rather than through an observable.
    */
   CancelResult cancel();

   m1_2 observeResult();
}
