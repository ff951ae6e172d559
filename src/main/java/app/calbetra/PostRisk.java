/*
 * Four post risk labels are modelled as a sealed class hierarchy whose final nested subclasses
 * each hold a shared INSTANCE. Two of the labels concern hacked-account posts, one incoming and
 * one by the account itself, and two concern risky image or name changes. Each class returns its
 * own name from toString, gives a fixed hashCode and counts any object of the same class as equal,
 * so value comparisons and hashed collections treat all instances of one label as a single value.
 */
package app.calbetra;

public abstract sealed class PostRisk permits PostRisk.HackedAccountIncomingPost, PostRisk.HackedAccountSelfPost, PostRisk.RiskyImageChange, PostRisk.RiskyNameChange {
    public PostRisk() {
    }
    
    public static final class HackedAccountIncomingPost extends PostRisk {
        /**
         * A shared instance; equality does not depend on identity, so new instances behave the
         * same in comparisons.
         */
        public static final HackedAccountIncomingPost INSTANCE = new HackedAccountIncomingPost();
        
        public String toString() {
            return "HackedAccountIncomingPost";
        }
        
        public int hashCode() {
            return 1966784240;
        }
        
        public boolean equals(final Object other) {
            if (this == other) return true;
            // HackedAccountIncomingPost and HackedAccountSelfPost are different final classes, so
            // this test keeps the two hacked-account labels apart.
            if (!(other instanceof HackedAccountIncomingPost)) return false;
            
            return true;
        }
    }
    
    public static final class HackedAccountSelfPost extends PostRisk {
        public static final HackedAccountSelfPost INSTANCE = new HackedAccountSelfPost();
        
        public String toString() {
            return "HackedAccountSelfPost";
        }
        
        public int hashCode() {
            return 1000908822;
        }
        
        public boolean equals(final Object other) {
            if (this == other) return true;
            if (!(other instanceof HackedAccountSelfPost)) return false;
            
            return true;
        }
    }
    
    public static final class RiskyImageChange extends PostRisk {
        public static final RiskyImageChange INSTANCE = new RiskyImageChange();
        
        public String toString() {
            return "RiskyImageChange";
        }
        
        public int hashCode() {
            // A constant hash is consistent with equals because there is no state to vary between
            // instances.
            return 427970692;
        }
        
        public boolean equals(final Object other) {
            if (this == other) return true;
            if (!(other instanceof RiskyImageChange)) return false;
            
            return true;
        }
    }
    
    public static final class RiskyNameChange extends PostRisk {
        public static final RiskyNameChange INSTANCE = new RiskyNameChange();
        
        public String toString() {
            return "RiskyNameChange";
        }
        
        public int hashCode() {
            // The four constants in this class are all distinct.
            return -1812924574;
        }
        
        public boolean equals(final Object other) {
            if (this == other) return true;
            if (!(other instanceof RiskyNameChange)) return false;
            
            return true;
        }
    }
}
