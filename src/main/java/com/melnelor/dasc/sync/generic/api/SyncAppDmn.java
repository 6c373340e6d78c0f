/*
 * Operations on stored LDAP connection records: lookup by guid, listing, password-stripped copies,
 * an empty template for new records, insert, full replace and bulk delete.
 */
package com.melnelor.dasc.sync.generic.api;

import com.melnelor.dasc.sync.generic.impl.jpa.SyncAppEntity;

import java.util.List;

public interface SyncAppDmn {

    SyncApp loadByGuid(String guid);

    List<SyncApp> list();

    SyncAppDto loadAppWithoutPassword(String guid);

    List<SyncAppDto> listAppsWithoutPassword();

    SyncAppDto prepare();

    SyncAppEntity add(SyncAppEntity dto);

    SyncAppEntity modify(String guid, SyncAppEntity dto);

    void deleteByGuids(List<String> guids);

}
