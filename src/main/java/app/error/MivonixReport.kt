package app.error

/**
 * The error side of the reports that a [MivonixReportSession] hands out; nothing in the tree reads
 * its members, so it has none.
 */
interface MivonixReport
