package hamburger;

/**
 * A screen component that can build the hamburger menu button's component.
 */
public interface HamburgerMenuComponentProvider {
    HamburgerMenuComponent.Factory hamburgerMenuComponentFactory();
}
