/*
 * Exposes HTTP endpoints under /ldapSync for managing sync applications and sync tasks, running a
 * task, and reading or deleting run summaries and their detail records. Each handler binds query,
 * path or JSON body values and makes calls on one or more of the injected domain objects or
 * SyncSvc. It wraps the outcome with the inherited success helper into the String written as the
 * response body. Data is keyed by guid along apps, tasks (tied to an app by appGuid), logs and log
 * details. The class-level @Transactional puts each handler call in one transaction.
 */
package com.melnelor.dasc.sync.generic.restapi;

import com.melnelor.bdf.base.common.helper.BeanHelper;
import com.melnelor.bdf.base.common.result.Result;
import com.melnelor.bdf.framework.core.controller.LoggedonController;
import com.melnelor.dasc.sync.generic.api.SyncApp;
import com.melnelor.dasc.sync.generic.api.SyncAppDmn;
import com.melnelor.dasc.sync.generic.api.SyncAppDto;
import com.melnelor.dasc.sync.generic.api.SyncSvc;
import com.melnelor.dasc.sync.generic.api.SyncTask;
import com.melnelor.dasc.sync.generic.api.SyncTaskDmn;
import com.melnelor.dasc.sync.generic.api.SyncTaskDto;
import com.melnelor.dasc.sync.generic.api.SyncTaskLogDetailDmn;
import com.melnelor.dasc.sync.generic.api.SyncTaskLogDmn;
import com.melnelor.dasc.sync.generic.impl.jpa.SyncAppEntity;
import com.melnelor.dasc.sync.generic.impl.jpa.SyncTaskEntity;
import com.melnelor.dasc.sync.generic.impl.jpa.SyncTaskLogEntity;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;
import javax.transaction.Transactional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/ldapSync")
@Api(tags = "同步任务管理接口")
@Transactional
public class LdapSyncController extends LoggedonController {

    /**
     * Built from this.getClass(), so a subclass logs under its own class name rather than under
     * LdapSyncController.
     */
    protected final Logger       log = LoggerFactory.getLogger(this.getClass());

    @Resource
    private SyncAppDmn           syncAppDmn;
    @Resource
    private SyncTaskDmn          syncTaskDmn;
    @Resource
    private SyncTaskLogDmn       logDmn;
    @Resource
    private SyncTaskLogDetailDmn detailDmn;
    @Resource
    private SyncSvc              syncSvc;

    @Deprecated
    @ResponseBody
    @GetMapping("/apps/get")
    @ApiOperation(value = "查询应用", response = Result.class)
    public String loadApp(@ApiParam("应用guid") @RequestParam String guid) {
        // The domain object is not returned directly; it is passed with SyncAppDto.class to
        // BeanHelper.copyProperties, and that result is what gets serialized.
        SyncApp syncApp = syncAppDmn.loadByGuid(guid);
        SyncAppDto syncAppDto = BeanHelper.copyProperties(syncApp,
                SyncAppDto.class);
        return super.success(syncAppDto);
    }

    @Deprecated
    @ResponseBody
    @GetMapping("/apps/list")
    @ApiOperation(value = "获取所有的应用", response = Result.class)
    public String listApps() {
        List<SyncApp> syncApps = syncAppDmn.list();
        // Same conversion as loadApp, using the List form of copyProperties so the response is a
        // list of SyncAppDto in the order syncAppDmn.list() returned them.
        List<SyncAppDto> syncAppDtos = BeanHelper.copyProperties(syncApps,
                SyncAppDto.class);
        return super.success(syncAppDtos);
    }

    @ResponseBody
    @GetMapping("/apps/public/get")
    @ApiOperation(value = "查询不包含密码信息的同步应用", response = Result.class)
    public String loadAppWithoutPassword(@ApiParam("应用guid") @RequestParam String guid) {
        // Unlike the deprecated loadApp, no copyProperties step happens here; whatever
        // loadAppWithoutPassword returns is serialized as is.
        return super.success(syncAppDmn.loadAppWithoutPassword(guid));
    }

    @ResponseBody
    @GetMapping("/apps/public/list")
    @ApiOperation(value = "获取不包含密码信息的所有同步应用", response = Result.class)
    public String listAppsWithoutPassword() {
        return super.success(syncAppDmn.listAppsWithoutPassword());
    }

    @ResponseBody
    @GetMapping("/apps/prepare")
    @ApiOperation(value = "准备新建应用数据", response = Result.class)
    public String prepareApp() {
        // Uses the two-argument success overload with true, as prepareTask does; every other
        // handler here uses the one-argument form.
        return super.success(syncAppDmn.prepare(), true);
    }

    @ResponseBody
    @PostMapping("/apps/add")
    @ApiOperation(value = "添加应用", response = Result.class)
    public String addApp(@ApiParam("应用实体") @RequestBody SyncAppEntity dto) {
        // The JSON body binds straight into the JPA SyncAppEntity and goes to add without any DTO
        // conversion in between.
        return super.success(syncAppDmn.add(dto));
    }

