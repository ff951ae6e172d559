package app.push;

/** Settings holder handed to the push registration client; it carries no state. */
public final class RegistrationConfig {
  public RegistrationConfig() {}

  /**
   * The int argument is ignored; both constructors build the same empty holder.
   */
  public RegistrationConfig(int value) {}
}
