/*
 * Reads sync run records through the JPA repository, filtering by app and task guid with a probe
 * whose null fields are ignored, so null arguments widen the match.
 */
package com.melnelor.dasc.sync.generic.impl;

import com.melnelor.dasc.sync.generic.api.SyncTaskLogDmn;
import com.melnelor.dasc.sync.generic.impl.jpa.SyncTaskLogEntity;
import com.melnelor.dasc.sync.generic.impl.jpa.SyncTaskLogRepository;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.data.domain.Example;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

@Service
public class SyncTaskLogDmnImpl implements SyncTaskLogDmn {

    @Resource
    private SyncTaskLogRepository repository;

    public SyncTaskLogEntity loadByGuid(String guid) {
        // An unknown guid yields null rather than a 404.
        return repository.findById(guid).orElse(null);
    }

    public List<SyncTaskLogEntity> list(String appGuid, String taskGuid) {
        return repository.findAll(probe(appGuid, taskGuid));
    }

    public Page<SyncTaskLogEntity> page(int pageIndex, int pageSize, String appGuid, String taskGuid) {
        // Converts the 1-based pageIndex to PageRequest's 0-based page: pageIndex 1 with pageSize
        // 5 reads rows 1 to 5.
        return repository.findAll(probe(appGuid, taskGuid), PageRequest.of(pageIndex - 1, pageSize));
    }

    private Example<SyncTaskLogEntity> probe(String appGuid, String taskGuid) {
        SyncTaskLogEntity probe = new SyncTaskLogEntity();
        probe.setAppGuid(appGuid);
        probe.setTaskGuid(taskGuid);
        return Example.of(probe);
    }

}
