/*
 * Relays every broadcast it receives to InstallReceiverService. It copies the intent, keeping its
 * action, data and extras, and points the copy at that service before starting it.
 */
package com.peltara.appssecurity.security;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Forwards the received broadcast to {@link InstallReceiverService}.
 */
public class InstallReceiver extends BroadcastReceiver
{
  @SuppressLint("UnsafeProtectedBroadcastReceiver")
  @Override
  public void onReceive(Context context, Intent sourceIntent) {
    Intent launchIntent = new Intent(sourceIntent);
    launchIntent.setClass(context, InstallReceiverService.class);
    context.startService(launchIntent);
  }
}
