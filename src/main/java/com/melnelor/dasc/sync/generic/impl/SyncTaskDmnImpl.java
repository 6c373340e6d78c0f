/*
 * Stores search tasks in the JPA repository with random UUID keys, answering unknown keys with
 * HTTP 404. Listing by app uses query by example, and the app delete guard is one existence query
 * over the task table.
 */
package com.melnelor.dasc.sync.generic.impl;

import com.melnelor.bdf.base.common.helper.BeanHelper;
import com.melnelor.dasc.sync.generic.api.SyncTask;
import com.melnelor.dasc.sync.generic.api.SyncTaskDmn;
import com.melnelor.dasc.sync.generic.impl.jpa.SyncTaskEntity;
import com.melnelor.dasc.sync.generic.impl.jpa.SyncTaskRepository;

import java.util.List;
import java.util.UUID;

import javax.annotation.Resource;

import org.springframework.data.domain.Example;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;
import org.springframework.web.server.ResponseStatusException;

@Service
public class SyncTaskDmnImpl implements SyncTaskDmn {

    @Resource
    private SyncTaskRepository repository;

    public SyncTaskEntity loadByGuid(String guid) {
        return repository.findById(guid).orElseThrow(() -> new ResponseStatusException(HttpStatus.NOT_FOUND, "任务不存在：" + guid));
    }

    public List<SyncTask> getByAppGuid(String appGuid) {
        SyncTaskEntity probe = new SyncTaskEntity();
        probe.setAppGuid(appGuid);
        // The probe's other properties are null, which the default example matcher ignores, so
        // only appGuid filters; a null appGuid matches every task.
        return List.copyOf(repository.findAll(Example.of(probe)));
    }

    public SyncTaskEntity add(String appGuid, SyncTaskEntity dto) {
        // A non-null appGuid overrides the one in dto; a null one keeps whatever dto carries.
        if (appGuid != null) {
            dto.setAppGuid(appGuid);
        }
        dto.setGuid(UUID.randomUUID().toString());
        return repository.save(dto);
    }

    public SyncTaskEntity duplicate(String guid) {
        // Copying into a new instance leaves the loaded entity untouched, so the original row
        // keeps its guid; the copy's name is the original name after a fixed prefix.
        SyncTaskEntity copy = BeanHelper.copyProperties(loadByGuid(guid), SyncTaskEntity.class);
        copy.setGuid(UUID.randomUUID().toString());
        copy.setName("复制：" + copy.getName());
        return repository.save(copy);
    }

    public SyncTaskEntity modify(String guid, SyncTaskEntity dto) {
        // Existence check only; save then overwrites every column, nulls included.
        loadByGuid(guid);
        dto.setGuid(guid);
        return repository.save(dto);
    }

    public void appDeleteCheck(List<String> appGuids) {
        // True if any task belongs to any of the given apps, and then the delete is refused with
        // HTTP 400.
        if (repository.existsByAppGuidIn(appGuids)) {
            throw new ResponseStatusException(HttpStatus.BAD_REQUEST, "应用下还有任务");
        }
    }

}
