/*
 * Access to per-entry sync results: load one, filter by any mix of app, task and log guid, page
 * through them, and delete by guid or owning log.
 */
package com.melnelor.dasc.sync.generic.api;

import com.melnelor.dasc.sync.generic.impl.jpa.SyncTaskLogDetailEntity;

import java.util.List;

import org.springframework.data.domain.Page;

public interface SyncTaskLogDetailDmn {

    SyncTaskLogDetailEntity loadByGuid(String guid);

    List<SyncTaskLogDetailEntity> find(String appGuid, String taskGuid, String logGuid);

    Page<SyncTaskLogDetailEntity> page(int pageIndex, int pageSize, String appGuid, String taskGuid, String logGuid);

    void deleteByGuid(String guid);

    void deleteByGuids(List<String> guids);

    void deleteByLogGuids(List<String> logGuids);

}
