/*
 * Supplies the list of sections for the plan comparison screen.
 */
package app.ralrilor;

import java.util.List;

public interface SectionProvider {
    List<RalriLorSection> getSections();
}
