/*
 * Wraps one user response so it can run later as an RxJava Action0; calling it hands the response
 * to the publisher's shared sender with the same false flag the publisher passes for its own
 * events.
 */
package com.peltara.safebrowsingcore.internal;

import com.peltara.briletro.messages.safe_browsing.URLUserResponse;
import rx.functions.Action0;

public final class ResponseSubmitAction implements Action0
{
    public final SafeBrowsingEventPublisher publisher;
    public final URLUserResponse response;

    public ResponseSubmitAction(final SafeBrowsingEventPublisher publisher,
                                final URLUserResponse response)
    {
        this.publisher = publisher;
        this.response = response;
    }

    @Override
    public final void call()
    {
        publisher.responseService.send(response, false);
    }
}
