/*
 * Keeps LDAP connection records in the JPA repository, generating their keys and answering unknown
 * keys with a not-found HTTP error. The password-free variants copy each record into a SyncAppDto
 * before clearing the password, so loaded entities keep theirs.
 */
package com.melnelor.dasc.sync.generic.impl;

import com.melnelor.bdf.base.common.helper.BeanHelper;
import com.melnelor.dasc.sync.generic.api.SyncApp;
import com.melnelor.dasc.sync.generic.api.SyncAppDmn;
import com.melnelor.dasc.sync.generic.api.SyncAppDto;
import com.melnelor.dasc.sync.generic.impl.jpa.SyncAppEntity;
import com.melnelor.dasc.sync.generic.impl.jpa.SyncAppRepository;

import java.util.List;
import java.util.UUID;

import javax.annotation.Resource;

import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;
import org.springframework.web.server.ResponseStatusException;

@Service
public class SyncAppDmnImpl implements SyncAppDmn {

    @Resource
    private SyncAppRepository repository;

    public SyncApp loadByGuid(String guid) {
        // A missing guid becomes an HTTP 404 whose reason ends with the guid.
        return repository.findById(guid).orElseThrow(() -> new ResponseStatusException(HttpStatus.NOT_FOUND, "应用不存在：" + guid));
    }

    public List<SyncApp> list() {
        // List.copyOf widens List<SyncAppEntity> to List<SyncApp> and yields an unmodifiable list.
        return List.copyOf(repository.findAll());
    }

    public SyncAppDto loadAppWithoutPassword(String guid) {
        return withoutPassword(loadByGuid(guid));
    }

    public List<SyncAppDto> listAppsWithoutPassword() {
        return list().stream().map(this::withoutPassword).toList();
    }

    private SyncAppDto withoutPassword(SyncApp app) {
        SyncAppDto dto = BeanHelper.copyProperties(app, SyncAppDto.class);
        dto.setPassword(null);
        return dto;
    }

    public SyncAppDto prepare() {
        return new SyncAppDto();
    }

    public SyncAppEntity add(SyncAppEntity dto) {
        // Any guid sent in is replaced by a random UUID, so the record gets a fresh key.
        dto.setGuid(UUID.randomUUID().toString());
        return repository.save(dto);
    }

    public SyncAppEntity modify(String guid, SyncAppEntity dto) {
        // Only checks existence, 404 otherwise; save then replaces every column with dto's values,
        // so fields left null are stored as null.
        loadByGuid(guid);
        dto.setGuid(guid);
        return repository.save(dto);
    }

    public void deleteByGuids(List<String> guids) {
        repository.deleteAllById(guids);
    }

}
