/*
 * JPA row for an LDAP connection, one column per field; guid is the key, assigned by the services,
 * not generated.
 */
package com.melnelor.dasc.sync.generic.impl.jpa;

import com.melnelor.dasc.sync.generic.api.SyncApp;

import javax.persistence.Entity;
import javax.persistence.Id;

import lombok.Data;

@Data
@Entity
public class SyncAppEntity implements SyncApp {

    @Id
    private String guid;
    private String name;
    private String url;
    private String username;
    private String password;

}
