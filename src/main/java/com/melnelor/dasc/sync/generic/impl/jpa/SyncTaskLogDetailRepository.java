/*
 * CRUD for detail rows plus derived deletes that remove every row whose log guid or task guid is
 * in the given collection.
 */
package com.melnelor.dasc.sync.generic.impl.jpa;

import java.util.Collection;

import org.springframework.data.jpa.repository.JpaRepository;

public interface SyncTaskLogDetailRepository extends JpaRepository<SyncTaskLogDetailEntity, String> {

    void deleteByLogGuidIn(Collection<String> logGuids);

    void deleteByTaskGuidIn(Collection<String> taskGuids);

}
