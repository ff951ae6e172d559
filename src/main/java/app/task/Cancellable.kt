package app.task

/**
 * An SDK service whose work can be cancelled, as a reset of the SDK does. Each service declares its
 * own cancel() with its own result (MivonixScanSession nothing, MivonixRecord the time it was
 * cancelled, MivonixReportSession a report flow), so this type has no members of its own.
 */
interface Cancellable
