/*
 * Adds only content to the shared fields; content stays null when the request is sent unchanged.
 */
package com.belbetix.selbedex.model.request.mine;

import com.belbetix.selbedex.model.request.BaseAbsDDRequest;

/** /feedback/list sends it as it is; /feedback/add with the content. */
public class FeedbackDDRequest extends BaseAbsDDRequest {
    private String content;

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
