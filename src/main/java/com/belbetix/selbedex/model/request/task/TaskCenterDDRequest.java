/*
 * Adds no fields and relies only on the inherited device and session values.
 */
package com.belbetix.selbedex.model.request.task;

import com.belbetix.selbedex.model.request.BaseAbsDDRequest;

public class TaskCenterDDRequest extends BaseAbsDDRequest {
}
