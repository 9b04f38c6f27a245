/*
 * Adds no fields, so only the shared device and session values are sent.
 */
package com.belbetix.selbedex.model.request.mine;

import com.belbetix.selbedex.model.request.BaseAbsDDRequest;

public class SystemMsgDDRequest extends BaseAbsDDRequest {
}
