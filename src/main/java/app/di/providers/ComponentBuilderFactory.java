/*
 * Assembles a ProbeBehavior from a new timer, a new callback, a new result parser and a context
 * holder wrapping the given Context. Each call of createComponent builds a fresh set of these four
 * objects.
 */
package app.di.providers;

import android.content.Context;

import probe.ProbeBehavior;
import probe.ProbeCallback;
import probe.ProbeContextHolder;
import probe.ProbeResultParser;
import probe.ProbeTimer;

public final class ComponentBuilderFactory {
   public static ProbeBehavior createComponent(Context context) {
      ProbeTimer timer = new ProbeTimer();
      ProbeCallback callback = new ProbeCallback();
      ProbeResultParser resultParser = new ProbeResultParser();
      ProbeContextHolder contextHolder = new ProbeContextHolder(context);
      return new ProbeBehavior(timer, callback, resultParser, contextHolder);
   }
}
