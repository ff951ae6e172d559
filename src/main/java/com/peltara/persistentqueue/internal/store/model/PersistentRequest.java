/*
 * Holds one queued request: the queue name, its serialized payload, an id that may be null, an
 * optional filename and an attempt counter. Queue and payload are fixed at construction, while the
 * id, filename and attempt count change through synchronized setters.
 */
package com.peltara.persistentqueue.internal.store.model;

/**
 * Value object describing a request held in a persistent queue.
 */
public class PersistentRequest {

    /**
     * Null until setRequestId is called when the object was built without one; equals and hashCode
     * handle null explicitly.
     */
    private Integer requestId;

    private final String queue;

    private final String request;

    private String requestFilename;

    private int numberOfAttempts;

    /**
     * Delegates to the full constructor with no filename; queue and request must be non-null,
     * because equals, hashCode and toString dereference them.
     */
    public PersistentRequest(Integer requestId,
                             String queue,
                             String request,
                             int numberOfAttempts) {
        this(requestId, queue, request, null, numberOfAttempts);
    }

    public synchronized int getNumberOfAttempts() {
        return numberOfAttempts;
    }

    public String getQueue() {
        return queue;
    }

    public String getRequest() {
        return request;
    }

    public String getRequestFilename() {
        return requestFilename;
    }

    @Override
    public synchronized boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PersistentRequest that = (PersistentRequest) o;

        // The filename plays no part in equality but the attempt count does, so the same request
        // compares unequal before and after incrementAttempts.
        if (numberOfAttempts != that.getNumberOfAttempts()) return false;
        if (requestId != null ? !requestId.equals(that.getRequestId()) : that.getRequestId() != null) return false;
        if (!queue.equals(that.queue)) return false;
        return request.equals(that.request);
    }

    public synchronized void incrementAttempts() {
        numberOfAttempts++;
    }

    @Override
    public synchronized int hashCode() {
        // Because id and attempts feed the hash, its value changes after setRequestId or
        // incrementAttempts.
        int result = requestId != null ? requestId.hashCode() : 0;
        result = 31 * result + queue.hashCode();
        result = 31 * result + request.hashCode();
        result = 31 * result + numberOfAttempts;
        return result;
    }

    @Override
    public synchronized String toString() {
        // Prints at most the first 20 payload characters and then the full length; a 50-character
        // payload shows its first 20 characters followed by " (50)", and "abc" shows "abc (3)".
        return "PersistentRequest{mId=" + requestId +
                ", mQueue=" + queue +
                ", mRequest=" + request.substring(0, Math.min(20, request.length())) + " (" + request.length() +
                "), mRequestFilename=" + requestFilename +
                ", mNumberOfAttempts=" + numberOfAttempts +
                '}';
    }

    public PersistentRequest(Integer requestId,
                             String queue,
                             String request,
                             String requestFilename,
                             int numberOfAttempts) {
        this.requestId = requestId;
        this.queue = queue;
        this.request = request;
        this.requestFilename = requestFilename;
        this.numberOfAttempts = numberOfAttempts;
    }

    public synchronized Integer getRequestId() {
        return requestId;
    }

    public synchronized void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public synchronized void setRequestFilename(String requestFilename) {
        this.requestFilename = requestFilename;
    }
}
