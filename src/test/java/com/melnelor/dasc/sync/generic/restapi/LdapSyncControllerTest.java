/*
 * Drives the REST endpoints under /ldapSync/ end to end through MockMvc, against an in-memory H2
 * database and an embedded LDAP server. One test covers app and task CRUD, password visibility and
 * the delete guard; the other covers sync runs, logs, details, paging and cascading deletes. The
 * app field holds the app made by the latest addTask call.
 */
package com.melnelor.dasc.sync.generic.restapi;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.request;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.jayway.jsonpath.JsonPath;

import java.net.URI;
import java.util.List;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

/**
 * Port 0 picks a free port, which Spring Boot publishes as local.ldap.port for the field below.
 */
@SpringBootTest(properties = { "spring.datasource.url=jdbc:h2:mem:test", "spring.ldap.embedded.port=0",
        "spring.ldap.embedded.base-dn=dc=example,dc=com" })
@AutoConfigureMockMvc
class LdapSyncControllerTest {

    @Resource
    private MockMvc mvc;
    @Value("${local.ldap.port}")
    private int     ldapPort;
    private String  app;

    // Sends a JSON request under /ldapSync/, asserts the status and returns the body.
    private String call(String method, String path, String body, int status) throws Exception {
        return mvc.perform(request(method, URI.create("/ldapSync/" + path)).contentType("application/json").content(body))
                .andExpect(status().is(status)).andReturn().getResponse().getContentAsString();
    }

    private String get(String path) throws Exception {
        return call("GET", path, "", 200);
    }

    // Reads a JsonPath below the Result's data property, e.g. .guid reads $.data.guid.
    private static <T> T data(String json, String path) {
        return JsonPath.read(json, "$.data" + path);
    }

    // Creates an app bound to the embedded server with the given password, stores its guid in app,
    // then adds a person-search task under it and returns the task guid.
    private String addTask(String password) throws Exception {
        app = data(call("POST", "apps/add", "{\"url\":\"ldap://localhost:" + ldapPort
                + "\",\"username\":\"cn=alice,dc=example,dc=com\",\"password\":\"" + password + "\"}", 200), ".guid");
        String task = "{\"name\":\"people\",\"baseDn\":\"dc=example,dc=com\",\"filter\":\"(objectClass=person)\"}";
        return data(call("POST", "tasks/add?appGuid=" + app, task, 200), ".guid");
    }

    @Test
    void appsAndTasks() throws Exception {
        // The app template comes back with its null password written out.
        assertTrue(get("apps/prepare").contains("\"password\":null"));
        String task = addTask("secret");
        call("POST", "apps/modify?guid=" + app, "{\"password\":\"pw\"}", 200);
        call("POST", "apps/modify?guid=none", "{}", 404);
        // The full get and list expose the new password; the public ones must not mention password
        // at all.
        assertTrue(get("apps/get?guid=" + app).contains("\"pw\"") && get("apps/list").contains("\"pw\""));
        assertFalse((get("apps/public/get?guid=" + app) + get("apps/public/list")).contains("password"));

        String copy = data(call("POST", "tasks/duplicate?guid=" + task, "", 200), ".guid");
        // The duplicate joins the original under the same app, giving two tasks.
        assertEquals(2, (int) data(get("tasks/list?appGuid=" + app), ".length()"));
        assertEquals("复制：people", data(get("tasks/get?guid=" + copy), ".name"));
        assertEquals("x", data(call("POST", "tasks/modify?guid=" + copy, "{\"name\":\"x\"}", 200), ".name"));
        call("POST", "tasks/modify?guid=none", "{}", 404);
        String prepared = get("tasks/prepare?appGuid=" + app);
        assertTrue(prepared.contains("\"appGuid\":\"" + app + "\",\"name\":null") && prepared.contains("\"apps\":[{"));
        // The app still owns tasks, so deleting it is refused with 400.
        call("POST", "apps/delete", "[\"" + app + "\"]", 400);
    }

    @Test
    void syncLogsAndDeletes() throws Exception {
        // A wrong password still yields a saved log with total 0 and the authentication exception
        // text, not an error status.
        assertTrue(get("tasks/" + addTask("wrong") + "/sync").contains("\"total\":0,\"message\":\"javax.naming.AuthenticationException"));
        call("GET", "tasks/none/sync", "", 404);

        String task = addTask("secret");
        String log = data(get("tasks/" + task + "/sync"), ".guid");
        // Two entries are found, and nothing follows total because no message is set.
        assertTrue(get("logs/" + log).contains("\"total\":2}"));
        assertEquals(List.of(log), data(get("logs?taskGuid=" + task), "[*].guid"));
        assertTrue(get("logs/page?taskGuid=" + task + "&pageIndex=1&pageSize=5").contains("\"totalElements\":1,"));
        // With two details and pageSize 1, pageIndex 2 holds exactly one element.
        assertTrue(get("logDetails/page?logGuid=" + log + "&pageIndex=2&pageSize=1").contains("\"numberOfElements\":1,"));
        List<String> details = data(get("logDetails?logGuid=" + log), "[*].guid");
        assertTrue(get("logDetails/" + details.get(0)).contains("sn: ") && details.size() == 2);
        call("DELETE", "logDetails/" + details.get(0), "", 200);
        call("DELETE", "logDetails", "[\"" + details.get(1) + "\"]", 200);
        // Deleting one detail by path and the other by list leaves none for the log.
        assertTrue(get("logDetails?logGuid=" + log).endsWith("[]}"));

        call("DELETE", "logs/" + log, "", 200);
        call("DELETE", "logs", "[\"" + data(get("tasks/" + task + "/sync"), ".guid") + "\"]", 200);
        assertTrue(get("logs?appGuid=" + app).endsWith("[]}") && get("logDetails?appGuid=" + app).endsWith("[]}"));
        get("tasks/" + task + "/sync");
        // Deleting the task also removes the log and details from the sync just before.
        call("POST", "tasks/delete", "[\"" + task + "\"]", 200);
        assertTrue(get("logs?appGuid=" + app).endsWith("[]}") && get("logDetails?appGuid=" + app).endsWith("[]}"));
        // With its only task gone the app can be deleted, after which it is not found.
        call("POST", "apps/delete", "[\"" + app + "\"]", 200);
        call("GET", "apps/get?guid=" + app, "", 404);
    }

}
