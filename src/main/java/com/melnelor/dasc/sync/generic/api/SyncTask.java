/*
 * Read-only view of a search task: owning app, search base and LDAP filter.
 */
package com.melnelor.dasc.sync.generic.api;

public interface SyncTask {

    String getGuid();

    String getAppGuid();

    String getName();

    String getBaseDn();

    String getFilter();

}
