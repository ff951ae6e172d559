/*
 * Value object for a queued request: the queue name and request text are fixed, while the id, file
 * name and attempt count can change after construction. Reads of the id and attempt count,
 * equality, hashing and toString all lock on the instance.
 */
package persistence;

/**
 * A simple data object that represents a persistent request.
 */
public final class PersistentRequest {

    /**
     * support members for the persistence of each entry.
     */
    public Integer mId; // the id of the request in the persistence
    public final String mQueue; // the queue it should use

    /**
     * actual request data
     */
    public final String mRequest; // the request itself
    /**
     * Left out of equals and hashCode, so two requests that differ only in file name compare
     * equal.
     */
    public String mRequestFilename;

    /**
     * count of the number of attempts the request has been sent out
     */
    public int mNumberOfAttempts;

    public PersistentRequest(final Integer id, final String queue, final String request, final String requestFilename, final int numberOfAttempts ) {
        mId = id;
        mQueue = queue;
        mRequest = request;
        mRequestFilename = requestFilename;
        mNumberOfAttempts = numberOfAttempts;
    }

    public final synchronized Integer getId() {
        return mId;
    }
    public final synchronized int getNumberOfAttempts() {
        return mNumberOfAttempts;
    }

    @Override
    public final boolean equals( final Object o ) {
        boolean result;
        // The queue and request strings must be non-null, because they are dereferenced here and
        // in hashCode and toString without checks.
        synchronized( this ) {
            if ( this == o ) {
                result = true;
            }
            else if ( o == null || getClass() != o.getClass() ) {
                result = false;
            }
            else {
                final PersistentRequest that = (PersistentRequest)o;

                if ( mNumberOfAttempts != that.getNumberOfAttempts() ) {
                    result = false;
                }
                else if ( mId != null ? !mId.equals(that.getId()) : that.getId() != null) {
                    result = false;
                }
                else if ( !mQueue.equals(that.mQueue) ) {
                    result = false;
                }
                else {
                    result = mRequest.equals(that.mRequest);
                }
            }
        }
        return result;
    }

    @Override
    public final synchronized int hashCode() {
        // Because id and attempt count are mutable, changing them alters the hash, so they should
        // not change while the instance is stored in a hash set or used as a map key.
        int result = mId != null ? mId.hashCode() : 0;
        result = 31 * result + mQueue.hashCode();
        result = 31 * result + mRequest.hashCode();
        result = 31 * result + mNumberOfAttempts;
        return result;
    }

    @Override
    public final synchronized String toString() {
        return "PersistentRequest{" +
                "mId=" + mId +
                ", mQueue=" + mQueue +
                ", mRequest=" + mRequest.substring( 0, Math.min( mRequest.length(), 20 ) ) + " (" + mRequest.length() + ")" +
                ", mRequestFilename=" + mRequestFilename +
                ", mNumberOfAttempts=" + mNumberOfAttempts +
                '}';
    }
}
