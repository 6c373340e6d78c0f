/*
 * Gives controllers helpers that wrap a payload in a successful Result and serialize it to a JSON
 * string with the injected ObjectMapper.
 */
package com.melnelor.bdf.framework.core.controller;

import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.melnelor.bdf.base.common.result.Result;

import javax.annotation.Resource;

import lombok.SneakyThrows;

public abstract class LoggedonController {

    @Resource
    private ObjectMapper objectMapper;

    protected String success() {
        return success(null);
    }

    protected String success(Object data) {
        return success(data, false);
    }

    /**
     * Null properties are left out of the answer unless writeNulls is true.
     */
    @SneakyThrows
    protected String success(Object data, boolean writeNulls) {
        // Works on a copy so the inclusion setting never changes the shared mapper; SneakyThrows
        // rethrows Jackson's checked exception unchecked.
        return objectMapper.copy().setSerializationInclusion(writeNulls ? Include.ALWAYS : Include.NON_NULL)
                .writeValueAsString(new Result(true, data));
    }

}
