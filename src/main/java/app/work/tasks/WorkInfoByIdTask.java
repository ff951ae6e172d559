/*
 * When run, looks up the work info for one work ID in the work database and completes the
 * inherited future with it.
 */
package app.work.tasks;

import java.util.UUID;

import app.work.WorkManagerHelper;
import workmodel.WorkSpec;

public final class WorkInfoByIdTask extends SettableRunnable {
    public final WorkManagerHelper impl;
    public final UUID id;
    public WorkInfoByIdTask(WorkManagerHelper workManagerHelper, UUID uuid){
        this.impl = workManagerHelper;
        this.id = uuid;
    }
    @Override
    public final Object compute(){
        WorkSpec.WorkInfoPojo pojo = this.impl.workDatabase.workSpecDao().getWorkInfoPojoForId(this.id.toString());
        return pojo != null ? pojo.toWorkInfo() : null;
    }
}
