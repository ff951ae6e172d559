package logging

/**
 * A log sink that a library registers with [plant]; it takes messages at its log level and above
 * (Android's priorities: 3 is DEBUG).
 */
open class LoggerBase {
    companion object {
        private val planted = mutableListOf<LoggerBase>()

        @JvmStatic
        fun plant(logger: LoggerBase) {
            synchronized(planted) { planted.add(logger) }
        }

        @JvmStatic
        fun planted(): List<LoggerBase> = synchronized(planted) { planted.toList() }
    }
}
