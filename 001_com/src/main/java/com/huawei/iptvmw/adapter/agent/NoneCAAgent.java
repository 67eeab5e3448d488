/*
 * Implements CAAgentInterface as a no-op. Every method ignores its arguments, contacts nothing and
 * returns a new SingleReturn marked successful with code 0. Callers can therefore invoke any CA
 * operation through this class without ever reaching an error path.
 */
package com.huawei.iptvmw.adapter.agent;

import com.huawei.iptvmw.adapter.common.CAAgentInterface;
import com.huawei.iptvmw.adapter.service.info.CAProductInfo;
import com.huawei.iptvmw.basicdata.CAProductInfoI;
import com.huawei.iptvmw.util.SingleReturn;

import java.util.ArrayList;

/**
 * Holds no fields, so a single instance carries no state between calls.
 */
public class NoneCAAgent implements CAAgentInterface {
    @Override
    public SingleReturn addChannel(String channelID) {
        // A new SingleReturn is built per call, so a caller that changes the returned object does
        // not affect later results.
        SingleReturn ret = new SingleReturn(true, 0);
        return ret;
    }

    /**
     * Takes CAProductInfo rather than the CAProductInfoI used by the annotated overload; both
     * return the same unconditional success.
     */
    public SingleReturn addProduct(CAProductInfo productInfo) {
        SingleReturn ret = new SingleReturn(true, 0);
        return ret;
    }

    @Override
    public SingleReturn addProduct(CAProductInfoI productInfo) {
        SingleReturn ret = new SingleReturn(true, 0);
        return ret;
    }

    @Override
    public SingleReturn addUser(String CACardID) {
        SingleReturn ret = new SingleReturn(true, 0);
        return ret;
    }

    @Override
    public SingleReturn addVOD(String vodID) {
        SingleReturn ret = new SingleReturn(true, 0);
        return ret;
    }

    @Override
    public SingleReturn cancelAllOrderProducts(String CACardID) {
        SingleReturn ret = new SingleReturn(true, 0);
        return ret;
    }

    @Override
    public SingleReturn cancelOrderProducts(String CACardID, ArrayList productIDs) {
        SingleReturn ret = new SingleReturn(true, 0);
        return ret;
    }

    @Override
    public SingleReturn cancelOrderProducts(String CACardID, ArrayList productIDs, String vodID) {
        SingleReturn ret = new SingleReturn(true, 0);
        return ret;
    }

    @Override
    public SingleReturn deleteChannel(String channelID) {
        SingleReturn ret = new SingleReturn(true, 0);
        return ret;
    }

    /**
     * Mirrors the CAProductInfo overload of addProduct: same parameter type, same unconditional
     * success.
     */
    public SingleReturn deleteProduct(CAProductInfo productInfo) {
        SingleReturn ret = new SingleReturn(true, 0);
        return ret;
    }

    @Override
    public SingleReturn deleteProduct(CAProductInfoI productInfo) {
        SingleReturn ret = new SingleReturn(true, 0);
        return ret;
    }

    @Override
    public SingleReturn deleteUser(String CACardID) {
        SingleReturn ret = new SingleReturn(true, 0);
        return ret;
    }

    @Override
    public SingleReturn deleteVOD(String vodID) {
        SingleReturn ret = new SingleReturn(true, 0);
        return ret;
    }

    /**
     * Only the success flag and code 0 are set; no VOD data is added to the result.
     */
    @Override
    public SingleReturn getVODList() {
        SingleReturn ret = new SingleReturn(true, 0);
        return ret;
    }

    @Override
    public SingleReturn getVODToDoList() {
        SingleReturn ret = new SingleReturn(true, 0);
        return ret;
    }

    @Override
    public SingleReturn orderProducts(String CACardID, ArrayList productIDs) {
        SingleReturn ret = new SingleReturn(true, 0);
        return ret;
    }

    @Override
    public SingleReturn orderProducts(String CACardID, ArrayList productIDs, String vodID) {
        SingleReturn ret = new SingleReturn(true, 0);
        return ret;
    }

    @Override
    public SingleReturn overwriteOrderProducts(String CACardID, ArrayList productIDs) {
        SingleReturn ret = new SingleReturn(true, 0);
        return ret;
    }

    @Override
    public SingleReturn pauseUser(String CACardID) {
        SingleReturn ret = new SingleReturn(true, 0);
        return ret;
    }

    @Override
    public SingleReturn resumeUser(String CACardID) {
        SingleReturn ret = new SingleReturn(true, 0);
        return ret;
    }

    /**
     * Reports scrambling as successful without touching the VOD.
     */
    @Override
    public SingleReturn scrambleVOD(String vodID) {
        SingleReturn ret = new SingleReturn(true, 0);
        return ret;
    }

    /**
     * Neither card ID is checked, so even identical or null IDs give success.
     */
    @Override
    public SingleReturn swapUserCard(String oldCACardID, String newCACardID) {
        SingleReturn ret = new SingleReturn(true, 0);
        return ret;
    }

    @Override
    public SingleReturn updateProduct(CAProductInfoI productInfo) {
        SingleReturn ret = new SingleReturn(true, 0);
        return ret;
    }

    /**
     * ecmId may be any int, including zero or negative values, and is ignored, as it is in
     * removeECM below.
     */
    @Override
    public SingleReturn defineECM(int ecmId) {
        SingleReturn ret = new SingleReturn(true, 0);
        return ret;
    }

    @Override
    public SingleReturn removeECM(int ecmId) {
        SingleReturn ret = new SingleReturn(true, 0);
        return ret;
    }
}
