/*
 * CRUD for run records plus a derived delete of every run belonging to the given tasks.
 */
package com.melnelor.dasc.sync.generic.impl.jpa;

import java.util.Collection;

import org.springframework.data.jpa.repository.JpaRepository;

public interface SyncTaskLogRepository extends JpaRepository<SyncTaskLogEntity, String> {

    void deleteByTaskGuidIn(Collection<String> taskGuids);

}
