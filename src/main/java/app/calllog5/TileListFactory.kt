/*
 * Builds the fixed list of ten TimeInterval entries, each pairing two functions. In the first
 * entry of each pair, some are shared objects with no arguments and others are built from the
 * owner; every second entry is built from the owner. Each call constructs fresh owner-bound
 * instances, and the builder is the only state they share.
 */
package app.calllog5

import app.util.iter.CollectionUtils4

/**
 * Holds the SectionedCallLogBuilder that is passed into every function constructed with an
 * argument.
 */
class TileListFactory(private val owner: SectionedCallLogBuilder) : Function0<List<TimeInterval>> {
    override fun invoke(): List<TimeInterval> {
        // The ten pairs are built as an array and handed to CollectionUtils4.collect, whose result
        // is returned as the list.
        return CollectionUtils4.collect(
            arrayOf(
                TimeInterval(
                    TodayHeaderFunction,
                    DateYearFunction(owner)
                ),
                TimeInterval(
                    YesterdayHeaderFunction,
                    DateCityFunction(owner)
                ),
                TimeInterval(
                    DateAgeFunction(owner),
                    DateLabelFunction(owner)
                ),
                TimeInterval(
                    DateSpanFunction(owner),
                    DateHalfFunction(owner)
                ),
                TimeInterval(
                    DateOffsetFunction(owner),
                    DateToHeaderFunction(owner)
                ),
                TimeInterval(
                    DateBucketFunction(owner),
                    DateRangeFunction(owner)
                ),
                TimeInterval(
                    DateRangeFunctionTwo(owner),
                    DateRangeFunctionThree(owner)
                ),
                TimeInterval(
                    ThisMonthHeaderFunction,
                    DateMonthFunction(owner)
                ),
                TimeInterval(
                    LastMonthHeaderFunction,
                    DateWeekFunction(owner)
                ),
                TimeInterval(
                    OverHeaderFunction,
                    DateQuarterFunction(owner)
                )
            )
        )
    }
}
