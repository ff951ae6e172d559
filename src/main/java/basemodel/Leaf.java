/*
 * Empty Middle subclass; both constructors pass zero to Middle's int constructor.
 */
package basemodel;

public class Leaf extends Middle {
  public Leaf() {
    super(0);
  }
  
  public Leaf(int flags) {
    super(0);
  }
}
