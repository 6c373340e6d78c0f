/*
 * Operations on stored search tasks: lookup, listing per app, insert, copy, full replace, and a
 * guard that rejects deleting apps that still own tasks.
 */
package com.melnelor.dasc.sync.generic.api;

import com.melnelor.dasc.sync.generic.impl.jpa.SyncTaskEntity;

import java.util.List;

public interface SyncTaskDmn {

    SyncTask loadByGuid(String guid);

    List<SyncTask> getByAppGuid(String appGuid);

    SyncTaskEntity add(String appGuid, SyncTaskEntity dto);

    SyncTaskEntity duplicate(String guid);

    SyncTaskEntity modify(String guid, SyncTaskEntity dto);

    void appDeleteCheck(List<String> appGuids);

}