    @ResponseBody
    @PostMapping("/apps/modify")
    @ApiOperation(value = "修改应用", response = Result.class)
    public String modifyApp(@ApiParam("应用guid") @RequestParam String guid, @ApiParam("应用实体") @RequestBody SyncAppEntity dto) {
        // The guid query parameter selects the stored app and the body carries the new values, so
        // a body guid is not what picks the record here.
        return super.success(syncAppDmn.modify(guid, dto));
    }

    @ResponseBody
    @PostMapping("/apps/delete")
    @ApiOperation(value = "批量删除应用", response = Result.class)
    public String deleteApps(@ApiParam("应用guid数组对象") @RequestBody List<String> guids) {
        // The task check runs before the delete so that, if it throws, deleteByGuids is never
        // reached and the transaction rolls back with nothing removed.
        syncTaskDmn.appDeleteCheck(guids);
        syncAppDmn.deleteByGuids(guids);
        return super.success();
    }

    @ResponseBody
    @ApiOperation(value = "执行同步任务", response = Result.class)
    @RequestMapping(value = "/tasks/{guid}/sync", method = RequestMethod.GET)
    public String sync(@ApiParam("任务guid") @PathVariable String guid) {
        // Running a sync is reached through GET; the value syncSvc.sync returns for this task guid
        // becomes the response payload.
        return super.success(syncSvc.sync(guid));
    }

    @ResponseBody
    @ApiOperation(value = "查询任务", response = Result.class)
    @RequestMapping(value = "/tasks/get", method = RequestMethod.GET)
    public String loadTask(@ApiParam("任务guid") @RequestParam String guid) {
        SyncTask syncTask = syncTaskDmn.loadByGuid(guid);
        // Mirrors loadApp: the SyncTask is converted with copyProperties into SyncTaskDto before
        // being returned.
        return super.success(BeanHelper.copyProperties(syncTask, SyncTaskDto.class));
    }

    @ResponseBody
    @RequestMapping(value = "/tasks/list", method = RequestMethod.GET)
    @ApiOperation(value = "通过app获取相关任务清单.", response = Result.class)
    public String listTasksByAppGuid(@RequestParam(required = false) @ApiParam("应用guid") String appGuid) {
        // appGuid is optional, so when the query omits it null is passed on to getByAppGuid
        // unchanged.
        List<SyncTask> syncTasks = syncTaskDmn.getByAppGuid(appGuid);
        return super.success(BeanHelper.copyProperties(syncTasks, SyncTaskDto.class));
    }

    @ResponseBody
    @RequestMapping(value = "/tasks/prepare", method = RequestMethod.GET)
    @ApiOperation(value = "任务操作元数据获取", response = Result.class)
    public String prepareTask(@ApiParam("任务对应的应用appGuid。") @RequestParam(required = false) String appGuid) {
        // The optional appGuid is forwarded as null when absent, and the result goes out through
        // the same two-argument success form as prepareApp.
        return super.success(syncSvc.prepareTask(appGuid), true);
    }

    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/tasks/add")
    @ApiOperation(value = "添加任务", response = Result.class)
    public String addTask(@ApiParam("应用guid,非必须") @RequestParam(required = false) String appGuid,
                          @ApiParam("任务实体") @RequestBody SyncTaskEntity dto) {
        // appGuid is optional and goes to add alongside the bound SyncTaskEntity, null when the
        // request omits it.
        return super.success(syncTaskDmn.add(appGuid, dto));
    }

    @ResponseBody
    @RequestMapping(value = "/tasks/duplicate", method = RequestMethod.POST)
    @ApiOperation(value = "复制任务。自动生成id，并在name前增加“复制：”，其他信息完全相同。", response = Result.class)
    public String duplicateTask(@ApiParam("任务id") @RequestParam String guid) {
        // Only the source guid is sent; duplicate builds the copy, and its return value is what
        // the client receives.
        return super.success(syncTaskDmn.duplicate(guid));
    }

    @ApiOperation(value = "修改任务基本信息", response = Result.class)
    @ResponseBody
    @RequestMapping(value = "/tasks/modify", method = RequestMethod.POST)
    public String modifyTask(@ApiParam("任务id") @RequestParam String guid,
                             @ApiParam("由SpringMVC将body中的json串自动绑定的对象") @RequestBody SyncTaskEntity dto) {
        // As with modifyApp, the guid query parameter chooses the task and the bound body supplies
        // the changed fields.
        return super.success(syncTaskDmn.modify(guid, dto));
    }

    @ResponseBody
    @RequestMapping(value = "/tasks/delete", method = RequestMethod.POST)
    @ApiOperation(value = "删除指定的多个任务", response = Result.class)
    public String deleteTasks(@ApiParam("任务id列表") @RequestBody List<String> guids) {
        // Task deletion goes through syncSvc rather than syncTaskDmn, unlike app deletion, which
        // calls the domain objects directly.
        syncSvc.deleteTaskByGuids(guids);
        return super.success();
    }

