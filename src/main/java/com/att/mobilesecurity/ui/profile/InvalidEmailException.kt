/*
 * Unchecked exception type carrying no message or cause of its own.
 */
package com.att.mobilesecurity.ui.profile

class InvalidEmailException : RuntimeException()
