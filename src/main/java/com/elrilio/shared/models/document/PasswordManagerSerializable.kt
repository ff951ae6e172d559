/*
 * Empty open root class with no state, extended by PasswordManagerDocument.
 */
package com.elrilio.shared.models.document

open class PasswordManagerSerializable {
}
