/*
 * Plain holder for one selectable operator: a numeric id, a display name, a code string and an
 * optional drawable resource id, all set once in the constructor and read through getters.
 */
package com.zaldatra.rechargeActivity;

public class Operator {
    int id;
    String name, operatorCode;
    Integer logoResId;

    public Operator(int id, String name, String operatorCode, Integer logoResId) {
        this.id = id;
        this.name = name;
        this.logoResId = logoResId;
        this.operatorCode = operatorCode;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getLogoResId() {
        return logoResId;
    }

    public String getOperatorCode() {
        return operatorCode;
    }
}
