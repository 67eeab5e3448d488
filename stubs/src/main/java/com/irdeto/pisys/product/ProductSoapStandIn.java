/*
 * Stand-in for the Irdeto PISYS product port: keeps the operator's products in the PISYS stand-in.
 */
package com.irdeto.pisys.product;

import java.rmi.RemoteException;

import org.apache.axis.types.UnsignedByte;
import org.apache.axis.types.UnsignedShort;

import com.irdeto.pisys.PisysStandIn;

class ProductSoapStandIn implements ProductSoap {
    private final PisysStandIn pisys;

    ProductSoapStandIn(PisysStandIn pisys) {
        this.pisys = pisys;
    }

    private static CommandResultData result(int code, String message) {
        CommandResultData r = new CommandResultData();
        r.setCode(code);
        r.setMessage(message);
        return r;
    }

    private static String tagOf(Property[] properties) {
        for (int i = 0; properties != null && i < properties.length; i++) {
            if ("productTag".equals(properties[i].getName())) {
                return properties[i].getValue();
            }
        }
        return null;
    }

    public CreateProductCommandResultData createProduct(String operatorTag, String productTag, String productName,
            UnsignedByte productType, UnsignedByte productPriority, String startDate, UnsignedShort duration,
            UnsignedShort specialDuration) throws RemoteException {
        CreateProductCommandResultData r = new CreateProductCommandResultData();
        synchronized (pisys) {
            String key = PisysStandIn.key(operatorTag, productTag);
            if (pisys.products.containsKey(key)) {
                r.setCode(PisysStandIn.PRODUCT_EXISTS);
                r.setMessage("product " + productTag + " exists");
                return r;
            }
            int id = pisys.newProductId();
            pisys.products.put(key, Integer.valueOf(id));
            r.setCode(PisysStandIn.DONE);
            r.setProductId(new UnsignedShort(id));
        }
        return r;
    }

    public ProductProfileCommandResult createProductFromProfile(String operatorTag, UnsignedByte productType,
            Property[] properties) throws RemoteException {
        ProductProfileCommandResult r = new ProductProfileCommandResult();
        String productTag = tagOf(properties);
        synchronized (pisys) {
            String key = PisysStandIn.key(operatorTag, productTag);
            if (productTag == null || pisys.products.containsKey(key)) {
                r.setCode(PisysStandIn.PRODUCT_EXISTS);
                r.setMessage("product " + productTag + " exists or has no tag");
                return r;
            }
            int id = pisys.newProductId();
            pisys.products.put(key, Integer.valueOf(id));
            Property p = new Property();
            p.setName("Product Id");
            p.setValue(String.valueOf(id));
            ArrayOfProperty props = new ArrayOfProperty();
            props.setProductProperty(new Property[] {p});
            r.setCode(PisysStandIn.DONE);
            r.setProductProperties(props);
        }
        return r;
    }

    public CommandResultData deleteProduct(String operatorTag, String productTag) throws RemoteException {
        synchronized (pisys) {
            if (pisys.products.remove(PisysStandIn.key(operatorTag, productTag)) == null) {
                return result(PisysStandIn.UNKNOWN_PRODUCT, "no product " + productTag);
            }
        }
        return result(PisysStandIn.DONE, null);
    }

    /**
     * Unlike the generated SOAP port, which sends every argument in its request, this stub ignores
     * productName and duration: it only checks that the product tag exists under the operator and
     * answers DONE without changing anything.
     */
    public CommandResultData editProduct(String operatorTag, String productTag, String productName,
            UnsignedShort duration) throws RemoteException {
        synchronized (pisys) {
            if (!pisys.products.containsKey(PisysStandIn.key(operatorTag, productTag))) {
                return result(PisysStandIn.UNKNOWN_PRODUCT, "no product " + productTag);
            }
        }
        return result(PisysStandIn.DONE, null);
    }

    /**
     * The properties and productType arguments are ignored here, unlike the generated SOAP port,
     * which sends them to the server; an existing product only gets its stored id back as a
     * "Product Id" property.
     */
    public ProductProfileCommandResult editProductFromProfile(String operatorTag, String productTag,
            Property[] properties, UnsignedByte productType) throws RemoteException {
        ProductProfileCommandResult r = new ProductProfileCommandResult();
        synchronized (pisys) {
            Integer id = pisys.products.get(PisysStandIn.key(operatorTag, productTag));
            if (id == null) {
                r.setCode(PisysStandIn.UNKNOWN_PRODUCT);
                r.setMessage("no product " + productTag);
                return r;
            }
            Property p = new Property();
            p.setName("Product Id");
            p.setValue(String.valueOf(id));
            ArrayOfProperty props = new ArrayOfProperty();
            props.setProductProperty(new Property[] {p});
            r.setCode(PisysStandIn.DONE);
            r.setProductProperties(props);
        }
        return r;
    }
}
