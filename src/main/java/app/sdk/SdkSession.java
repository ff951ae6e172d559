/*
 * Declares session lifecycle and data actions, each of which returns a FlowBuilder. It also has
 * one query that returns an AutofillSnapshot for a given action directly.
 */
package app.sdk;

import app.autofill.AutofillSnapshot;
import app.autofill.BaseAction;

import auth2.Prompt;
import auth2.SessionState;

import app.tasks.FlowBuilder;

public interface SdkSession {
    FlowBuilder start();

    FlowBuilder stop();

    FlowBuilder pause();

    FlowBuilder resume();

    FlowBuilder setTenant(String tenant);

    FlowBuilder clear();

    AutofillSnapshot query(BaseAction action);

    FlowBuilder cancel();

    FlowBuilder submit(SessionState.Grouped scanData);

    FlowBuilder process(Prompt scanData);
}
