/*
 * Callback that receives one PrivateDnsFailure cause per reported failure.
 */
package privatedns;

public interface PrivateDnsFailureListener {

    void onPrivateDnsFailure(PrivateDnsFailure error);
}
