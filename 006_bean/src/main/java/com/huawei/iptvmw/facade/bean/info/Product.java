/*
 * A purchasable package holding names and introductions in two languages, fee, status, service
 * ids, rental limits, trial-package settings, domains, points and a price plan link. Apart from
 * the getters and setters, the code has one derived check, isJoinDomainCompute. Every instance
 * field takes part in both equals and hashCode, in the same field set, so equal products always
 * hash equally. The entity id is productId alone.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

import java.util.Arrays;

/**
 * desc:包
 */
public class Product implements Entity
{

    private static final long serialVersionUID = 7296435853259484148L;

    /**
     * 包月类型
     */
    public static final int MONTH_TYPE = 0;

    /**
     * 包时长类型
     */
    public static final int TIME_TYPE = 1;

    /**
     * 产品id
     */
    private String productId;

    /**
     * 产品名称-语言1
     */
    private String productNamelang1;

    /**
     * 产品名称-语言2
     */
    private String productNamelang2;

    /**
     * 包产品类型,1:时长类型 0:包月类型
     */
    private int productType;

    /**
     * 包费用
     */
    private String fee;

    /**
     * 产品介绍-语言1
     */
    private String productIntrolang1;

    /**
     * 产品介绍-语言2
     */
    private String productIntrolang2;

    /**
     * 包状态
     */
    private int productStatus;

    /**
     * 包对应的serviceId
     */
    private String[] serviceIds;

    /**
     * 包的有效天数
     */
    private int tvodLayoutDays;

    /**
     * 包的观看时间
     */
    private int rentHours;

    /**
     * 包优先级
     */
    private int priority;

    /**
     * 计划包的id
     */
    private String packageId;

    /**
     * 产品对应的域
     */
    private String[] bizDomains;

    /**
     * 积分
     */
    private int telePoints;

    /**
     * backup路径地址
     */
    private String capacity;

    /**
     * Defaults to 1, so a new Product differs from one whose online_order was set to 0, both in
     * equals and in hashCode.
     */
    private int online_order = 1;

    /**
     * Starts at 0, the int default, written out explicitly.
     */
    private int rating_id = 0;

    private String state;
    
    /**
     * 是否体验包,0:正常包；1:体验包；
     */
    private int isExp;
    
    /**
     * 体验包状态，0:关闭；1：开启；
     */
    private int expStatus;
    
    /**
     * 体验包有效天数
     */
    private int expDays;
    
    /**
     * 体验包允许体验次数
     */
    private int expMaxnum;
    
    /**
     * 包的是否参与域内带宽的计算(1参与/0不参与)
     */
    private int isCalculate;
    /**
     * 计费方案
     */
    private String pricePlanId;
    
    /**
     * Compared and hashed like the other int fields. Nothing in this class derives or checks its
     * value.
     */
    private int bandwidth;

    
    
    /**
     * Trial-package flag, where 1 marks a trial package as documented on the field. The getter
     * returns it unchecked, so any int may come back.
     */
    public int getIsExp() {
		return isExp;
	}

	public void setIsExp(int isExp) {
		this.isExp = isExp;
	}

	public int getExpStatus() {
		return expStatus;
	}

	public void setExpStatus(int expStatus) {
		this.expStatus = expStatus;
	}

	public int getExpDays() {
		return expDays;
	}

	public void setExpDays(int expDays) {
		this.expDays = expDays;
	}

	public int getExpMaxnum() {
		return expMaxnum;
	}

	public void setExpMaxnum(int expMaxnum) {
		this.expMaxnum = expMaxnum;
	}

	public int getBandwidth() {
        return bandwidth;
    }

    public void setBandwidth(int bandwidth) {
        this.bandwidth = bandwidth;
    }

    public String getPricePlanId() {
        return pricePlanId;
    }

    public void setPricePlanId(String pricePlanId) {
        this.pricePlanId = pricePlanId;
    }

    /**
     * The getter and setter keep the underscore names, so bean-style tools see a property named
     * online_order.
     */
    public int getOnline_order() {
        return online_order;
    }

    public int getRating_id() {
        return rating_id;
    }

    public String getState() {
        return state;
    }

    public void setOnline_order(int online_order) {
        this.online_order = online_order;
    }

