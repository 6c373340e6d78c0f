/*
 * Pairs a success flag with any payload as the JSON response body.
 */
package com.melnelor.bdf.base.common.result;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class Result {

    private boolean success;
    private Object  data;

}
