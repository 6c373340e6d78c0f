/*
 * Reads and deletes per-entry sync results through the JPA repository. Both queries share one
 * probe whose null guids are ignored, so any mix of app, task and log guid narrows the result, and
 * all nulls return every row.
 */
package com.melnelor.dasc.sync.generic.impl;

import com.melnelor.dasc.sync.generic.api.SyncTaskLogDetailDmn;
import com.melnelor.dasc.sync.generic.impl.jpa.SyncTaskLogDetailEntity;
import com.melnelor.dasc.sync.generic.impl.jpa.SyncTaskLogDetailRepository;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.data.domain.Example;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

@Service
public class SyncTaskLogDetailDmnImpl implements SyncTaskLogDetailDmn {

    @Resource
    private SyncTaskLogDetailRepository repository;

    public SyncTaskLogDetailEntity loadByGuid(String guid) {
        // Returns null, not an error, for an unknown guid.
        return repository.findById(guid).orElse(null);
    }

    public List<SyncTaskLogDetailEntity> find(String appGuid, String taskGuid, String logGuid) {
        return repository.findAll(probe(appGuid, taskGuid, logGuid));
    }

    public Page<SyncTaskLogDetailEntity> page(int pageIndex, int pageSize, String appGuid, String taskGuid, String logGuid) {
        // pageIndex is 1-based: pageIndex 2 with pageSize 1 is PageRequest page 1, the second row;
        // pageIndex below 1 gives a negative page, which PageRequest rejects.
        return repository.findAll(probe(appGuid, taskGuid, logGuid), PageRequest.of(pageIndex - 1, pageSize));
    }

    private Example<SyncTaskLogDetailEntity> probe(String appGuid, String taskGuid, String logGuid) {
        SyncTaskLogDetailEntity probe = new SyncTaskLogDetailEntity();
        probe.setAppGuid(appGuid);
        probe.setTaskGuid(taskGuid);
        probe.setLogGuid(logGuid);
        return Example.of(probe);
    }

    public void deleteByGuid(String guid) {
        repository.deleteById(guid);
    }

    public void deleteByGuids(List<String> guids) {
        repository.deleteAllById(guids);
    }

    public void deleteByLogGuids(List<String> logGuids) {
        // Removes every detail whose logGuid is in the list.
        repository.deleteByLogGuidIn(logGuids);
    }

}
