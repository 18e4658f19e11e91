/*
 * Groups flash-news items under one date; each item has a show time, sentiment, content and a list
 * of stocks, each with a name and rate.
 */
package com.britenor.newcfdx.model;

import java.util.ArrayList;
import java.util.List;

public class FastNewsModel {
    private String date;
    private List<FastNewsItemBean> list;

    public String getDate() {
        return date;
    }

    public List<FastNewsItemBean> getList() {
        // Unlike the item getters below, this returns null when the list is missing.
        return list;
    }

    /**
     * sentiment reads as "" and stocklist as an empty list when missing, because NewsFragment
     * uses both without a null check.
     */
    public static class FastNewsItemBean {
        private String showtime;
        private String sentiment;
        private String content;
        private List<StocklistBean> stocklist;

        public String getShowtime() {
            return showtime;
        }

        public String getSentiment() {
            return sentiment == null ? "" : sentiment;
        }

        public String getContent() {
            return content;
        }

        public List<StocklistBean> getStocklist() {
            // When the list is missing, each call returns a new empty list, so adding to it
            // changes nothing stored here.
            return stocklist == null ? new ArrayList<StocklistBean>() : stocklist;
        }

        public static class StocklistBean {
            private String name;
            /**
             * rate is kept as text, not parsed.
             */
            private String rate;

            public String getName() {
                return name;
            }

            public String getRate() {
                return rate;
            }
        }
    }
}
