/*
 * Read-only view of an LDAP server connection: address, bind name and password.
 */
package com.melnelor.dasc.sync.generic.api;

public interface SyncApp {

    String getGuid();

    String getName();

    String getUrl();

    String getUsername();

    String getPassword();

}
