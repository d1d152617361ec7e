/*
 * An entry for one row of a list: an icon resource id, a label, a target class, and two flags for
 * a space and a login check. It only stores values and holds no logic of its own.
 */
package com.brilarel.dingdang.bean.my;

public class MylistBean {
    private int iconId;
    private String text;
    private Class<?> tagActivity;
    private boolean isCheckLogin;
    private boolean isShowSpace;


    public MylistBean() {
    }

    /**
     * The parameter order differs from the field order. The space flag comes third, before the
     * target class, and the login flag comes last. Callers must pass arguments in this order or
     * the two booleans get swapped.
     */
    public MylistBean(int iconId, String text, boolean isShwoSpace, Class<?> tagActivity, boolean isCheckLogin) {
        this.iconId = iconId;
        this.text = text;
        this.isShowSpace = isShwoSpace;
        this.tagActivity = tagActivity;
        this.isCheckLogin = isCheckLogin;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isShowSpace() {
        return isShowSpace;
    }

    /**
     * Sets the same flag that isShowSpace() reads. The setter and getter names differ, so tools
     * that pair properties by name may not treat them as one property.
     */
    public void setIsShowSpace(boolean isShwoSpace) {
        this.isShowSpace = isShwoSpace;
    }

    public Class<?> getTagActivity() {
        return tagActivity;
    }

    public void setTagActivity(Class<?> tagActivity) {
        this.tagActivity = tagActivity;
    }


    public boolean isCheckLogin() {
        return isCheckLogin;
    }

    public void setIsCheckLogin(boolean isCheckLogin) {
        this.isCheckLogin = isCheckLogin;
    }
}
