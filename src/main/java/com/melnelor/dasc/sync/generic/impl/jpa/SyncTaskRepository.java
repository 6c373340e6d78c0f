/*
 * CRUD for tasks plus a derived query telling whether any task references one of the given app
 * guids.
 */
package com.melnelor.dasc.sync.generic.impl.jpa;

import java.util.Collection;

import org.springframework.data.jpa.repository.JpaRepository;

public interface SyncTaskRepository extends JpaRepository<SyncTaskEntity, String> {

    boolean existsByAppGuidIn(Collection<String> appGuids);

}
