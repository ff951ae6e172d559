package net.selleria;

public enum ProbeType {

    /**
     * Expects an HTTP 204 response with an empty body.
     */
    GOOGLE {
        @Override
        public Detector getDetector() {
            return new NoContentProbe("http://connectivitycheck.android.com/generate_204");
        }
    },

    /**
     * Expects an HTTP 200 response whose body contains "Success" twice.
     */
    APPLE {
        @Override
        public Detector getDetector() {
            return new SuccessBodyProbe("http://captive.apple.com/");
        }
    };

    /**
     * Each call builds a new detector, so no probe state is shared between callers.
     */
    public abstract Detector getDetector();

}
