/*
 * Extends Keyword with one added value, its operation type as a KeywordProcessTypeEnum, held
 * through a plain getter and setter.
 */
package com.huawei.iptvmw.facade.bean.info;

/**
 * 关键字对应类型（操作类型）
 */
public class AsynKeywordItem extends Keyword
{

    /**
     * 操作类型
     */
    private KeywordProcessTypeEnum operationType;

    public KeywordProcessTypeEnum getOperationType()
    {
        return operationType;
    }

    public void setOperationType(KeywordProcessTypeEnum operationType)
    {
        this.operationType = operationType;
    }

}
