/*
 * Requests spam report categories from the data provider and routes errors through the error
 * handler. The results are mapped with ResultMapper and SpamCategoriesMapper, converted to a Flow,
 * and each non-null result is handed to ObserveReportCategoriesCollector.
 */
package app.calldetails

import app.obsanex.SpamCategoriesMapper
import app.errors.handleErrors
import app.calls.dashboard.ResultMapper
import app.rx.toFlow
import java.util.Locale
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

internal suspend fun observeReportCategories(callDetailsViewModel: CallDetailsViewModel) {
  val spamRepository = callDetailsViewModel.spamRepository
  // Locale.US always yields "en", so categories are requested in English regardless of the device
  // locale.
  val language = Locale.US.language
  val observable = spamRepository.cyveRoDataProvider.getCategories(language)
      .handleErrors(spamRepository.hiyaErrorHandler)
  val mapper = SpamCategoriesMapper(spamRepository)
  val flow = observable
      .F(ResultMapper(5, mapper))
      .V(spamRepository.observeScheduler)
      .I(spamRepository.subscribeScheduler)
      .toFlow()
  flow.filterNotNull()
      .collectLatest(ObserveReportCategoriesCollector(callDetailsViewModel)::emit)
}
