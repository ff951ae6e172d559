/*
 * Drains file events from an INotifySession on its own thread: each successful read fills the
 * session buffer, and every event parsed from that buffer is wrapped in a FileEventTask and handed
 * to the FsmCore. A nonzero read result ends the loop. If the session was not stopped by then, the
 * failure is logged and shutdown is handed to a fresh thread running StopFsmTask.
 */
package com.peltara.fsm.core;

import com.peltara.shaded.slf4j.Logger;

import app.watch.FsmCore;

import app.filemonitor.FileEventTask;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import com.peltara.shaded.slf4j.LoggerFactory;

public final class INotifyProcessor implements Runnable {

    public static final Logger LOG = LoggerFactory.getLogger(INotifyProcessor.class.getName());

    public final INotifySession session;
    public final FsmCore fsm;

    public INotifyProcessor(FsmCore fsm, INotifySession session) {
        this.fsm = fsm;
        this.session = session;
    }

    @Override
    public final void run() {
        INotifySession session = this.session;
        FsmCore fsm = this.fsm;
        int readResult;

        // A result of 0 means the read succeeded; any other value leaves the loop and is kept for
        // the error log below.
        while ((readResult = session.readEvents()) == 0) {
            ByteBuffer buffer = session.buffer;

            while (buffer.hasRemaining()) {
                try {
                    INotifyEvent event;
                    try {
                        // Calling clear through the Buffer type binds to the Buffer method, which
                        // avoids depending on the ByteBuffer override that newer Java versions
                        // add.
                        event = INotifyEvent.parse(buffer);
                    } catch (INotifyEvent.INotifyEventParseException e) {
                        // Drop the unparsable rest of the buffer so it is not read again
                        ((Buffer) buffer).clear().limit(0);
                        // Rethrown so the outer catch logs it; the inner loop then exits because
                        // the limit is now 0, so any events after the bad one are discarded too.
                        throw e;
                    }
                    fsm.submitTask(new FileEventTask(fsm, event));
                } catch (INotifyEvent.INotifyEventParseException e) {
                    LOG.error("Error parsing INotifyEvent from buffer", e);
                }
            }
        }

        if (!session.isStopped()) {
            LOG.error("INotify processing failed with error {}, stopping FSM", readResult);

            // Stop the FSM on a separate thread
            Thread t = new Thread(new StopFsmTask(fsm));
            // run returns right after starting this thread, so the processor thread never waits
            // for stop to finish.
            t.start();
        }
    }

    public static final class StopFsmTask implements Runnable {

        public final FsmCore fsm;

        public StopFsmTask(FsmCore fsm) {
            this.fsm = fsm;
        }

        @Override
        public final void run() {
            FsmCore fsm = this.fsm;

            fsm.stop(false);
            // Fails fast if the security context is missing
            fsm.fileSecurityContext.getClass();
        }
    }
}
