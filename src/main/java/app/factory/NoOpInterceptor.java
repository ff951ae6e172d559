/*
 * Task2 whose execute() does nothing, so calling it has no effect.
 */
package app.factory;

import com.peltara.restclient.Task2;

public final class NoOpInterceptor implements Task2 {
    @Override
    public void execute() {

    }
}
