/*
 * Plain mutable SyncTask, filled in as a blank task template bound to one app.
 */
package com.melnelor.dasc.sync.generic.api;

import lombok.Data;

@Data
public class SyncTaskDto implements SyncTask {

    private String guid;
    private String appGuid;
    private String name;
    private String baseDn;
    private String filter;

}
