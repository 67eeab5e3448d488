package com.huawei.iptvmw.adapter.common;

import com.huawei.iptvmw.basicdata.CAProductInfoI;
import com.huawei.iptvmw.util.SingleReturn;

import java.util.ArrayList;

/**
 * About the info of an ca agent should have.
 * 
 */
public interface CAAgentInterface
{
    /*
     * User management
     */
    // Add a user to the CA server
    public SingleReturn addUser(String userid);

    // Delete a user from the CA server
    public SingleReturn deleteUser(String userid);

    // Swap a user's card
    public SingleReturn swapUserCard(String oldCardSN, String newCardSN);

    // Lock a user in the CA server
    public SingleReturn pauseUser(String userid);

    // Unlock a user in the CA server
    public SingleReturn resumeUser(String userid);

    // Order product list for a user
    public SingleReturn orderProducts(String userid, ArrayList products);
    /**
     * This overload adds a tvid to the two-argument form. Implementations must provide both. The
     * product list is a raw ArrayList, so its element type is not checked at compile time.
     */
    public SingleReturn orderProducts(String userid, ArrayList products, String tvid);
    

    // Cancel the order of a product list for a user
    public SingleReturn cancelOrderProducts(String userid, ArrayList products);
    /**
     * The cancel counterpart of the tvid overload. As with ordering, both the two- and
     * three-argument forms are required by this interface.
     */
    public SingleReturn cancelOrderProducts(String userid, ArrayList products, String tvid);
    

    // Ignore the order changes only keep the latest one.
    public SingleReturn overwriteOrderProducts(String userid, ArrayList products);

    // Cancel all product orders for a user
    public SingleReturn cancelAllOrderProducts(String userid);

    /*
     * Products management
     */
    // Add the info for a product
    public SingleReturn addProduct(CAProductInfoI prod);

    // Delete a product in the CA server
    public SingleReturn deleteProduct(CAProductInfoI prod);

    // Update the info of a product in the CA server
    public SingleReturn updateProduct(CAProductInfoI prod);

    // Define the ECM which stands for a product
    public SingleReturn defineECM(int prodid);

    // Remove the ECM which stands for a product
    public SingleReturn removeECM(int prodid);

    /*
     * VOD management
     */
    // Add a vod program to the ca server
    public SingleReturn addVOD(String vodid);

    // Scramble a vod program
    public SingleReturn scrambleVOD(String vodid);

    // Get the vod program list which needs scrambling
    public SingleReturn getVODToDoList();

    // Get all the vod program info in the CA server
    public SingleReturn getVODList();

    // Delete the vod program info in the CA server
    public SingleReturn deleteVOD(String vodid);

    /*
     * Channel management
     */
    // Add a new channel info to CA server
    public SingleReturn addChannel(String channelid);

    // Delete a channel in the CA server
    public SingleReturn deleteChannel(String channelid);

}
