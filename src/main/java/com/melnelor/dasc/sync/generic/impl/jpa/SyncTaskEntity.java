/*
 * JPA row for a search task, linked to its app only through the appGuid string; guid keys are set
 * by the services.
 */
package com.melnelor.dasc.sync.generic.impl.jpa;

import com.melnelor.dasc.sync.generic.api.SyncTask;

import javax.persistence.Entity;
import javax.persistence.Id;

import lombok.Data;

@Data
@Entity
public class SyncTaskEntity implements SyncTask {

    @Id
    private String guid;
    private String appGuid;
    private String name;
    private String baseDn;
    private String filter;

}
