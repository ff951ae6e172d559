/*
 * When run, collects the work info for every work spec carrying the given tag, converting the
 * database rows with WORK_INFO_MAPPER.
 */
package app.work.tasks;

import java.util.ArrayList;
import java.util.List;

import app.work.WorkManagerHelper;
import workmodel.WorkSpec;

public final class WorkInfoByTagTask extends SettableRunnable {
    public final WorkManagerHelper impl;
    public final String tag;

    public WorkInfoByTagTask(WorkManagerHelper workManagerHelper, String str){
        this.impl = workManagerHelper;
        this.tag = str;
    }

    @Override
    public final Object compute(){
        ArrayList list = this.impl.workDatabase.workSpecDao().getWorkInfoPojosForTag(this.tag);
        return (List) WorkSpec.WORK_INFO_MAPPER.apply(list);
    }
}
