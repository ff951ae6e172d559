package acquisition.priority;

/**
 * Declares a yes/no check that decides from a single int whether something is allowed.
 */
public interface QuotaPredicate {
    boolean isAllowed(int i);
}
