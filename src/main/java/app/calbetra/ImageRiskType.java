/*
 * Two image risk labels, ObjectDetectionWeapons and Violence, form a sealed hierarchy. Each nested
 * final class exposes an INSTANCE, returns its own name from toString and treats any object of the
 * same class as equal, with a fixed hash for each class.
 */
package app.calbetra;

public abstract sealed class ImageRiskType permits ImageRiskType.ObjectDetectionWeapons, ImageRiskType.Violence {
    public ImageRiskType() {
    }
    
    public static final class ObjectDetectionWeapons extends ImageRiskType {
        public static final ObjectDetectionWeapons INSTANCE = new ObjectDetectionWeapons();
        
        public String toString() {
            return "ObjectDetectionWeapons";
        }
        
        public int hashCode() {
            return -438529541;
        }
        
        public boolean equals(final Object other) {
            if (this == other) return true;
            if (!(other instanceof ObjectDetectionWeapons)) return false;
            
            return true;
        }
    }
    
    public static final class Violence extends ImageRiskType {
        public static final Violence INSTANCE = new Violence();
        
        public String toString() {
            return "Violence";
        }
        
        public int hashCode() {
            return -1021294299;
        }
        
        public boolean equals(final Object other) {
            if (this == other) return true;
            // The instanceof test rejects null and ObjectDetectionWeapons, so the two labels never
            // compare equal.
            if (!(other instanceof Violence)) return false;
            
            return true;
        }
    }
}
