/*
 * Access to sync run records: load one, list or page them filtered by app and task guid.
 */
package com.melnelor.dasc.sync.generic.api;

import com.melnelor.dasc.sync.generic.impl.jpa.SyncTaskLogEntity;

import java.util.List;

import org.springframework.data.domain.Page;

public interface SyncTaskLogDmn {

    SyncTaskLogEntity loadByGuid(String guid);

    List<SyncTaskLogEntity> list(String appGuid, String taskGuid);

    Page<SyncTaskLogEntity> page(int pageIndex, int pageSize, String appGuid, String taskGuid);

}
