/*
 * Holds one user's account data, and its getters replace absent values with fixed defaults so
 * callers rarely see null. The niubi balance can also be changed through methods that write it
 * straight into the locally stored user JSON. The device alias is derived on first read from the
 * name and mobile, then cached in its field.
 */
package com.britenor.newcfdx.model;

import com.britenor.newcfdx.KBaseActivity;
import com.britenor.newcfdx.util.MD5Tool;
import com.britenor.newcfdx.util.PreferenceUtil;
import com.britenor.newcfdx.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDataModel {
    /**
     * A fresh instance reads id 0 and a fixed display name, so these two getters return non-null
     * until a setter passes null.
     */
    private Integer id = 0;
    private String name = "点击登录";
    private String mobile;
    private String password;
    private String img;
    private long create_time;
    private Integer status;
    private Integer is_notice;
    /**
     * money starts as "0", yet getMoney still checks for blank because setMoney accepts null or
     * empty text.
     */
    private String money = "0";
    private String niubi;
    private String hua_niudou;
    private String niudou;

    private Integer from;
    private String  token;
    private String login_time;
    private String admin_id;
    private String update_time;
    private Integer mark;

    private String deviceAlias;

    private String invalidTime;
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    /**
     * A null status reads as -1, while a null is_notice reads as 0, so the two defaults differ.
     */
    public Integer getStatus() {
        return status == null ? -1 : status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getIs_notice() {
        return is_notice == null ? 0 : is_notice;
    }

    public void setIs_notice(Integer is_notice) {
        this.is_notice = is_notice;
    }

    public String getMoney() {
        if (StringUtils.isBlank(money)) {
            return "0";
        }
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getNiubi() {
        if (StringUtils.isBlank(niubi)) {
            return "0";
        }
        return niubi;
    }

    public void setNiubi(String niubi) {
        this.niubi = niubi;
    }

    /**
     * Besides storing the value, this overload rewrites the stored local user JSON through
     * saveNiuBi, whereas the one-argument setter changes only this object.
     */
    public void setNiubi(String _niubi, KBaseActivity activity) {
        this.niubi = _niubi;
        saveNiuBi(activity);
    }

    /**
     * Subtracts from the balance as read through getNiubi, so a blank balance counts as 0: "10"
     * minus 3 stores "7", and "0" minus 5 stores "-5" since nothing stops a negative result. Text
     * that is not a whole number makes parseInt throw NumberFormatException, and a null _niubi
     * throws on unboxing.
     */
    public void setKouNiubi(Integer _niubi, KBaseActivity activity) {
        niubi = String.valueOf(Integer.parseInt(getNiubi()) - _niubi);
        saveNiuBi(activity);
    }

    /**
     * Reads the JSON saved under LocalUserBean (default "{}"), replaces only its niubi key and
     * writes it back, keeping the other keys. If the saved text cannot be parsed, the exception is
     * swallowed and the empty object created first is written instead.
     */
    private void saveNiuBi(KBaseActivity ac) {
        PreferenceUtil mTool = new PreferenceUtil(ac);
        //保存覆盖本地用户数据
        JSONObject user = new JSONObject();
        String localUserStr = mTool.getString("LocalUserBean", "{}");
        try {
            user = new JSONObject(localUserStr);
            user.put("niubi", niubi);
        } catch (JSONException e) {
        }
        mTool.putString("LocalUserBean", user.toString());
    }

    public String getHua_niudou() {
        return hua_niudou;
    }

    public void setHua_niudou(String hua_niudou) {
        this.hua_niudou = hua_niudou;
    }

    public String getNiudou() {
        if (StringUtils.isBlank(niudou)) {
            return "0";
        }
        return niudou;
    }

    public void setNiudou(String niudou) {
        this.niudou = niudou;
    }

    public Integer getFrom() {
        return from;
    }

    public void setFrom(Integer from) {
        this.from = from;
    }

    public String getLogin_time() {
        return login_time;
    }

    public void setLogin_time(String login_time) {
        this.login_time = login_time;
    }

    public String getAdmin_id() {
        return admin_id;
    }

    public void setAdmin_id(String admin_id) {
        this.admin_id = admin_id;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public Integer getMark() {
        return mark;
    }

    public void setMark(Integer mark) {
        this.mark = mark;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Computed once from the MD5 of getName() joined with getMobile() and kept in the field; a
     * null mobile joins as the text "null". Later name or mobile changes leave the alias as it is
     * unless it is set blank again.
     */
    public String getDeviceAlias() {
        if (StringUtils.isBlank(deviceAlias)) {
            deviceAlias = MD5Tool.getMD5(getName() + getMobile());
        }
        return deviceAlias;
    }

    public void setDeviceAlias(String deviceAlias) {
        this.deviceAlias = deviceAlias;
    }

    public String getInvalidTime() {
        return invalidTime;
    }

    public void setInvalidTime(String invalidTime) {
        this.invalidTime = invalidTime;
    }
}
