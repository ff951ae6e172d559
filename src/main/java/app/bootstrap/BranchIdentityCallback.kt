/*
 * Reports the outcome of setting the Branch identity. Success is only logged, while an error
 * clears the owner's branchIdentitySet flag and logs the error's c field as text.
 */
package app.bootstrap

import org.json.JSONObject
import branchsdk.BranchClient
import xo0.f_2

class BranchIdentityCallback(
    val owner: BranchManager,
    l: Long,
) : BranchClient.IdentityCallback {

    override fun onIdentityResult(json: JSONObject?, error: f_2?) {
        if (error == null) {
            owner.logger.info("Branch identity set successfully")
        } else {
            owner.branchIdentitySet.set(false)
            owner.logger.error("Failed to set Branch identity: {}", error.c as String?)
        }
    }
}
