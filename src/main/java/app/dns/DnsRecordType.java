/*
 * Enumerates three DNS record types: A, NS and TXT, in that order.
 */
package app.dns;

public enum DnsRecordType {
    A,
    NS,
    TXT
}
