package updates;

/**
 * The security settings' update area.
 */
public interface UpdateSettings {
}
