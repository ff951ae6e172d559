package actions;

/**
 * An enum representing possible registration status updates
 *
 */
public enum RegistrationStatus {
    /** Registration is in progress */
    IN_PROGRESS("inprogress"),
    /** Registration is finished */
    FINISHED("finished"),
    /** Error occurred during registration */
    ERROR("error"),
    /** Registration not in progress */
    NONE("none");

    /**
     * Set once per constant when the enum loads.
     */
    private String mAnonymousRegistrationResultType;

    /**
     * Each constant keeps a lowercase text form alongside its name.
     */
    RegistrationStatus(String mAnonymousRegistrationResultType) {
        this.mAnonymousRegistrationResultType = mAnonymousRegistrationResultType;
    }
}
