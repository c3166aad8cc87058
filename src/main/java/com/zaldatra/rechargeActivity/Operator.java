package com.zaldatra.rechargeActivity;

public class Operator {
    int id;
    String name, operatorCode;
    Integer operatorType;

    public Operator(int id, String name, String operatorCode, Integer operatorType) {
        this.id = id;
        this.name = name;
        this.operatorType = operatorType;
        this.operatorCode = operatorCode;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getOperatorType() {
        return operatorType;
    }

    public String getOperatorCode() {
        return operatorCode;
    }
}
