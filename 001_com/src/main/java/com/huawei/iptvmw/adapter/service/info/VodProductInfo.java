/*
 * Presents a VOD product bean as a ProductInfoI, reading through to the wrapped bean on every call
 * instead of copying. String values are trimmed, and null passes through as null. In modify mode,
 * type and status are withheld as null, and limit fields holding -2 also return null. Outside
 * modify mode the status is always the constant "1". Some getters always return null.
 */
package com.huawei.iptvmw.adapter.service.info;

import com.huawei.iptvmw.adapter.service.bean.VodProduct;
import com.huawei.iptvmw.basicdata.ProductInfoI;

import java.util.ArrayList;

/**
 * 产品信息接口
 * 
 */
public class VodProductInfo implements ProductInfoI {
	private static final long serialVersionUID = -1826599912267999786L;

	/**
     * 产品信息接口
     */
    private VodProduct _info = null;
    
    /**
     * The status reported for every product when not in modify mode.
     */
    private static final String PRODSTATUS_NORMAL = "1";
    
    private boolean blModify = false;

    /**
     * 方法描述：产品信息构造函数
     * @param info VOD产品信息接口
     */
    public VodProductInfo(VodProduct info, boolean blModify) {
        _info = info;
        this.blModify = blModify;

        // A null bean is replaced by a fresh one, so later getters can call it without a null
        // check on _info itself.
        if (null == _info) {
            _info = new VodProduct();
        }
    }

    /**
     * 方法描述：获取产品种类
     */
    public String getTypeID() {
        // Modify mode withholds the type; otherwise the bean's numeric type is turned into text.
        if(blModify)
            return null;
        
        return String.valueOf(_info.getProductType());
    }

    /**
     * 方法描述：获取计费方式
     * @return String 计费方式
     */
    public String getOprID() {
        // Always null; no charging method is taken from the bean.
        return null;
    }

    /**
     * 方法描述：获取资费
     * @return String 资费
     */
    public String getFee() {
        // Each trimming getter checks for null first, because calling trim on null would throw.
        if (null == _info.getProductPrice()) {
            return null;
        }
        
        return _info.getProductPrice().trim(); 
    }

    /**
     * 方法描述：获取产品Id
     * @return String 产品Id
     */
    public String getProductID() {
        if (null == _info.getProductID()) {
            return null;
        }
        return _info.getProductID().trim();
    }

    /**
     * 方法描述：获取产品名称
     * @return String 产品名称
     */
    public String getProductName1() {
        if (null == _info.getProductName()) {
            return null;
        }
        return _info.getProductName().trim();
    }
    
    /**
     * 方法描述：获取产品名称
     * @return String 产品名称
     */
    public String getProductName2() {
        // Returns the same trimmed product name as getProductName1; the bean has only one name.
        if (null == _info.getProductName()) {
            return null;
        }
        return _info.getProductName().trim();
    }

    /**
     * 方法描述：获取详细参数
     * @return String 详细参数
     */
    public String getDetailParams() {
        if (null == _info.getDetailParams()) {
            return null;
        }
        return _info.getDetailParams().trim();
    }

    /**
     * 方法描述：获取关联的服务Id数组
     * @return String[] 关联的服务Id数组
     */
    public String[] getServiceIDArr() {
        if (null == _info.getServiceID()) {
            return null;
        }
        // Trims in place inside the array returned by the bean getter and returns that same array;
        // null entries are skipped. For example, {" 7 ", null} becomes {"7", null}.
        String[] serviceIDs = _info.getServiceID();
        for(int index=0; index<serviceIDs.length; index++) {
            if(null != serviceIDs[index])  {
                serviceIDs[index] = serviceIDs[index].trim();
            }
        }
        return serviceIDs;
    }

    /**
     * 方法描述：获取产品状态
     * @return String 产品状态
     */
    public String getStatus() {
        // Null in modify mode; otherwise always "1".
        if(blModify)
            return null;
        
        return PRODSTATUS_NORMAL;
    }

    /**
     * 方法描述：获取限制重置类型
     * @return String 限制重置类型
     */
    public String getLimitResetType() {
        // The -2 check applies only in modify mode; otherwise the value is returned as text, for
        // example -2 gives "-2".
        if (blModify && _info.getLimitResetType() == -2)
            return null;
        return String.valueOf(_info.getLimitResetType());
    }

    /**
     * 方法描述：获取限制类型
     * @return String 限制类型
     */
    public String getLimitType() {
        if (blModify && _info.getLimitType() == -2)
            return null;
        return String.valueOf(_info.getLimitType());
    }

    /**
     * 方法描述：获取限制值
     * @return String 限制值
     */
    public String getLimitValue() {
        if (blModify && _info.getLimitValue() == -2)
            return null;
        return String.valueOf(_info.getLimitValue());
    }

    /**
     * Always null; no service list is built.
     */
    public ArrayList getServiceList() {
        return null;
    }

}
