/*
 * Empty serializable request type with no fields, so every instance is alike and holds no state.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean DeleteQuestionItems4PaperRequest.
 */
public class DeleteQuestionItems4PaperRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public DeleteQuestionItems4PaperRequest() {
    }

}
