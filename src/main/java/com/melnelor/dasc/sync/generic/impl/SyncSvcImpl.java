/*
 * Runs one search task against its app's LDAP server and stores a run log plus one detail row per
 * entry found, and deletes tasks and logs after their child rows. sync loads the task, then its
 * app (either may fail with 404), binds with the app's credentials, searches the subtree under the
 * task's base DN, and saves details before the log. A naming failure leaves zero details and the
 * exception text in the log's message.
 */
package com.melnelor.dasc.sync.generic.impl;

import com.melnelor.bdf.base.common.helper.BeanHelper;
import com.melnelor.dasc.sync.generic.api.SyncAppDmn;
import com.melnelor.dasc.sync.generic.api.SyncSvc;
import com.melnelor.dasc.sync.generic.api.SyncTaskDmn;
import com.melnelor.dasc.sync.generic.api.SyncTaskDto;
import com.melnelor.dasc.sync.generic.api.SyncTaskLogDetailDmn;
import com.melnelor.dasc.sync.generic.impl.jpa.SyncTaskLogDetailEntity;
import com.melnelor.dasc.sync.generic.impl.jpa.SyncTaskLogDetailRepository;
import com.melnelor.dasc.sync.generic.impl.jpa.SyncTaskLogEntity;
import com.melnelor.dasc.sync.generic.impl.jpa.SyncTaskLogRepository;
import com.melnelor.dasc.sync.generic.impl.jpa.SyncTaskRepository;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Resource;
import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;

import org.springframework.stereotype.Service;

@Service
public class SyncSvcImpl implements SyncSvc {

    @Resource
    private SyncAppDmn                  syncAppDmn;
    @Resource
    private SyncTaskDmn                 syncTaskDmn;
    @Resource
    private SyncTaskLogDetailDmn        detailDmn;
    @Resource
    private SyncTaskRepository          syncTaskRepository;
    @Resource
    private SyncTaskLogRepository       syncTaskLogRepository;
    @Resource
    private SyncTaskLogDetailRepository syncTaskLogDetailRepository;

    public SyncTaskLogEntity sync(String taskGuid) {
        var task = syncTaskDmn.loadByGuid(taskGuid);
        var app = syncAppDmn.loadByGuid(task.getAppGuid());
        SyncTaskLogEntity log = new SyncTaskLogEntity();
        log.setGuid(UUID.randomUUID().toString());
        log.setAppGuid(task.getAppGuid());
        log.setTaskGuid(taskGuid);
        log.setStartTime(new Date());
        List<SyncTaskLogDetailEntity> details = new ArrayList<>();
        try {
            // The LDAP provider binds with the stored name and password as the context is created,
            // so a wrong password fails here with an AuthenticationException.
            var context = new InitialDirContext(new Hashtable<>(Map.of(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory",
                    Context.PROVIDER_URL, app.getUrl(), Context.SECURITY_PRINCIPAL, app.getUsername(), Context.SECURITY_CREDENTIALS, app.getPassword())));
            try {
                SearchControls controls = new SearchControls();
                // Subtree scope matches the base entry and every entry below it, not just direct
                // children.
                controls.setSearchScope(SearchControls.SUBTREE_SCOPE);
                var results = context.search(task.getBaseDn(), task.getFilter(), controls);
                while (results.hasMore()) {
                    var result = results.next();
                    // Copying from the log fills appGuid and taskGuid by matching property names;
                    // the copied guid is overwritten next.
                    SyncTaskLogDetailEntity detail = BeanHelper.copyProperties(log, SyncTaskLogDetailEntity.class);
                    detail.setGuid(UUID.randomUUID().toString());
                    detail.setLogGuid(log.getGuid());
                    detail.setDn(result.getNameInNamespace());
                    // Stores the attribute set's toString text, which lists each attribute id with
                    // its values.
                    detail.setContent(result.getAttributes().toString());
                    details.add(detail);
                }
            } finally {
                // close runs even when the search or enumeration throws.
                context.close();
            }
        } catch (NamingException e) {
            // Entries gathered before a mid-enumeration failure are dropped, so total is 0
            // whenever message is set.
            details.clear();
            log.setMessage(e.toString());
        }
        // The log is saved last, carrying the count and end time.
        syncTaskLogDetailRepository.saveAll(details);
        log.setTotal(details.size());
        log.setEndTime(new Date());
        return syncTaskLogRepository.save(log);
    }

    public Map<String, Object> prepareTask(String appGuid) {
        SyncTaskDto task = new SyncTaskDto();
        task.setAppGuid(appGuid);
        return Map.of("task", task, "apps", syncAppDmn.listAppsWithoutPassword());
    }

    public void deleteTaskByGuids(List<String> guids) {
        // Details and logs referring to the tasks go first, so no rows are left pointing at
        // deleted tasks.
        syncTaskLogDetailRepository.deleteByTaskGuidIn(guids);
        syncTaskLogRepository.deleteByTaskGuidIn(guids);
        syncTaskRepository.deleteAllById(guids);
    }

    public void deleteLog(List<String> guids) {
        // Details are removed by log guid before the logs themselves.
        detailDmn.deleteByLogGuids(guids);
        syncTaskLogRepository.deleteAllById(guids);
    }

}
