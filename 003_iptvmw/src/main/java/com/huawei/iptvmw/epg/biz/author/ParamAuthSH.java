/*
 * Carries the authorization request, adding the operator's service IDs and product records to the
 * base parameters. Both arrays are copied on the way in and on the way out, so callers never share
 * the stored array itself.
 */
package com.huawei.iptvmw.epg.biz.author;

import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.shtel.iptv3a.webservice.ProductMO;

/**
 * 鉴权的参数
 */
public class ParamAuthSH extends BasicAuthParam
{

	private String[] serviceIDs;// 运营商平台创建的服务ID
	
    private ProductMO[] products;

    public String[] getServiceIDs()
    {
        // Returns an empty array instead of null, so callers can read length without a null check.
        return serviceIDs != null ? serviceIDs.clone() : new String[0];
    }

    public void setServiceIDs(String[] serviceIDs)
    {
        // A null argument is ignored rather than clearing the field, so earlier service IDs stay
        // in place.
        if (serviceIDs != null)
        {
            this.serviceIDs = serviceIDs.clone();
        }
    }

	public ProductMO[] getProducts() {
		// Each call returns a new copy, so changing an element slot in the returned array does not
		// alter the request.
		return products != null ? products.clone() : new ProductMO[0];
	}

	public void setProducts(ProductMO[] products) {
		if (products != null)
		{
			this.products = products.clone();
		}
	}
    
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(super.toString());
		// The base fields come first, followed by this class's own fields joined with the line
		// separator.
		sb.append(EPGUtil.toString(this,EPGConstants.LINE_SEPARATOR));
		return sb.toString();
	}

}
