/*
 * Five severity levels, Critical, High, Info, Low and Medium, are nested final subclasses of an
 * abstract SeverityLevel, each with a shared INSTANCE. SeverityLevel is not sealed and has a
 * public constructor, so classes beyond these five may extend it, and a switch over it needs a
 * default branch. Each level returns its name from toString, uses a fixed hash and treats any
 * object of the same class as equal. Nothing here ranks one level above another, so ordering
 * levels needs a separate mapping.
 */
package app.calbetra;

public abstract class SeverityLevel {
    /**
     * Public and unsealed, so extending SeverityLevel is not limited to the nested classes.
     */
    public SeverityLevel() {
    }
    
    public static final class Critical extends SeverityLevel {
        public static final Critical INSTANCE = new Critical();
        
        public String toString() {
            return "Critical";
        }
        
        public int hashCode() {
            return 1523851651;
        }
        
        public boolean equals(final Object other) {
            if (this == other) return true;
            // Equality is by exact class, so Critical never equals High even though both are
            // severities.
            if (!(other instanceof Critical)) return false;
            
            return true;
        }
    }
    
    public static final class High extends SeverityLevel {
        public static final High INSTANCE = new High();
        
        public String toString() {
            return "High";
        }
        
        public int hashCode() {
            return 53614982;
        }
        
        public boolean equals(final Object other) {
            if (this == other) return true;
            if (!(other instanceof High)) return false;
            
            return true;
        }
    }
    
    public static final class Info extends SeverityLevel {
        public static final Info INSTANCE = new Info();
        
        public String toString() {
            return "Info";
        }
        
        /**
         * The five hash constants in this class are all different.
         */
        public int hashCode() {
            return 53649554;
        }
        
        public boolean equals(final Object other) {
            if (this == other) return true;
            if (!(other instanceof Info)) return false;
            
            return true;
        }
    }
    
    public static final class Low extends SeverityLevel {
        public static final Low INSTANCE = new Low();
        
        public String toString() {
            return "Low";
        }
        
        public int hashCode() {
            return 1941396208;
        }
        
        public boolean equals(final Object other) {
            if (this == other) return true;
            if (!(other instanceof Low)) return false;
            
            return true;
        }
    }
    
    public static final class Medium extends SeverityLevel {
        public static final Medium INSTANCE = new Medium();
        
        public String toString() {
            return "Medium";
        }
        
        public int hashCode() {
            return 123757145;
        }
        
        public boolean equals(final Object other) {
            if (this == other) return true;
            // With no fields, a matching class is all that equality requires.
            if (!(other instanceof Medium)) return false;
            
            return true;
        }
    }
}
