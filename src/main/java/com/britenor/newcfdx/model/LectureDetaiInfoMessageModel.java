/*
 * Read-only pair of a message's content and its reply text.
 */
package com.britenor.newcfdx.model;

public class LectureDetaiInfoMessageModel {
    private String content;
    private String reply;

    public String getContent() {
        return content;
    }

    public String getReply() {
        return reply;
    }
}
