/*
 * Sends only the inherited device and session fields and adds none of its own.
 */
package com.belbetix.selbedex.model.request.login;

import com.belbetix.selbedex.model.request.BaseAbsDDRequest;

public class LoginOutDDRequest extends BaseAbsDDRequest {
}
