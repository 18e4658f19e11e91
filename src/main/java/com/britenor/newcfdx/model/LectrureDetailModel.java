/*
 * Nested detail record: the top level holds shareUrl, dingyue, liuyan and an InfoBean. InfoBean
 * holds avatar, username, info, follow, vip and fans, plus two lists, one of entries of the shared
 * article type and one of message entries.
 */
package com.britenor.newcfdx.model;

import java.util.ArrayList;
import java.util.List;

public class LectrureDetailModel {
    private String shareUrl;
    private int dingyue;
    private int liuyan;
    private InfoBean info;

    public String getShareUrl() {
        return shareUrl;
    }

    public int getDingyue() {
        return dingyue;
    }

    public int getLiuyan() {
        return liuyan;
    }

    public InfoBean getInfo() {
        // May return null; this getter applies no default, unlike the list getters inside
        // InfoBean.
        return info;
    }

    /**
     * arclist and message read as empty lists when missing, because TeacherCenterActivityS uses
     * them without a null check.
     */
    public static class InfoBean {
        private String avatar;
        private String username;
        private String info;
        private int follow;
        private int vip;
        private int fans;
        private List<LectureDetailInfoArclistModel> arclist;
        private List<LectureDetaiInfoMessageModel> message;

        public String getAvatar() {
            return avatar;
        }

        public String getUsername() {
            return username;
        }

        public String getInfo() {
            return info;
        }

        public int getFollow() {
            return follow;
        }

        public int getVip() {
            return vip;
        }

        public int getFans() {
            return fans;
        }

        public List<LectureDetailInfoArclistModel> getArclist() {
            // A missing list comes back as a new empty list on every call, so items added to it
            // are not kept.
            return arclist == null ? new ArrayList<LectureDetailInfoArclistModel>() : arclist;
        }

        public List<LectureDetaiInfoMessageModel> getMessage() {
            return message == null ? new ArrayList<LectureDetaiInfoMessageModel>() : message;
        }
    }
}
