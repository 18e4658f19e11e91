/*
 * Wraps order_arr, a bean of seven text fields that are read only through getters.
 */
package com.britenor.newcfdx.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable because it travels as the "wxpay" intent extra to WXPayEntryActivity.
 */
public class WxunifiedOrderModel implements Serializable {
    private OrderArrBean order_arr;

    public OrderArrBean getOrder_arr() {
        return order_arr;
    }

    /**
     * The nested bean must also be Serializable, or serializing the outer object for the intent
     * extra would fail.
     */
    public static class OrderArrBean implements Serializable {
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * package is a Java keyword, so the field is named packagex and mapped by Gson to the JSON
         * key package.
         */
        @SerializedName("package")
        private String packagex;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackagex() {
            return packagex;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
