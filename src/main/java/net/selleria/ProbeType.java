package net.selleria;

public enum ProbeType {

    /**
     * Expects an HTTP 204 response with an empty body.
     */
    GOOGLE {
        @Override
        public Detector getDetector() {
            return new NoContentProbe(probeUrl("http://connectivitycheck.android.com/generate_204"));
        }
    },

    /**
     * Expects an HTTP 200 response whose body contains "Success" twice.
     */
    APPLE {
        @Override
        public Detector getDetector() {
            return new SuccessBodyProbe(probeUrl("http://captive.apple.com/"));
        }
    };

    /**
     * Each call builds a new detector, so no probe state is shared between callers.
     */
    public abstract Detector getDetector();

    /**
     * The endpoint's address, unless the system property "networksecurity.probe." plus the type's
     * name (for example networksecurity.probe.GOOGLE) points it elsewhere, such as at a server on
     * this machine.
     */
    String probeUrl(String url) {
        return System.getProperty("networksecurity.probe." + name(), url);
    }

}
