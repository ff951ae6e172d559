/*
 * Profile with no fields: any two instances are equal, toString prints null fields, and hashCode
 * throws NullPointerException.
 */
package com.telteno.ucf.domain.app

class UserProfile {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is UserProfile
    }

    override fun hashCode(): Int = throw NullPointerException()

    override fun toString(): String = "UserProfile(type=null, name=null)"
}
