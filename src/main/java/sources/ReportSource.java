/*
 * Typed source that also supplies a Report2.
 */
package sources;

import reports.Report2;

public interface ReportSource extends TypedSource {
    Report2 getReport();
}