    public void setRating_id(int rating_id) {
        this.rating_id = rating_id;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getProductStatus()
    {
        return productStatus;
    }

    public void setProductStatus(int productStatus)
    {
        this.productStatus = productStatus;
    }

    public String getFee()
    {
        return fee;
    }

    public void setFee(String fee)
    {
        this.fee = fee;
    }

    public String getProductId()
    {
        return productId;
    }

    public void setProductId(String productId)
    {
        this.productId = productId;
    }

    public String getProductIntrolang1()
    {
        return productIntrolang1;
    }

    public void setProductIntrolang1(String productIntrolang1)
    {
        this.productIntrolang1 = productIntrolang1;
    }

    public String getProductIntrolang2()
    {
        return productIntrolang2;
    }

    public void setProductIntrolang2(String productIntrolang2)
    {
        this.productIntrolang2 = productIntrolang2;
    }

    public String getProductNamelang1()
    {
        return productNamelang1;
    }

    public void setProductNamelang1(String productName)
    {
        this.productNamelang1 = productName;
    }

    public String getProductNamelang2()
    {
        return productNamelang2;
    }

    public void setProductNamelang2(String productName)
    {
        this.productNamelang2 = productName;
    }

    public int getProductType()
    {
        return productType;
    }

    public void setProductType(int productType)
    {
        this.productType = productType;
    }

    @Override
    public int hashCode()
    {
        // Same 31-multiplier chain as the other beans, covering all twenty-six fields. Int fields
        // are added directly and arrays go through Arrays.hashCode, with overflow wrapping
        // silently.
        final int prime = 31;
        int result = 1;
        result = prime * result + Arrays.hashCode(bizDomains);
        result = prime * result + ((fee == null) ? 0 : fee.hashCode());
        result = prime * result + ((packageId == null) ? 0 : packageId.hashCode());
        result = prime * result + priority;
        result = prime * result + ((productId == null) ? 0 : productId.hashCode());
        result = prime * result + ((productIntrolang1 == null) ? 0 : productIntrolang1.hashCode());
        result = prime * result + ((productIntrolang2 == null) ? 0 : productIntrolang2.hashCode());
        result = prime * result + ((productNamelang1 == null) ? 0 : productNamelang1.hashCode());
        result = prime * result + ((productNamelang2 == null) ? 0 : productNamelang2.hashCode());
        result = prime * result + productStatus;
        result = prime * result + productType;
        result = prime * result + rentHours;
        // Content hash of the service id array, so reordering ids changes the hash.
        result = prime * result + Arrays.hashCode(serviceIds);
        result = prime * result + telePoints;
        result = prime * result + tvodLayoutDays;
        result = prime * result + ((capacity == null) ? 0 : capacity.hashCode());
        result = prime * result + online_order;
        result = prime * result + rating_id;
        result = prime * result + ((pricePlanId == null) ? 0 : pricePlanId.hashCode());
        result = prime * result + ((state == null) ? 0 : state.hashCode());
        result = prime * result + bandwidth;
        result = prime * result + isExp;
        result = prime * result + expStatus;
        result = prime * result + expDays;
        result = prime * result + expMaxnum;
        result = prime * result + isCalculate;
        return result;
    }

    @Override
    public String toString()
    {
        // The text comes entirely from StringUtil.toString.
        return StringUtil.toString(this);
    }

    public int getRentHours()
    {
        return rentHours;
    }

    public void setRentHours(int rentHours)
    {
        this.rentHours = rentHours;
    }

    public int getTvodLayoutDays()
    {
        return tvodLayoutDays;
    }

    public void setTvodLayoutDays(int tvodLayoutDays)
    {
        this.tvodLayoutDays = tvodLayoutDays;
    }

    public int getPriority()
    {
        return priority;
    }

    public void setPriority(int priority)
    {
        this.priority = priority;
    }

    public String[] getServiceIds()
    {
        // Returns the stored array itself, so changing its elements changes this product's equals
        // and hashCode results.
        return serviceIds;
    }

    public int getIsCalculate()
    {
        return isCalculate;
    }
    
    public void setIsCalculate(int isCalculate)
    {
        this.isCalculate = isCalculate;
    }

    public void setServiceIds(String[] serviceIds)
    {
        this.serviceIds = serviceIds;
    }

    public void setPackageId(String packageId)
    {
        this.packageId = packageId;
    }

    public String getPackageId()
    {
        return packageId;
    }

    /**
     * productId is the key, so products with the same id but different other fields share an
     * entity id while being unequal.
     */
    public String getEntityId()
    {
        return this.productId;
    }

    public String getCapacity()
    {
        return capacity;
    }

    public void setCapacity(String capacity)
    {
        this.capacity = capacity;
    }

    public String[] getBizDomains()
    {
        return bizDomains;
    }

    public void setBizDomains(String[] domains)
    {
        this.bizDomains = domains;
    }

    public int getTelePoints()
    {
        return telePoints;
    }

    public void setTelePoints(int telePoints)
    {
        this.telePoints = telePoints;
    }
    
    /**
     * True only when isCalculate is exactly 1. For example 0, 2 or -1 all give false.
     */
    public boolean isJoinDomainCompute()
    {
        return (this.isCalculate == 1 ? true : false);
    }
    
    @Override
    public boolean equals(Object objProduct)
    {
        // Same instance short-circuits to true.
        if (this == objProduct)
        {
            return true;
        }
        if (objProduct == null)
        {
            return false;
        }
        // Exact runtime-class match, so subclasses are never equal to a Product.
        if (getClass() != objProduct.getClass())
        {
            return false;
        }
        Product other = (Product)objProduct;
        // Arrays.equals is order-sensitive and null-tolerant. Two null arrays match, while null
        // against an empty array does not.
        if (!Arrays.equals(bizDomains, other.bizDomains))
        {
            return false;
        }
        // Null-safe string comparison: two nulls match, and null against a value does not. The
        // same pattern repeats for the other String fields.
        if (fee == null)
        {
            if (other.fee != null)
            {
                return false;
            }
        }
        else if (!fee.equals(other.fee))
        {
            return false;
        }
        if (packageId == null)
        {
            if (other.packageId != null)
            {
                return false;
            }
        }
        else if (!packageId.equals(other.packageId))
        {
            return false;
        }
        if (priority != other.priority)
        {
            return false;
        }
        if (productId == null)
        {
            if (other.productId != null)
            {
                return false;
            }
        }
        else if (!productId.equals(other.productId))
        {
            return false;
        }
        if (productIntrolang1 == null)
        {
            if (other.productIntrolang1 != null)
            {
                return false;
            }
        }
        else if (!productIntrolang1.equals(other.productIntrolang1))
        {
            return false;
        }
        if (productIntrolang2 == null)
        {
            if (other.productIntrolang2 != null)
            {
                return false;
            }
        }
        else if (!productIntrolang2.equals(other.productIntrolang2))
        {
            return false;
        }
        if (productNamelang1 == null)
        {
            if (other.productNamelang1 != null)
            {
                return false;
            }
        }
        else if (!productNamelang1.equals(other.productNamelang1))
        {
            return false;
        }
        if (productNamelang2 == null)
        {
            if (other.productNamelang2 != null)
            {
                return false;
            }
        }
        else if (!productNamelang2.equals(other.productNamelang2))
        {
            return false;
        }
        if (productStatus != other.productStatus)
        {
            return false;
        }
        if (productType != other.productType)
        {
            return false;
        }
        if (rentHours != other.rentHours)
        {
            return false;
        }
        // Service ids must appear in the same order for the products to be equal.
        if (!Arrays.equals(serviceIds, other.serviceIds))
        {
            return false;
        }
        if (telePoints != other.telePoints)
        {
            return false;
        }
        if (tvodLayoutDays != other.tvodLayoutDays)
        {
            return false;
        }
        if (capacity == null)
        {
            if (other.capacity != null)
            {
                return false;
            }
        }
        else if (!capacity.equals(other.capacity))
        {
            return false;
        }
        // online_order starts at 1 by default, so it only matches a product left at the default or
        // set to the same value.
        if (online_order != other.online_order)
        {
            return false;
        }
        if (rating_id != other.rating_id)
        {
            return false;
        }
        if (bandwidth != other.bandwidth)
        {
            return false;
        }
        if (state == null)
        {
            if (other.state != null)
            {
                return false;
            }
        }
        else if (!state.equals(other.state))
        {
            return false;
        }
        if (pricePlanId == null)
        {
            if (other.pricePlanId != null)
            {
                return false;
            }
        }
        else if (!pricePlanId.equals(other.pricePlanId))
        {
            return false;
        }
        if (isExp != other.isExp)
        {
            return false;
        }
        if (expStatus != other.expStatus)
        {
            return false;
        }
        if (expDays != other.expDays)
        {
            return false;
        }
        if (expMaxnum != other.expMaxnum)
        {
            return false;
        }
        if (isCalculate != other.isCalculate)
        {
            return false;
        }
        // Reached only when all twenty-six fields match.
        return true;
    }

}
