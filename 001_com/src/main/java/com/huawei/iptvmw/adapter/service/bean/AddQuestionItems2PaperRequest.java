/*
 * Empty serializable bean; it carries no fields and needs no constructor arguments.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean AddQuestionItems2PaperRequest.
 */
public class AddQuestionItems2PaperRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public AddQuestionItems2PaperRequest() {
    }

}
