/*
 * Plain mutable SyncApp used for responses, including copies whose password was cleared.
 */
package com.melnelor.dasc.sync.generic.api;

import lombok.Data;

@Data
public class SyncAppDto implements SyncApp {

    private String guid;
    private String name;
    private String url;
    private String username;
    private String password;

}
