/*
 * Stand-in for the Irdeto PISYS CA system's SOAP client: the product port.
 * Only the members the code calls; written from its callers.
 */
package com.irdeto.pisys.product;

import java.rmi.Remote;
import java.rmi.RemoteException;

import org.apache.axis.types.UnsignedByte;
import org.apache.axis.types.UnsignedShort;

public interface ProductSoap extends Remote {
    CreateProductCommandResultData createProduct(String operatorTag, String productTag, String productName,
            UnsignedByte productType, UnsignedByte productPriority, String startDate, UnsignedShort duration,
            UnsignedShort specialDuration) throws RemoteException;

    ProductProfileCommandResult createProductFromProfile(String operatorTag, UnsignedByte productType,
            Property[] properties) throws RemoteException;

    CommandResultData deleteProduct(String operatorTag, String productTag) throws RemoteException;

    CommandResultData editProduct(String operatorTag, String productTag, String productName,
            UnsignedShort duration) throws RemoteException;

    ProductProfileCommandResult editProductFromProfile(String operatorTag, String productTag,
            Property[] properties, UnsignedByte productType) throws RemoteException;
}
