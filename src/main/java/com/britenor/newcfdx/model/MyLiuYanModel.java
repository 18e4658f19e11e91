package com.britenor.newcfdx.model;

public class MyLiuYanModel {
    private int id;
    private int tid;
    private String avatar;
    private String name;
    private String info;
    private String content;
    private String reply;
    private int is_follow;
    private long reply_time;
    private int status;

    public int getId() {
        return id;
    }

    public int getTid() {
        return tid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getInfo() {
        return info;
    }

    public String getContent() {
        return content;
    }

    public String getReply() {
        return reply;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public long getReply_time() {
        return reply_time;
    }

    public int getStatus() {
        return status;
    }
}
