/*
 * Checked exception carrying a message, thrown when the skeleton worker or cache cannot be set up.
 */
package com.telteno.ufo.skeleton;

public final class SkeletonException extends Exception
{
	public SkeletonException(String message)
	{
	    super(message);
    }
}
