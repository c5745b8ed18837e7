/*
 * Holds the display state of one answer option: the answer id, name and color, and whether it can
 * be clicked. It also holds which icons and click marks to show for the rebot and user sides,
 * their icon strings, a right flag for each side, and two int positions. No method ties the flags
 * together; for example, setUserRight(true) leaves isShowUserClickStatus unchanged.
 */
package com.belvalix.answer.home.pk.entity;

import java.io.Serializable;

public class SelectionsData implements Serializable {

    private String answer_id;
    private String answer_name;
    private String color;
    /**
     * The boolean fields keep their "is" prefix, but their accessors follow bean naming, so the
     * property names drop it (clickable, showRebotIcon and so on). Any mapping by field name sees
     * different names from a mapping by property. All these flags start false.
     */
    private boolean isClickable;
    private boolean isShowRebotIcon;
    private boolean isShowUserIcon;
    private boolean isShowClickStatus;
    private boolean isShowRebotClickStatus;
    private boolean isShowUserClickStatus;
    private String rebotIcon;
    private String userIcon;
    private boolean rebotRight;
    private boolean userRight;
    /**
     * Starts at -1 rather than 0, so a check for "not set" must compare with -1. A value of 0 is
     * just another value a setter may store.
     */
    private int rebotPosition = -1;

    public boolean isRebotRight() {
        return rebotRight;
    }

    public void setRebotRight(boolean rebotRight) {
        this.rebotRight = rebotRight;
    }

    public String getAnswer_id() {
        return answer_id;
    }

    public void setAnswer_id(String answer_id) {
        this.answer_id = answer_id;
    }

    public int getRightPosition() {
        return rightPosition;
    }

    public void setRightPosition(int rightPosition) {
        this.rightPosition = rightPosition;
    }

    /**
     * This field is declared after its accessors, but field initializers run when an instance is
     * constructed, so a new instance still reads -1 before setRightPosition is called.
     */
    private int rightPosition = -1;




    public String getAnswer_name() {
        return answer_name;
    }

    public void setAnswer_name(String answer_name) {
        this.answer_name = answer_name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public boolean isClickable() {
        return isClickable;
    }

    /**
     * The parameter name differs from the field name, so the assignment needs no "this."
     * qualifier. The same pattern is used by the other "is" flag setters.
     */
    public void setClickable(boolean clickable) {
        isClickable = clickable;
    }

    public boolean isShowRebotIcon() {
        return isShowRebotIcon;
    }

    public void setShowRebotIcon(boolean showRebotIcon) {
        isShowRebotIcon = showRebotIcon;
    }

    public boolean isShowUserIcon() {
        return isShowUserIcon;
    }

    public void setShowUserIcon(boolean showUserIcon) {
        isShowUserIcon = showUserIcon;
    }

    public boolean isShowClickStatus() {
        return isShowClickStatus;
    }

    public void setShowClickStatus(boolean showClickStatus) {
        isShowClickStatus = showClickStatus;
    }

    public boolean isShowRebotClickStatus() {
        return isShowRebotClickStatus;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public boolean isUserRight() {
        return userRight;
    }

    public void setUserRight(boolean userRight) {
        this.userRight = userRight;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getRebotIcon() {
        return rebotIcon;
    }

    public void setRebotIcon(String rebotIcon) {
        this.rebotIcon = rebotIcon;
    }

    public void setShowRebotClickStatus(boolean showRebotClickStatus) {
        isShowRebotClickStatus = showRebotClickStatus;
    }

    public boolean isShowUserClickStatus() {
        return isShowUserClickStatus;
    }

    public void setShowUserClickStatus(boolean showUserClickStatus) {
        isShowUserClickStatus = showUserClickStatus;
    }

    public int getRebotPosition() {
        return rebotPosition;
    }

    public void setRebotPosition(int rebotPosition) {
        this.rebotPosition = rebotPosition;
    }
}
