/*
 * One LDAP entry found by a sync run, keyed to its app, task and log by guid; content is a LOB.
 */
package com.melnelor.dasc.sync.generic.impl.jpa;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;

import lombok.Data;

@Data
@Entity
public class SyncTaskLogDetailEntity {

    @Id
    private String guid;
    private String appGuid;
    private String taskGuid;
    private String logGuid;
    private String dn;
    @Lob
    private String content;

}
