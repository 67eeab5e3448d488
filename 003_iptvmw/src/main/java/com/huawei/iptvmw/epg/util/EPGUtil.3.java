package com.huawei.iptvmw.epg.util;
import com.huawei.iptvmw.epg.bean.info.ChannelInfoRecord;
import com.huawei.iptvmw.epg.facade.metadata.CommonImplHelp;
import com.huawei.iptvmw.facade.bean.info.Area;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.Eds;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.facade.bean.info.Service;
import com.huawei.iptvmw.facade.bean.info.SitcomItem;
import com.huawei.iptvmw.facade.bean.info.VAS;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;
import com.huawei.xtvmw.condition.Criteria;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipInputStream;
import javax.servlet.http.HttpServletRequest;

import org.apache.axis.description.TypeDesc;
import org.apache.commons.collections.MapUtils;

import sun.misc.BASE64Decoder;

/*
 * Static helpers of the EPG: content-id lookups, EDS server address building,
 * sitcom and area id extraction, and file path, string and reflection utilities.
 */
public final class EPGUtil
{

	/**
	 * <p>
	 * Checks whether one of the authorized services of the channel record is
	 * in productService. Outside the refuse state every channel counts as serviced.
	 */
	public static boolean isServiced(Set productService, String typeId, ChannelInfoRecord record,
			HttpServletRequest request)
	{
		// When isRefuseState is false the method returns true before looking at productService or
		// the record.
		if (!isRefuseState(request))
		{
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug("Exit Func [isServiced] for refuse state.");
			}
			return true;
		}
		// A null or empty productService, or a null record, gives false. A record with no
		// authorized services also gives false.
		if (null != productService && !productService.isEmpty() && null != record)
		{
			HashSet allService = record.getAuthServices();
			if (null != allService && !allService.isEmpty())
			{
				Iterator iterator = allService.iterator();
				while (iterator.hasNext())
				{
					if (productService.contains(iterator.next()))
					{
						return true;
					}
				}
			}
			return false;
		}
		return false;
	}
	
    /**
     * <p>
     * This function used to check program is correspond to productService.
     * 
     * <p>
     * if productService was null or isEmpty , return false;
     * 
     * <p>
     * checking one by one, until find the service in productService, then return
     * true. if checked all, productService had`t this service, then return
     * false.
     * 
     * @param productService
     * @param programId
     * @return one of the program's services is in productService(true) or not(false)
     */
    public static boolean isProgramServiced(Set productService, int programId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [isProgramServiced]");
        }

        if (null == productService || productService.isEmpty())
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit Func [isProgramServiced], productService is null.");
            }
            return false;
        }

        // The playbill is looked up by programId as a decimal string, e.g. 1024 becomes "1024".
        Playbill pb = CommonUtil.getDataSource().getItem(String.valueOf(programId), Playbill.class);
        
        if (null == pb)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit Func [isProgramServiced], playbill is null.");
            }
            return false;
        }
        
        String[] servicesIdArr = pb.getServiceIds();

        if (null == servicesIdArr)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit Func [isProgramServiced], services of playbill is null.");
            }
            return false;
        }
        // only services of type 2 or 3 are checked
        List<String> arrayList = new ArrayList<String>();
        Service service = null;
        
        for (int i = 0; i < servicesIdArr.length; i++)
        {
        	service = CommonUtil.getDataSource().getItem(
        			servicesIdArr[i], Service.class);
        	
            if (service.getServiceType() == 2 || service.getServiceType() == 3)
            {
                arrayList.add(servicesIdArr[i]);
            }
        }
        
        // Only the type 2 and 3 ids collected above reach the productService check. A playbill
        // with no such service gives false.
        String[] serviceIds = arrayList.toArray(new String[arrayList.size()]);
        
        if (null != serviceIds && 0 != serviceIds.length)
        {
            for (int i = 0; i < serviceIds.length; i++)
            {
                if (productService.contains(serviceIds[i]))
                {
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("Exit Func [isProgramServiced]");
                    }
                    return true;
                }
            }
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit Func [isProgramServiced]");
            }
            return false;
        }
        else
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit Func [isProgramServiced]");
            }
            return false;
        }
    }

    public static double getDoublePrice(String price, double priceRate)
    {
    	if (EPGSysLogger.isDebug()) {
    		EPGSysLogger.debug("Enter Func [getDoublePrice],price:"+price+"  priceRate"+priceRate);
    	}
    	
    	// Null, empty or non-numeric input leaves the result at 0.0. For example, "12.5" with
    	// priceRate 0.01 gives 0.125.
    	double priceRen = 0.0;
    	
    	if (null != price && !"".equals(price)) 
    	{
    		try {
    			double priceDouble;
    	    	priceDouble = Double.parseDouble(price);
    	    	
    	    	priceRen = priceDouble * priceRate;
    		
    		} catch (Exception ex) {
    			EPGSysLogger.error("error price,include character");
    		}
    	}
    
    	
    	if (EPGSysLogger.isDebug()) {
    		EPGSysLogger.debug("Exit Func [getDoublePrice] doublePrice:"+priceRen);
    	}
    	return priceRen;
    }

    public static String upperFirstChar(String str)
    {
    	// str must be non-null and at least one character long. The case change follows the
    	// default locale, e.g. "code" becomes "Code".
    	return str.substring(0, 1).toUpperCase(Locale.getDefault()) + str.substring(1);
    }
    
    public static boolean isEncapsulatedType(Class clazz)
    {
    	// Only wrapper types and String count. Primitive classes such as int.class return false,
    	// and arrays are handled by the callers.
    	if(clazz.equals(Integer.class) 
    			|| clazz.equals(Byte.class) 
    			|| clazz.equals(Long.class) 
    			|| clazz.equals(Short.class) 
    			|| clazz.equals(Double.class)
    			|| clazz.equals(Float.class))
    	{
    		return true;//the clazz is java's number type;
    	}else if(clazz.equals(Boolean.class) 
    			|| clazz.equals(Character.class) 
    			|| clazz.equals(String.class))
    	{
    		return true;//the clazz is java's boolean char string;
    	}
    	return false;//return this is object type of other;
    }
    
    @SuppressWarnings("unchecked")
	public static String toString(Object obj){
    	return toString(obj, ",");
    }
    /**
     * 输出某个bean的所有属性值的方法
     * @param obj
     * @return String
     */
    @SuppressWarnings("unchecked")
	public static String toString(Object obj,String split){
    	// A null bean gives null here, while collection2String gives "" for null.
    	if(null==obj)
    	{
    		return null;
    	}
    	Class clazz = obj.getClass();
    	// Order matters: scalars, arrays, collections and maps are handled before the reflective
    	// walk. Condition and Criteria use their own toString.
    	if(isEncapsulatedType(clazz))
    	{
    		return obj.toString();
    	}else if(clazz.isArray())
    	{
    		return array2String(obj);
    	}else if(Collection.class.isAssignableFrom(clazz)){
    		return collection2String(obj);
    	}else if(Map.class.isAssignableFrom(clazz)){
    		return map2String(obj);
    	}else if(Condition.class.isAssignableFrom(clazz)
    			|| Criteria.class.isAssignableFrom(clazz))
    	{
    		return obj.toString();
    	}
    	StringBuffer buffer = new StringBuffer();
    	buffer.append(clazz.getSimpleName()).append("[");
    	int fieldsStart = buffer.length();
    	// Only fields declared on the runtime class are listed; inherited fields do not appear.
    	// The object graph must be acyclic, because every nested bean is walked again.
    	Field[] fields = clazz.getDeclaredFields();
    	Object fieldValue = null;
    	String fieldName = "";
    	for(int i = 0 ; i < fields.length ; i ++)
    	{
    		fieldName = fields[i].getName();
    		if(fieldName.equalsIgnoreCase("serialVersionUID"))
    		{
    			continue;
    		}else if(fieldName.equalsIgnoreCase("typeDesc"))
    		{
    			if(fields[i].getType() == TypeDesc.class)
    				continue;
    		}
	        // Values come from public getters, not from the fields. A field with no matching
	        // getter, or whose getter throws, prints as null.
	        Method method = getGetMethod(clazz,fieldName);
    		fieldValue = null;
			if (null != method)
			{
				try {
					fieldValue = method.invoke(obj, (Object[])null);
				} catch (Exception e) {
					EPGSysLogger.error("error:"+e.getMessage());
				} 
			}
			buffer.append(fieldName);
			buffer.append('=');
			if (null == fieldValue)
			{
				buffer.append("null");
				buffer.append(split);//,\n
			}else
			{
				Class tmpClazz = fieldValue.getClass();
				// Nested beans are wrapped in braces, while arrays, scalars, collections and maps
				// bring their own brackets. Nested values always use the "," separator.
				if(tmpClazz.isArray() 
						|| isEncapsulatedType(tmpClazz)
						|| Collection.class.isAssignableFrom(tmpClazz)
						|| Map.class.isAssignableFrom(tmpClazz)){
					String s = toString(fieldValue);
					buffer.append(s);
				}else
				{
					buffer.append('{');
					buffer.append(toString(fieldValue));
					buffer.append('}');
				}
				buffer.append(split);//,\n
			}
    	}
    	// drop the trailing separator only when a field was written
    	if (buffer.length() > fieldsStart)
    	{
    		buffer.delete(buffer.length() - split.length(), buffer.length());
    	}
    	buffer.append("]");
		
		return buffer.toString();
	}
    /**
     * Array valuel without '{'&'}'
     * @param obj
     * @return
     */
	@SuppressWarnings("unchecked")
	public static String array2String(Object obj){
		return array2String(obj, ",");
	}
	
    @SuppressWarnings("unchecked")
	public static String array2String(Object obj,String split){
    	if(null==obj)
    	{
    		return null;
    	}
    	Class clazz = obj.getClass();
    	if(!clazz.isArray())
    	{
    		return obj.toString();
    	}
	    int arrLength = Array.getLength(obj);
	    StringBuffer tempBuffer = new StringBuffer();
	    Class componentType = clazz.getComponentType();
	    // Primitive and wrapper arrays always use ',' regardless of split, e.g. int[]{1,2} gives
	    // "[1,2]" and an empty array gives "[]".
	    if (componentType.isPrimitive() || isEncapsulatedType(componentType))
	    {
	      tempBuffer.append('[');
	      for (int j = 0; j < arrLength; j++)
	      {
	        tempBuffer.append(Array.get(obj, j));
	        tempBuffer.append(',');
	      }
	      if (arrLength > 0)
	      {
	        tempBuffer.deleteCharAt(tempBuffer.length() - 1);
	      }
	      tempBuffer.append(']');
	      return tempBuffer.toString();
	    }
	    else if(componentType.isArray()){
	    	tempBuffer.append('[');
		      for (int j = 0; j < arrLength; j++)
		      {
		        tempBuffer.append(array2String(Array.get(obj, j)));
		        tempBuffer.append(split);
		      }
		      if (arrLength > 0)
		      {
		        tempBuffer.delete(tempBuffer.length()- split.length(), tempBuffer.length());
		      }
		      tempBuffer.append(']');
		      return tempBuffer.toString();
	    }
	    // Other element types are each followed by split plus the line separator. The delete below
	    // removes both after the last element.
	    tempBuffer.append('[');
	      for (int j = 0; j < arrLength; j++)
	      {
	        tempBuffer.append(toString(Array.get(obj, j)));
	        tempBuffer.append(split);
	        tempBuffer.append(System.getProperty("line.separator"));
	      }
	      if (arrLength > 0)
	      {
	        tempBuffer.delete(tempBuffer.length()- split.length() - System.getProperty("line.separator").length(), tempBuffer.length());
	      }
	      tempBuffer.append(']');
	      return tempBuffer.toString();
	}
    
    
    @SuppressWarnings("unchecked")
	public static String collection2String(Object obj){
    	return collection2String(obj,",");
    } 
    
    /**
     * @param obj
     * @param split Seperator
     * @return
     */
    @SuppressWarnings("unchecked")
	public static String collection2String(Object obj,String split){
    	if(null==obj)
    	{
    		return "";
    	}
    	// A String[] is printed as an array ("[a,b]"), not in braces. Any other non-Collection
    	// object gives "".
    	if(obj instanceof String[])
    	{
    		return array2String(obj, split);
    	}
    	StringBuffer buffer = new StringBuffer();
    	
    	if(obj instanceof Collection)
    	{
    		Iterator it = ((Collection)obj).iterator();
    		// Emptiness is recorded before the loop because the iterator is consumed. It decides
    		// whether a trailing separator exists to remove.
    		boolean isEmpty = true;
    		if(it.hasNext())
    			isEmpty = false;
    		buffer.append('{');
    		while(it.hasNext()){
    			buffer.append(toString(it.next()));
    			buffer.append(split);
    			buffer.append(System.getProperty("line.separator"));
    		}
    		if (!isEmpty)
            {
    			buffer.delete(buffer.length()- split.length() - System.getProperty("line.separator").length(), buffer.length());
            }
    		buffer.append('}');
    	}
    	
    	return buffer.toString();
    }
    
    
    @SuppressWarnings("unchecked")
	public static String map2String(Object obj){
    	return map2String(obj,",");
    }
    
    /**
     * change the map to customer format string
     * @param obj
     * @return String
     */
    @SuppressWarnings("unchecked")
	public static String map2String(Object obj,String split)
    {
    	StringBuffer buffer = new StringBuffer();
    		// obj must be a non-null Map. An empty map gives "{}", and {k=v} with split "," gives
    		// "{k=v}".
    		Iterator<Map.Entry> it = ((Map)obj).entrySet().iterator();
    		boolean isEmpty = true;
    		if(it.hasNext())
    			isEmpty = false;
    		buffer.append('{');
    		Map.Entry entry = null;
    		while(it.hasNext()){
    			entry = it.next();
    			buffer.append(toString(entry.getKey()));
    			buffer.append('=');
    			buffer.append(toString(entry.getValue()));
    			buffer.append(split);
    			buffer.append(System.getProperty("line.separator"));
    		}
    		if (!isEmpty)
            {
    			buffer.delete(buffer.length()- split.length() - System.getProperty("line.separator").length(), buffer.length());
            }
    		buffer.append('}');
    	
    	return buffer.toString();
    }
    
    /**
     * When the argument's static type is Map, Java picks this overload over map2String(Object,
     * String), so the second argument becomes a label. Callers who want the brace format must pass
     * the map typed as Object. Output bytes are decoded with the platform default charset.
     */
    @SuppressWarnings("unchecked")
	public static String map2String(Map map,String label){
    	ByteArrayOutputStream out = new ByteArrayOutputStream();
    	PrintStream outPrint = new PrintStream(out);
    	MapUtils.verbosePrint(outPrint, label, map);
    	return out.toString();
    }
    
    @SuppressWarnings("unchecked")
	private static Method getGetMethod(Class clazz,String fieldName)
    {
    	Method method = null;
    	try {
    		// Lookup order is getX, then the bare field name, then isX, e.g. "code" tries getCode,
    		// code, isCode. Only public methods are found.
    		String getMethodName =  "get" + fieldName.substring(0, 1).toUpperCase(Locale.getDefault()) + fieldName.substring(1);
		   method = clazz.getMethod(getMethodName, (Class[]) null);
		} catch (NoSuchMethodException e1) {
			method = getMethod(clazz,fieldName);
		} catch (SecurityException e2) {
			method = getMethod(clazz,fieldName);
		}catch (Exception e) {
			method = getMethod(clazz,fieldName);
		}
    	return method;
    }
    
    @SuppressWarnings("unchecked")
	private static Method getMethod(Class clazz,String fieldName)
    {
    	Method method = null;
    	try {
			method = clazz.getMethod(fieldName, (Class[]) null);
		} catch (Exception ee) {
			try {
				method = clazz.getMethod("is"+upperFirstChar(fieldName), (Class[]) null);
			} catch (NoSuchMethodException e1) {
				method = null;
			}
		}
    	return method;
    }
    
    /**
     * <p>This function is check the dir whether a absolute path
     * <p>if the dir is a absolute path then return true,other return false
     * @param dirName
     * @return boolean
     */
    public static boolean isAbsolutePath(String dirName)
    {
    	if (EPGSysLogger.isDebug())
    	{
    		EPGSysLogger.debug("Enter Func [isAbsolutePath]");
    	}
	    boolean result = false;
	    if (EPGSysLogger.isDebug())
	    {
	    	EPGSysLogger.debug("The print path is -----"+dirName);
	    }
	    // Only the first character of the separator constant selects the rule. Any separator other
	    // than '/' or '\\' gives false.
	    switch (EPGConstants.FILE_SEPARATOR.charAt(0))
	    {
	    	case '/':                 // linux
	    		{
	    			// dirName must be non-empty here, because charAt(0) is read without a length
	    			// check.
	    			if (isFileSeperator(dirName.charAt(0)))
	    			{
	    				result = true;
	    				if (EPGSysLogger.isDebug())
	    			    {
	    			    	EPGSysLogger.debug("The print path is begin with '/' (Linux)");
	    			    }
	    			}
	    		}break;
	    	case '\\':                //windows
	    		{
	    			if (beginWithHDSymbol(dirName))
	    			{
	    				result = true;
	    				if (EPGSysLogger.isDebug())
	    			    {
	    			    	EPGSysLogger.debug("The print path is begin with HDSymbol (Windows)");
	    			    }
	    			}
	    		} break;
	
	    }
	    if (EPGSysLogger.isDebug())
	    {
	    	EPGSysLogger.debug("Exit Func [isAbsolutePath]");
	    }
	    return result;
    }
      
    /**
     * <p>This function is check the dir whether begin with HD Symbol
     * <p>if the dir is begin with HD Symbol then return true,other return false
     * @param dirName
     * @return boolean
     */
    public static boolean beginWithHDSymbol(String dirName)
    {
    	if (EPGSysLogger.isDebug())
    	{
    		EPGSysLogger.debug("Enter Func [isHDSymbol]");
    	}
	    boolean result = false;
	    char[] dirChars = null;
	    int hdSymbolValue = -1;
	    int number_a = -1;
	    int number_z = -1;
	    int number_A = -1;
	    int number_Z = -1;
	    
	    if (dirName.length() > 1)
	    {
	    	dirChars = dirName.toCharArray();
	    	// Character.getNumericValue maps 'a'..'z' and 'A'..'Z' both to 10..35, so this accepts
	    	// a letter in either case and rejects digits (0..9). For example, "C:\\x" and "c:"
	    	// give true, "C:x" gives false, and "C" gives false because the length must exceed 1.
	    	hdSymbolValue = Character.getNumericValue(dirChars[0]);
	    	number_a = Character.getNumericValue('a');
	    	number_z = Character.getNumericValue('z');
	    	number_A = Character.getNumericValue('A');
	    	number_Z = Character.getNumericValue('Z');
	    	
	    	if (((hdSymbolValue >= number_a)&&(hdSymbolValue<= number_z)) 
	    			|| ((hdSymbolValue >= number_A)&&(hdSymbolValue <= number_Z)))
	    	{
	    		if (isColon(dirChars[1]))
	    		{
	    			if (dirName.length() > 2)
	    			{
	    				if (isFileSeperator(dirChars[2]))
	    				{
	    					result = true;
	    				}
	    			}
	    			else
	    			{
	    				result = true;
	    			}
	    		}
	    	}
	    }
	    if (EPGSysLogger.isDebug())
	    {
	    	EPGSysLogger.debug("Exit Func [isHDSymbol]");
	    }
	    return result;
    }
    
    /**
     * <p>This function is check the char whether a colon(:).
     * <p>if the char is a colon then return true,other return false.
     * @param colon
     * @return
     */
    public static boolean isColon(char colon)
    {
    	if (EPGSysLogger.isDebug())
    	{
    		EPGSysLogger.debug("Enter Func [isColon]");
    	}
    	boolean result = false;
    	if (colon == ':')
    	{
    		result = true;
    	}
    	if (EPGSysLogger.isDebug())
    	{
    		EPGSysLogger.debug("Exit Func [isColon]");
    	}
    	return result;
    	
    }
    
    /**
     * <p>This function is check the char whether a file seperator.
     * <p>if the char is a file seperator then return true,other return false.
     * @param fileSeperator
     * @return
     */
    public static boolean isFileSeperator(char fileSeperator)
    {
    	if (EPGSysLogger.isDebug())
    	{
    		EPGSysLogger.debug("Enter Func [isFileSeperator]");
    	}
    	boolean result = false;
    	// Both separator styles are accepted whatever the platform.
    	if (fileSeperator == '\\' || fileSeperator == '/')
		{
			result = true;
		}
    	if (EPGSysLogger.isDebug())
    	{
    		EPGSysLogger.debug("Exit Func [isFileSeperator]");
    	}
    	return result;
    }
    
    
    /**
     * Read the Compress Object
     * @param encryptedParams Base64 text of a zipped serialized HashMap
     * @return HashMap
     */
    @SuppressWarnings("unchecked")
	public static java.util.HashMap readCompressObject(String encryptedParams)
    {
        java.util.HashMap object = null;
        ByteArrayOutputStream out = null;
        ByteArrayInputStream in  = null;
        
        ZipInputStream zin  = null;
        try{
        	out = new ByteArrayOutputStream();                  
        	in = new ByteArrayInputStream((new BASE64Decoder()).decodeBuffer(encryptedParams));
        	
        	zin = new ZipInputStream(in);
        	// Only the first zip entry is read. With no entry the stream yields no bytes, the
        	// object stream header then fails, and null is returned.
        	zin.getNextEntry();
         
            byte[] buffer = new byte[1024]; 
            int offset = -1; 
            while((offset = zin.read(buffer)) != -1){ 
                out.write(buffer, 0, offset); 
            } 
            
            ByteArrayInputStream i = new ByteArrayInputStream(out.toByteArray());
            BufferedInputStream buffIn = new BufferedInputStream(i);
            ObjectInputStream in2 = new ObjectInputStream(buffIn)
            {
                protected Class<?> resolveClass(ObjectStreamClass desc)
                    throws IOException, ClassNotFoundException
                {
                    // Only classes from java.lang, java.util or primitive types can be resolved.
                    // Anything else throws InvalidClassException, an IOException, so the method
                    // logs it and returns null.
                    if (!isPlainDataClass(desc.getName()))
                    {
                        throw new InvalidClassException(desc.getName(), "class not accepted");
                    }
                    return super.resolveClass(desc);
                }

                protected Class<?> resolveProxyClass(String[] interfaces)
                    throws IOException, ClassNotFoundException
                {
                    // Any serialized proxy aborts the read the same way.
                    throw new InvalidClassException("proxy class not accepted");
                }
            };
            // A top-level object that is not a HashMap raises ClassCastException, which is not
            // caught here.
            object = (HashMap)in2.readObject();
            
            in2.close();
            buffIn.close();
            i.close();
        
        }catch(ClassNotFoundException e){
            EPGSysLogger.error(e.getMessage());
        }catch(IOException e){
        	EPGSysLogger.error(e.getMessage());
        }finally{
        	if (null != zin)
        	{
        		try {
					zin.close();
				} catch (IOException e) {
					EPGSysLogger.error(e.getMessage());
				}
        	}
        	
        	
        	if (null != in)
        	{
        		try {
					in.close();
				} catch (IOException e) {
					EPGSysLogger.error(e.getMessage());
				}
        	}
        	
        	
        	if (null != out)
        	{
        		try {
					out.close();
				} catch (IOException e) {
					EPGSysLogger.error(e.getMessage());
				}
        	}
        	
            
        }
        
        return object;
    }
    
    private static boolean isPlainDataClass(String className)
    {
        String name = className;
        // Array descriptors are unwrapped. For example, "[I" becomes "I" (a primitive, accepted),
        // and "[Ljava.lang.String;" becomes "java.lang.String".
        while (name.startsWith("["))
        {
            name = name.substring(1);
        }
        if (name.length() == 1)
        {
            return true;
        }
        if (name.startsWith("L") && name.endsWith(";"))
        {
            name = name.substring(1, name.length() - 1);
        }
        int dot = name.lastIndexOf('.');
        String pkg = dot < 0 ? "" : name.substring(0, dot);
        // The match is on the exact package, so subpackages such as java.util.concurrent and
        // classes without a package are refused.
        return "java.lang".equals(pkg) || "java.util".equals(pkg);
    }
    
    public static String getStackTrace(Throwable e)
    {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        e.printStackTrace(printWriter);
        printWriter.close();
        return stringWriter.toString();
    }
    
    public static String contentID2Code(String contentId,int contentType,String[] userBizDomains){
        // "-2" is returned for a non-numeric id, an unknown contentType, or content that cannot be
        // found.
        if(!StringUtil.isNumber(contentId)){
          return "-2";
        }
        // Types 0, 4 and 10 resolve as VOD, 1, 2, 3 and 5 as channel, 100 as VAS and 300 as
        // playbill. The playbill lookup ignores userBizDomains.
        switch (contentType) {           
            case 0 :
            case 4 :
            case 10:{
            	VOD vod = EPGUtil.getVODById(contentId,userBizDomains);
            	if(vod != null){
            		return vod.getCode();
            	}else{
            		if (EPGSysLogger.isDebug())
				    {
				        EPGSysLogger.debug("this content is not exist. ");
				    }
            		return "-2";
            	}
            }            
            case 1:
            case 2:
            case 3:
            case 5:{            	
            	Channel channel = EPGUtil.getChannelById(contentId,userBizDomains);
            	
            	if(channel != null){
            		return channel.getCode();
            	}else{
            		if (EPGSysLogger.isDebug())
				    {
				        EPGSysLogger.debug("this content is not exist. ");
				    }
            		return "-2";
            	}
            }            
             
            case 100:               
            {
            	
            	VAS vas = EPGUtil.getVASById(contentId,userBizDomains);
            	if(vas != null){
            		return vas.getCode();
            	}else{
            		if (EPGSysLogger.isDebug())
				    {
				        EPGSysLogger.debug("this content is not exist. ");
				    }
            		return "-2";
            	}
            }    
            
            case 300:{
            	
            	Playbill playbill = EPGUtil.getPlaybillById(contentId);
            	
            	if(playbill != null){
            		return playbill.getCode();
            	}else{
            		if (EPGSysLogger.isDebug())
				    {
				        EPGSysLogger.debug("this content is not exist. ");
				    }
            		return "-2";
            	}            	
            }
            default:{
            	if (EPGSysLogger.isDebug())
			    {
			        EPGSysLogger.debug("this content is not exist. ");
			    }
		    	return "-2";
            }            
        }    
    }
    /**
     * 获取EDS的路径,EDS服务器的ip+EDS的端口
     * 
     * @return String
     */
    public static String getEDSPath(){
    	
    	List<Eds> edsList = CommonImplHelp.getInstance().getEdsList();
    	String ip = null;
    	String port = null;
    	// The first entry with a non-null ip wins. If none has one, the last entry's values are
    	// used. A null or empty list gives null.
    	if(edsList != null && !edsList.isEmpty()){
    		Iterator<Eds> iter = edsList.iterator();
    		while (iter.hasNext()) {
    			Eds eds = iter.next();
    			ip = eds.getIp();
    			port = String.valueOf(eds.getPort());
    			if(ip != null && port != null){
    				break;
    			}
    		}
    	}
    	else{
    		return null;
    	}
    	return "http://"+ip+":"+port;
    }
    
    
    /**
     * 这里就只返回ID的集合
     * 
     * @param sitcomItems
     * @return List
     */
    public static List<String> getIdFromSitcom(SitcomItem[] sitcomItems){
    	// A null array gives null, not an empty list. Null elements are skipped and order is kept.
    	if(sitcomItems == null){
    		return null;
    	}
    	List<String> sitcomIdList = new ArrayList<String>();
    	for(int i = 0; i < sitcomItems.length; i++){
    		if(sitcomItems[i] != null){
    			sitcomIdList.add(String.valueOf(sitcomItems[i].getSitcomId()));
    		}
    	}
    	return sitcomIdList;
    }
    
    /**
     * 获取关联的地区列表，如不存在，返回空数组
     * @param areaId
     * @return
     */
    public static String[] getRelationAreas(String areaId)
    {
        if(areaId != null)
        {
            CommonImplHelp common = CommonImplHelp.getInstance();
            Condition condition = Conditions.eqCondition("id", areaId);
            List<Area> areaList = common.getArea(condition);
            if(areaList != null && !areaList.isEmpty()){
                // Only the first area matching the id is used.
                return areaList.get(0).getRelationAreaIds();
            }else{
                return new String[0];
            }
        }
        else
        {
            return new String[0];
        }
    }
}