    @ResponseBody
    @RequestMapping(value = "logs/{guid}", method = RequestMethod.GET)
    @ApiOperation(value = "查询任务执行汇总信息", response = SyncTaskLogEntity.class)
    public String loadLog(@ApiParam("查询任务执行汇总信息") @PathVariable String guid) {
        // Spring prefers the literal path logs/page over this logs/{guid} pattern, so a GET to
        // logs/page reaches pageLogs, not this handler.
        return super.success(logDmn.loadByGuid(guid));
    }

    @ResponseBody
    @RequestMapping(value = "logs", method = RequestMethod.GET)
    @ApiOperation(value = "查询任务执行汇总列表", response = SyncTaskLogEntity.class)
    public String listLogs(@ApiParam("应用guid") @RequestParam(required = false) String appGuid,
                           @ApiParam("任务guid") @RequestParam(required = false) String taskGuid) {
        // Both filters are optional; any combination, including neither, is passed through with
        // null for the missing ones.
        return super.success(logDmn.list(appGuid, taskGuid));
    }

    @ResponseBody
    @RequestMapping(value = "logs/page", method = RequestMethod.GET)
    @ApiOperation(value = "查询任务执行汇总列表", response = SyncTaskLogEntity.class)
    public String pageLogs(@ApiParam("应用guid") @RequestParam(required = false) String appGuid,
                           @ApiParam("任务guid") @RequestParam(required = false) String taskGuid,
                           @ApiParam("页码从1开始") @RequestParam int pageIndex,
                           @ApiParam("页面大小") @RequestParam int pageSize) {
        // pageIndex and pageSize are required primitives, so a request lacking either is rejected
        // by Spring before this line runs, while the two guids may be null.
        return super.success(logDmn.page(pageIndex, pageSize, appGuid, taskGuid));
    }

    @ResponseBody
    @RequestMapping(value = "logs", method = RequestMethod.DELETE)
    @ApiOperation("删除指定的多个任务执行汇总")
    public String deleteLogs(@ApiParam("任务执行汇总guid") @RequestBody List<String> guids) {
        // Same path as listLogs; only the DELETE method routes here, with the guid list read from
        // the JSON body.
        syncSvc.deleteLog(guids);
        return super.success();
    }

    @ResponseBody
    @RequestMapping(value = "logs/{guid}", method = RequestMethod.DELETE)
    @ApiOperation("删除指定的任务执行汇总")
    public String deleteLog(@ApiParam("任务执行汇总guid") @PathVariable String guid) {
        // A single guid is wrapped with Arrays.asList so single and batch log deletion share the
        // one syncSvc.deleteLog path.
        syncSvc.deleteLog(Arrays.asList(guid));
        return super.success();
    }

    @ResponseBody
    @RequestMapping(value = "logDetails/{guid}", method = RequestMethod.GET)
    @ApiOperation("查询任务执行详细信息")
    public String loadLogDetail(@ApiParam("任务执行详细guid") @PathVariable String guid) {
        return super.success(detailDmn.loadByGuid(guid));
    }

    @ResponseBody
    @RequestMapping(value = "logDetails", method = RequestMethod.GET)
    @ApiOperation("查询任务执行详细列表")
    public String listLogDetails(@ApiParam("应用guid") @RequestParam(required = false) String appGuid,
                                 @ApiParam("任务guid") @RequestParam(required = false) String taskGuid,
                                 @ApiParam("任务执行汇总guid") @RequestParam(required = false) String logGuid) {
        // Up to three optional filters, app, task and log summary, reach find, each null when not
        // supplied.
        return super.success(detailDmn.find(appGuid, taskGuid, logGuid));
    }

    @ResponseBody
    @RequestMapping(value = "logDetails/page", method = RequestMethod.GET)
    @ApiOperation("分页查询详细任务日志")
    public String pageLogDetails(@ApiParam("应用guid") @RequestParam(required = false) String appGuid,
                                 @ApiParam("任务guid") @RequestParam(required = false) String taskGuid,
                                 @ApiParam("任务执行汇总guid") @RequestParam(required = false) String logGuid,
                                 @ApiParam("页码,从1开始") @RequestParam int pageIndex,
                                 @ApiParam("页面大小") @RequestParam int pageSize) {
        // Same paging contract as pageLogs, with the extra optional logGuid filter passed after
        // the task guid.
        return super.success(detailDmn.page(pageIndex, pageSize, appGuid, taskGuid, logGuid));
    }

    @ResponseBody
    @RequestMapping(value = "logDetails", method = RequestMethod.DELETE)
    @ApiOperation("删除指定的多个任务执行详细信息")
    public String deleteLogDetails(@ApiParam("任务执行详细guid数组对应json串") @RequestBody List<String> guids) {
        // Unlike log summaries, detail records are deleted directly through detailDmn instead of
        // through syncSvc.
        detailDmn.deleteByGuids(guids);
        return super.success();
    }

    @ResponseBody
    @RequestMapping(value = "logDetails/{guid}", method = RequestMethod.DELETE)
    @ApiOperation("删除任务执行详细信息")
    public String deleteLogDetail(@ApiParam("任务执行详细日志guid") @PathVariable String guid) {
        // The single-guid variant calls deleteByGuid rather than wrapping the guid in a list as
        // deleteLog does.
        detailDmn.deleteByGuid(guid);
        return super.success();
    }

}
