/*
 * Three constants whose declaration order sets their ordinals, ADD being 0 and UPDATE 2.
 */
package com.huawei.iptvmw.facade.bean.info;

/**
 * 添加,删除,更新类型
 */
public enum KeywordProcessTypeEnum
{
    ADD, DELETE, UPDATE
}
