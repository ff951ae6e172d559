/*
 * Root subclass with empty no-argument and int constructors, holding no state.
 */
package basemodel;

public class Middle extends Root {
  public Middle() {}
  
  public Middle(int flags) {}
}
