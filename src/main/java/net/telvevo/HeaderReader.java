/*
 * BufferReader subclass that adds no members and reads through the inherited readShort.
 */
package net.telvevo;

public final class HeaderReader extends BufferReader {
}
