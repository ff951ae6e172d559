/*
 * Contract for formatting dates and times, turning call log items into display rows or category
 * items, attaching a label to a row, and joining two raw lists into one ArrayList.
 */
package calllog2;

import hiya.calls.model.CallLogItem2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public interface CallDataMapper {

  String formatDate(Date date);
  String formatTime(Date date);
  List<NetworkCallCategoryItem> toDisplayItems(List<CallLogItem2> items);
  NetworkCallLogRow.NetworkCallLogItem toCallDisplay(CallLogItem2 item);
  NetworkCallLogRow.NetworkCallLogItem withLabel(NetworkCallLogRow.NetworkCallLogItem item, String labelText);
  ArrayList combineLists(List identifiedOrder, List others);
}
