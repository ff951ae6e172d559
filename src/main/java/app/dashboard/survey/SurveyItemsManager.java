/*
 * Contract for survey item bookkeeping: lists of pending, active, skipped, remaining, answered and
 * completed items, counts over a remaining list, merging active with skipped items, a summary from
 * remaining items and a premium state, and a monitoring-data check taking a Continuation.
 */
package app.dashboard.survey;

import app.premium.PremiumState;
import com.att.mobilesecurity.ui.dashboard.quicksurvey.SurveyItemsModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;

public interface SurveyItemsManager {

    Serializable isIdMonitoringDataAdded(Continuation $completion);

    void clearItems();

    int getSurveyCount();

    List getPendingItems();

    List getActiveItems();

    List getSkippedItems();

    List getRemainingItems();

    ArrayList mergeItems(List active, ArrayList skipped);


    List getAnsweredItems();

    int countAnswered(List<SurveyItemsModel> remaining);

    int countUnanswered(List<SurveyItemsModel> remaining);

    SurveyResultItem createSummary(List remaining, PremiumState premiumState);

    List getCompletedItems();
}
