/*
 * Runs a task's LDAP search and records the result, and removes tasks or logs together with their
 * dependent records.
 */
package com.melnelor.dasc.sync.generic.api;

import com.melnelor.dasc.sync.generic.impl.jpa.SyncTaskLogEntity;

import java.util.List;
import java.util.Map;

public interface SyncSvc {

    SyncTaskLogEntity sync(String taskGuid);

    Map<String, Object> prepareTask(String appGuid);

    void deleteTaskByGuids(List<String> guids);

    void deleteLog(List<String> guids);

}
