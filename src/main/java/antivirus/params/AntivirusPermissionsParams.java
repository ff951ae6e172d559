/*
 * Immutable holder for one permission flag; equality, hashing and the text form all come from that
 * flag alone, so two instances with the same flag compare equal.
 */
package antivirus.params;

public final class AntivirusPermissionsParams {
    public final boolean permissionsGranted;
    
    public AntivirusPermissionsParams(boolean permissionsGranted) {
        this.permissionsGranted = permissionsGranted;
    }
    
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            if (other instanceof AntivirusPermissionsParams) {
                AntivirusPermissionsParams params = (AntivirusPermissionsParams) other;
                return this.permissionsGranted == params.permissionsGranted;
            }
            
            return false;
        }
    }
    
    public final int hashCode() {
        // Maps true to 1 and false to 0, which stays consistent with equals because equals also
        // compares only the flag.
        return this.permissionsGranted ? 1 : 0;
    }
    
    public final String toString() {
        return "AntivirusPermissionsParams(permissionsGranted=" + this.permissionsGranted + ')';
    }
}
