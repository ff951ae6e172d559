package app.breach5

import gz.b_2

/**
 * Constant order sets ordinal and compareTo, so reordering changes both.
 */
enum class CensorLevel {
    @b_2("censored")
    CENSORED,
    
    @b_2("semi")
    SEMI,
    
    @b_2("full")
    FULL
}
