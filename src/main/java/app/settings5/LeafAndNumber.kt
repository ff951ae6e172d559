/*
 * Holds an authentication leaf together with a phone number that may be null.
 */
package app.settings5

import com.att.mobilesecurity.ui.authentication.leaf.AuthenticationLeaf

class LeafAndNumber(val leaf: AuthenticationLeaf, val number: String?)
