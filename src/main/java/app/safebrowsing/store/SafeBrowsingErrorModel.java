/*
 * Immutable value describing one safe browsing error: its type, optional detail, hostname, ip and
 * encrypted DNS URL, and a count. Equality and hashing cover all six fields, with null strings
 * treated as equal to each other. equals accepts any SafeBrowsingError by reading its getters. The
 * nested Builder collects the fields and refuses to build until both type and count are set.
 */
package app.safebrowsing.store;


import app.animation.Messages;

import metrics.SafeBrowsingErrorType;

public final class SafeBrowsingErrorModel extends SafeBrowsingError {
    public final SafeBrowsingErrorType type;
    public final String detail;
    public final String hostname;
    public final String ip;
    public final int count;
    public final String encryptedDnsUrl;

    public SafeBrowsingErrorModel(SafeBrowsingErrorType type, String detail, String hostname, String ip, int count,
            String encryptedDnsUrl) {
        this.type = type;
        this.detail = detail;
        this.hostname = hostname;
        this.ip = ip;
        this.count = count;
        this.encryptedDnsUrl = encryptedDnsUrl;
    }

    @Override
    public final int getCount() {
        return count;
    }

    @Override
    public final String getDetail() {
        return detail;
    }

    @Override
    public final String getEncryptedDnsUrl() {
        return encryptedDnsUrl;
    }

    @Override
    public final String getHostname() {
        return hostname;
    }

    @Override
    public final String getIp() {
        return ip;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof SafeBrowsingError) {
            SafeBrowsingError other = (SafeBrowsingError) o;
            // Compares through the other object's getters, so another SafeBrowsingError
            // implementation with the same values counts as equal; type is dereferenced directly
            // and must be non-null here.
            return type.equals(other.getType())
                    && (detail == null ? other.getDetail() == null : detail.equals(other.getDetail()))
                    && (hostname == null ? other.getHostname() == null : hostname.equals(other.getHostname()))
                    && (ip == null ? other.getIp() == null : ip.equals(other.getIp()))
                    && count == other.getCount()
                    && (encryptedDnsUrl == null ? other.getEncryptedDnsUrl() == null
                            : encryptedDnsUrl.equals(other.getEncryptedDnsUrl()));
        }
        return false;
    }

    @Override
    public final SafeBrowsingErrorType getType() {
        return type;
    }

    @Override
    public final int hashCode() {
        // Each field is XORed in and the running value is multiplied by 1000003, with null strings
        // contributing 0. count is XORed in between the ip and encryptedDnsUrl steps, so equal
        // field values give equal hashes, as equals requires.
        int hash = (type.hashCode() ^ 1000003) * 1000003;
        hash = (hash ^ (detail == null ? 0 : detail.hashCode())) * 1000003;
        hash = (hash ^ (hostname == null ? 0 : hostname.hashCode())) * 1000003;
        hash = ((hash ^ (ip == null ? 0 : ip.hashCode())) * 1000003 ^ count) * 1000003;
        return hash ^ (encryptedDnsUrl != null ? encryptedDnsUrl.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return new StringBuilder("SafeBrowsingErrorModel{type=").append(type).append(", detail=").append(detail)
                .append(", hostname=").append(hostname).append(", ip=").append(ip).append(", count=").append(count)
                .append(", encryptedDnsUrl=").append(encryptedDnsUrl).append("}").toString();
    }

    public static final class Builder extends SafeBrowsingError.Builder {
        public SafeBrowsingErrorType type;
        public String detail;
        public String hostname;
        public String ip;
        public int count;
        public String encryptedDnsUrl;
        // Bit 1 is set once the count has been given.
        public byte setFlags;

        public final SafeBrowsingErrorModel build() {
            // Only type and count are required; detail, hostname, ip and encryptedDnsUrl may stay
            // null.
            if (setFlags == 1 && type != null) {
                return new SafeBrowsingErrorModel(type, detail, hostname, ip, count, encryptedDnsUrl);
            }
            // The message names each missing property, type before count; for example, a builder
            // that only had setType called reports count.
            StringBuilder missing = new StringBuilder();
            if (type == null) {
                missing.append(" type");
            }
            if ((setFlags & 1) == 0) {
                missing.append(" count");
            }
            throw new IllegalStateException(Messages.concat("Missing required properties:", missing));
        }

        public final Builder setCount(int count) {
            this.count = count;
            // Repeated setCount calls keep the last value, and the flag stays set.
            setFlags |= 1;
            return this;
        }

        public final Builder setType(SafeBrowsingErrorType type) {
            // Rejecting null here means build's type check fails only when setType was never
            // called and the public field was not set directly.
            if (type == null) {
                throw new NullPointerException("Null type");
            }
            this.type = type;
            return this;
        }
    }
}
