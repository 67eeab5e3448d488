/*
 * Builds an Atom entry describing one product, looked up by id through getItemActually. When the
 * product exists, the entry gets its id, dates, category, title, content and self link, plus itv
 * extension elements for pid, type, price and telepoints. When the product is not found, the entry
 * stays empty instead of being null.
 */
package com.huawei.iptvmw.epg.interepg.bean;

import com.huawei.iptvmw.epg.interepg.util.InternetEPGUtil;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.facade.bean.info.Product;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.HashMap;

import javax.xml.namespace.QName;

import org.apache.abdera.Abdera;
import org.apache.abdera.factory.Factory;
import org.apache.abdera.model.Element;
import org.apache.abdera.model.Entry;

public class ProductService implements MutualExcute
{
	
	@Override
	public Entry excute(String id, String method, HashMap queryParm, String url)
	{
		
		if (EPGSysLogger.isDebug())
		{
			StringBuffer sb = new StringBuffer(128);
			sb.append("[ProductService]Enter excute id=" + id);
			sb.append(";url=" + url);
			EPGSysLogger.debug(sb.toString());
		}
		
		// The request method and query map are ignored; only id and url shape the result.
		Entry entry = getProductService(id,url);
		return entry;
	}
	
	public Entry getProductService(String id, String url)
	{
		
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Enter Func getProductService(" + id + ")");
		}
		
		Product product = (Product) CommonUtil.getDataSource().getItemActually(id, Product.class);
		
		Abdera abdera = InternetEPGUtil.getAbderaInstance();
		Factory factory = abdera.getFactory();
		
		Entry entry = factory.newEntry();
		if (null != product)
		{
			
			entry.setId(url);
			// getnowDate is called separately for published and updated, unlike ProgramService,
			// which reuses one Date.
			entry.setPublished(InternetEPGUtil.getnowDate());
			entry.setUpdated(InternetEPGUtil.getnowDate());
			entry.addCategory("http://schemas.huawei.com/itv/2011#kind", "product", null);
			entry.setTitle(product.getProductNamelang1());
			entry.setContent(product.getProductIntrolang1());
			entry.addLink(url,
					"self",
					"application/atom+xml",
					null,
					null,
					InternetEPGUtil.DEFAULT_RES_LENGTH);
			
			// 云EPG标准添加的内容begin
			
			// 产品ID
			QName pidGroup = new QName("http://schemas.huawei.com/itv/2011", "pid", "itv");
			Element pidElement = factory.newElement(pidGroup, entry);
			pidElement.setText(product.getProductId());
			InternetEPGUtil.setAttribute(factory,
					entry,
					"type",
					String.valueOf(product.getProductType()));
			
			// A null fee is shown as price "0".
			InternetEPGUtil.setAttribute(factory,
					entry,
					"price",
					null == product.getFee() ? "0" : product.getFee());
			
			InternetEPGUtil.setAttribute(factory, null, "point", null);
			
			InternetEPGUtil.setAttribute(factory,
					entry,
					"telepoints",
					String.valueOf(product.getTelePoints()));
			
			QName ipvGroup = new QName("http://schemas.huawei.com/itv/2011", "itv", "itv");
			entry.addExtension(ipvGroup);

		}
		else
		{
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug("The product is null.");
			}
		}
		
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Exit Func getProductService(" + id + ")");
		}
		
		return entry;
	}

	/**
	 * Product lookup does not ask for a token check, unlike PostSubscribeService.
	 */
	@Override
	public boolean isNeedCheckToken()
	{
		return false;
	}
	
}
