/*
 * Holds past feedback as a list of content and time pairs below the status fields. time is kept as
 * text, and list stays null until it is set, so a reader checks it before iterating.
 */
package com.belbetix.selbedex.model.response.mine;

import com.belbetix.selbedex.model.response.CommonDDResponse;

import java.util.List;

public class FeedbackDDResponse extends CommonDDResponse {
    private List<FeedbackBean> list;

    public List<FeedbackBean> getList() { return list; }
    public void setList(List<FeedbackBean> list) { this.list = list; }

    public static class FeedbackBean {
        private String content;
        private String time;

        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
        public String getTime() { return time; }
        public void setTime(String time) { this.time = time; }
    }
}
