/*
 * A final class that declares no members at all.
 */
package com.peltara.plugin.lmscommons.utils;

public final class LmsCommonsConstants
{
}
