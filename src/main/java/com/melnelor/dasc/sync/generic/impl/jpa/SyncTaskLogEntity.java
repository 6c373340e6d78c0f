/*
 * JPA row for one sync run: start and end time, the number of entries stored, and the error text
 * when the run failed.
 */
package com.melnelor.dasc.sync.generic.impl.jpa;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;

import lombok.Data;

@Data
@Entity
public class SyncTaskLogEntity {

    @Id
    private String  guid;
    private String  appGuid;
    private String  taskGuid;
    private Date    startTime;
    private Date    endTime;
    private Integer total;
    private String  message;

}
