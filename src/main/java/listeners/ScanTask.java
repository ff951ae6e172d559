/*
 * Abstract FlowUseCase from Unit to a list of Notices; its constructor passes null upward.
 */
package listeners;

import app.cache3.FlowUseCase;
import notice.Notice;
import java.util.List;
import kotlin.Unit;

public abstract class ScanTask extends FlowUseCase<Unit, List<? extends Notice>> {
  
  protected ScanTask() {
    super(null);
  }
}
