/*
 * A scan job over a given root directory that always reports the EICAR kind.
 */
package app.scan4;

import java.io.File;

public final class ElroRioUiState extends ScanJob {
    public ElroRioUiState(File root) {
        super(root);
    }

    @Override
    public final JobKind getKind() {
        return JobKind.EICAR;
    }

}
