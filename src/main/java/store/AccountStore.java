package store;

/**
 * The store of the account's state that a features repository keeps (FeaturesRepository.getAccountStore);
 * nothing in the program calls its members.
 */
public interface AccountStore {
}
