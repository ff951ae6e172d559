/*
 * Three scam labels are a sealed hierarchy of final nested classes: ScamsFakeCoupon, ScamsGiveaway
 * and ScamsMoneyFlipping. Each offers a shared INSTANCE, its own name as the string form, a fixed
 * hash and equality by class alone, so any two objects of one label are interchangeable.
 */
package app.calbetra;

public abstract sealed class ScamType permits ScamType.ScamsFakeCoupon, ScamType.ScamsGiveaway, ScamType.ScamsMoneyFlipping {
    public ScamType() {
    }
    
    public static final class ScamsFakeCoupon extends ScamType {
        public static final ScamsFakeCoupon INSTANCE = new ScamsFakeCoupon();
        
        public String toString() {
            return "ScamsFakeCoupon";
        }
        
        public int hashCode() {
            return -1343359892;
        }
        
        public boolean equals(final Object other) {
            if (this == other) return true;
            // The instanceof check returns false for null and for the other two scam labels.
            if (!(other instanceof ScamsFakeCoupon)) return false;
            
            return true;
        }
    }
    
    public static final class ScamsGiveaway extends ScamType {
        public static final ScamsGiveaway INSTANCE = new ScamsGiveaway();
        
        public String toString() {
            return "ScamsGiveaway";
        }
        
        /**
         * The three constants here differ, so the labels hash apart.
         */
        public int hashCode() {
            return 692468304;
        }
        
        public boolean equals(final Object other) {
            if (this == other) return true;
            if (!(other instanceof ScamsGiveaway)) return false;
            
            return true;
        }
    }
    
    public static final class ScamsMoneyFlipping extends ScamType {
        /**
         * Reuse this instance rather than constructing new ones; either way the objects compare
         * equal.
         */
        public static final ScamsMoneyFlipping INSTANCE = new ScamsMoneyFlipping();
        
        public String toString() {
            return "ScamsMoneyFlipping";
        }
        
        public int hashCode() {
            return -2022783474;
        }
        
        public boolean equals(final Object other) {
            if (this == other) return true;
            if (!(other instanceof ScamsMoneyFlipping)) return false;
            
            return true;
        }
    }
}
