/*
 * Holds system messages as a list of title, content and time strings below the status fields. list
 * stays null until it is set, and times stay as text, so sorting by time needs parsing first.
 */
package com.belbetix.selbedex.model.response.mine;

import com.belbetix.selbedex.model.response.CommonDDResponse;

import java.util.List;

public class SystemMsgDDResponse extends CommonDDResponse {
    private List<MsgBean> list;

    public List<MsgBean> getList() { return list; }
    public void setList(List<MsgBean> list) { this.list = list; }

    public static class MsgBean {
        private String title;
        private String content;
        private String time;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
        public String getTime() { return time; }
        public void setTime(String time) { this.time = time; }
    }
}
