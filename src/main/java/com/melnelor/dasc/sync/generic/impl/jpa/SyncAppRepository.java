/*
 * Standard CRUD access to connection rows keyed by their string guid.
 */
package com.melnelor.dasc.sync.generic.impl.jpa;

import org.springframework.data.jpa.repository.JpaRepository;

public interface SyncAppRepository extends JpaRepository<SyncAppEntity, String> {
}
