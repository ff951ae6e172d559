/*
 * Four link risk labels are held in a sealed hierarchy: MalwareLink, PhishingLink, SpamLink and
 * SuspiciousLink. Each is a final nested class with a shared INSTANCE, a toString giving its name,
 * a constant hashCode and an equals that checks only the class. Instances can therefore be used
 * directly as map keys or set members, and a pattern switch over LinkRiskType can be exhaustive.
 */
package app.calbetra;

public abstract sealed class LinkRiskType permits LinkRiskType.MalwareLink, LinkRiskType.PhishingLink, LinkRiskType.SpamLink, LinkRiskType.SuspiciousLink {
    public LinkRiskType() {
    }
    
    public static final class MalwareLink extends LinkRiskType {
        /**
         * Reuse this instance; a separately constructed MalwareLink still equals it and has the
         * same hash.
         */
        public static final MalwareLink INSTANCE = new MalwareLink();
        
        public String toString() {
            return "MalwareLink";
        }
        
        public int hashCode() {
            return -1922216344;
        }
        
        public boolean equals(final Object other) {
            if (this == other) return true;
            // Only the type is checked, so equality holds for any MalwareLink, and it is false for
            // null.
            if (!(other instanceof MalwareLink)) return false;
            
            return true;
        }
    }
    
    public static final class PhishingLink extends LinkRiskType {
        public static final PhishingLink INSTANCE = new PhishingLink();
        
        public String toString() {
            return "PhishingLink";
        }
        
        public int hashCode() {
            return 662650589;
        }
        
        public boolean equals(final Object other) {
            if (this == other) return true;
            if (!(other instanceof PhishingLink)) return false;
            
            return true;
        }
    }
    
    public static final class SpamLink extends LinkRiskType {
        public static final SpamLink INSTANCE = new SpamLink();
        
        public String toString() {
            return "SpamLink";
        }
        
        public int hashCode() {
            // The four constants in this class all differ, so each label hashes apart from the
            // others.
            return -938325878;
        }
        
        public boolean equals(final Object other) {
            if (this == other) return true;
            if (!(other instanceof SpamLink)) return false;
            
            return true;
        }
    }
    
    public static final class SuspiciousLink extends LinkRiskType {
        public static final SuspiciousLink INSTANCE = new SuspiciousLink();
        
        public String toString() {
            return "SuspiciousLink";
        }
        
        public int hashCode() {
            // The returned value never changes, so a SuspiciousLink used as a hash key stays in
            // the same bucket.
            return -165869218;
        }
        
        public boolean equals(final Object other) {
            if (this == other) return true;
            if (!(other instanceof SuspiciousLink)) return false;
            
            return true;
        }
    }
}
