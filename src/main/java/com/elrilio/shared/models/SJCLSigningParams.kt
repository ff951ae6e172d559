/*
 * Parses a JSON string into signing parameters, turning the Base64 fields into byte arrays and the
 * numeric fields into ints.
 */
package com.elrilio.shared.models

import android.util.Base64
import com.elrilio.shared.interfaces.ISJCLSigningParams
import org.json.JSONObject

class SJCLSigningParams(dataString: String): ISJCLSigningParams{
  override lateinit var iv: ByteArray
  override val salt: ByteArray
  override val ct: ByteArray
  /**
   * cipher and mode are never read from the JSON here, so both stay null.
   */
  override var cipher: String? = null
    private set
  override var mode: String? = null
    private set
  override val ks: Int
  override val v: Int
  override val iter: Int
  override val ts: Int

  init {
    // getString and getInt throw JSONException on a missing or mistyped key, so construction fails
    // on incomplete input.
    val SigningParamsObject = JSONObject(dataString)

    this.iv = Base64.decode(SigningParamsObject.getString("iv"), Base64.DEFAULT)
    this.salt = Base64.decode(SigningParamsObject.getString("salt"), Base64.DEFAULT)
    this.ct = Base64.decode(SigningParamsObject.getString("ct"), Base64.DEFAULT)
    this.v = SigningParamsObject.getInt("v")
    this.iter = SigningParamsObject.getInt("iter")
    this.ks = SigningParamsObject.getInt("ks")
    this.ts = SigningParamsObject.getInt("ts")
  }

}
