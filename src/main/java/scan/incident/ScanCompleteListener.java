/*
 * Contract with a single completion callback, plus a nested implementation whose onComplete does
 * nothing.
 */
package scan.incident;

 public interface ScanCompleteListener {

    void onComplete();

    final class NoOpScanListener implements ScanCompleteListener {

        @Override
        public void onComplete() {
            // no op
        }

    }
}
