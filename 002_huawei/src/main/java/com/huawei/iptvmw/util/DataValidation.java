/*
 * Collects validation rules for request parameters in a list and checks them in the order they
 * were added. Each add or compare method wraps its arguments in a private Parameter implementation
 * and appends it to the shared list. The rules cover byte length, allowed characters, forbidden
 * substrings, integer or short ranges, date format, date ordering, or whether a key exists in one
 * of six database tables. validate() walks the list, stops at the first rule whose validate()
 * returns false and returns a SingleReturn carrying that rule's getInfo() text; an exception
 * thrown while checking also yields a failure. Rules stay in the list across validate() calls
 * until renew() clears it.
 */
package com.huawei.iptvmw.util;

import com.huawei.iptvmw.dbengine.DAOUtils;
import com.huawei.iptvmw.dbengine.SqlHelper;

import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 对参数进行校验
 *
 */

public class DataValidation {

    /**
     * 待校验的参数列表.
     */
    private List list = new ArrayList();

    // 长类型的日期格式(yyyyMMddHHmmss)
    private static String DATE_FORMAT_LONG = "yyyyMMddHHmmss";

    // 短类型的日期格式(yyyyMMdd)
    private static String DATE_FORMAT_SHORT = "yyyyMMdd";

    /**
     * Used by addTime; DatetimeParameter takes the pattern's length as both minimum and maximum
     * byte length, so a time value must be exactly 6 digits, e.g. "235959".
     */
    private static String FORMAT_TIME = "HHmmss";  //时分秒
    
    // 换行符
    private static String LINE_SEPARATOR = System.getProperty("line.separator");;
    
    
    //以下定义了几个表号，表示要检查的字段在哪张表中
    public static final int TABLE_RATING = 1;	     //检查rating 
    /**
     * These IDs index TABLE_NAMEARR and TABLE_COLUMNNAME, whose slot 0 is an empty placeholder so
     * IDs 1 to 6 map directly; e.g. TABLE_AREAINFO = 3 selects table "areainfo" and column
     * "areaid".
     */
    public static final int TABLE_TEMPLATEINFO = 2;  //检查template
    public static final int TABLE_AREAINFO = 3;      //检查area
    public static final int TABLE_PRODUCTINFO = 4;   //检查product
    public static final int TABLE_USERGROUP = 5;     //检查userGroup
    public static final int TABLE_COMMUNITY = 6;     //检查community
    
    public static final int GET_YEAR_DIFF_NUM = 1900;//java.sql.Date的年应该加上1900
    public static final int GET_MON_DIFF_NUM = 1;//java.sql.Date的月份应该加上1
    
    
    //表数组
    private final static String[] TABLE_NAMEARR = new String[]{"",
    	"ratinginfo", "epgtemplateinfo", "areainfo", "productinfo", "usergroup", "communityinfo"};
    //对应的字段数组
    private final static String[] TABLE_COLUMNNAME = new String[]{"",
    	"ratingid", "templatename", "areaid", "pid", "groupid", "communityid"};
    private void destory(){
    	
    }
    /**
     * Only chooses between Chinese and English resource messages; Locale.equals compares language,
     * country and variant, so only a locale equal to Locale.CHINESE (language "zh" with no
     * country) gets Chinese text and every other locale gets English.
     */
    private Locale loc = Locale.ENGLISH;//默认国际化信息英文

    /**
     * Sets the locale used by getInfo texts that come from ResourceMgr.
     */
    public DataValidation(Locale loc){
    	this.loc = loc;
    }
    
    /**
     * Leaves the locale at Locale.ENGLISH.
     */
    public DataValidation() {
    	
	}
    /**
     * The argument is not stored; the instance behaves like one from the no-argument constructor,
     * with English messages.
     */
    public DataValidation(String test){
    	
    }


    /**
     * 用于检验数据表中的数据是否存在
     */
    private class DataBaseParameter implements Parameter{
    	/**
    	 * strValue == null and intValue == -1 serve as "not set" markers; each constructor sets
    	 * only one of the two values.
    	 */
    	protected String strValue = null;
    	protected int intValue = -1;
    	protected int tableID; //表ID
    	
    	/**
    	 * Used by addStrData; the key is later bound as a CHAR parameter.
    	 */
    	DataBaseParameter(int tblID, String value){
    		tableID = tblID;
    		strValue = value;    					
    	}
    	
    	/**
    	 * Used by addIntData; a negative key leaves this rule passing without any database query.
    	 */
    	DataBaseParameter(int tblID, int value){
    		tableID = tblID;
    		intValue = value;
    	}
    	
    	/**
    	 * Tries the string key first, then a non-negative int key; if neither is set it passes.
    	 * Example: addIntData(TABLE_PRODUCTINFO, 7) runs "select pid from productinfo where pid =
    	 * ?" with 7 and passes only if a row comes back.
    	 */
    	public boolean validate() {    		
    		if (strValue != null){
    			return isDataInDB(TABLE_NAMEARR[tableID], TABLE_COLUMNNAME[tableID], strValue, Types.CHAR);    			
    		}else if (intValue >=0){
    			// Boxed because isDataInDB takes an Object and casts it back to Integer for
    			// Types.INTEGER.
    			return isDataInDB(TABLE_NAMEARR[tableID], TABLE_COLUMNNAME[tableID], new Integer(intValue), Types.INTEGER);    			
    		}
    		return true;
    	}
    	
    	/**
    	 * Uses the same null and non-negative tests as validate, so the message shows whichever
    	 * key the rule checked.
    	 */
    	public String getInfo() {
    		StringBuffer sb = new StringBuffer(); 
            sb.append("Data is not exist.Table name is ");
            sb.append(TABLE_NAMEARR[tableID]);
            sb.append(" and key value = ");
            if (strValue != null){
            	sb.append(strValue);
            	sb.append('.');
            }
            if (intValue >= 0){
            	sb.append(intValue);
            	sb.append('.');
            }
    		return sb.toString();
    	}
    	
    	public String toString() {
            StringBuffer sb = new StringBuffer(); 
            sb.append("DataBaseParameter [tableName=");
            sb.append(TABLE_NAMEARR[tableID]);            
            sb.append(",the key Value = ");
            if (strValue != null){
            	sb.append(strValue);
            	sb.append(']');
            }
            if (intValue >= 0){
            	sb.append(intValue);
            	sb.append(']');
            }
            return sb.toString(); 
        }    	
    }
    
       

    /**
     * 字符串长度校验标记
     */
    private class StringParameter implements Parameter {
        protected String name;
        protected String value;
        protected int minLength;
        protected int maxLength;
        /**
         * On a null value validate() returns !nullFlag: with the default false a null passes, with
         * true a null fails.
         */
        protected boolean nullFlag = false;
        
        /**
         * Bad arguments throw here, so the exception escapes from the add method that built the
         * rule, not from DataValidation.validate().
         */
        StringParameter(String name, String value, int minLength, int maxLength) {
            if (name == null) {
                throw new NullPointerException("name cannot be null!");
            }
            if (minLength < 0 || minLength > maxLength) {
                throw new IllegalArgumentException("minLength must be less " 
                    + "than maxLength and larger than zero!");
            }
            this.name = name;
            this.value = value;
            this.minLength = minLength;
            this.maxLength = maxLength;
        }
        
        StringParameter(String name, String value, int minLength, int maxLength, boolean nullFlag) {
            if (name == null) {
                throw new NullPointerException("name cannot be null!");
            }
            if (minLength < 0 || minLength > maxLength) {
                throw new IllegalArgumentException("minLength must be less " 
                    + "than maxLength and larger than zero!");
            }
            this.name = name;
            this.value = value;
            this.minLength = minLength;
            this.maxLength = maxLength;
            this.nullFlag = nullFlag;

        }       
        
        /**
         * Length counts UTF-8 bytes, not characters: "中文" is 2 characters but 6 bytes, so with
         * maxLength 4 it fails while "abcd" passes.
         */
        public boolean validate() {
            if (value == null){
            	return !this.nullFlag;
            }
            // 按UTF-8字节数计算长度
            int length = 0;
			try {
				byte[] bytes = value.getBytes("UTF-8");
				if (null == bytes){
					return false;
				}
				length = bytes.length;
			} catch (UnsupportedEncodingException e) {
				return false;
			}
            // Both bounds are inclusive; with minLength 0 an empty string passes this check.
            return length >= minLength && length <= maxLength;            
        }
        
        /**
         * Produces "name(min,max)", e.g. "userName(1,32)", as the failure text returned by
         * DataValidation.validate().
         */
        public String getInfo() {
            StringBuffer buffer = new StringBuffer(64);
            buffer.append(name).append("(");
            buffer.append(minLength).append(",");
            buffer.append(maxLength).append(")");
            return buffer.toString(); 
        }

        public String toString() {
            StringBuffer buffer = new StringBuffer(64);
            buffer.append("StringParameter=[");
            buffer.append("name=").append(name);
            buffer.append(",value=").append(value);
            buffer.append(",minLength=").append(minLength);
            buffer.append(",maxLength=").append(maxLength);
            buffer.append("]");
            return buffer.toString(); 
        }
    }
    
    /**
     * With filter true the value must pass the byte-length check and also consist only of ASCII
     * letters, digits and the characters in special; with filter false only the length is checked
     * and special is not used.
     */
    public void addCharNumSpecialIncludeString(String name, String value,
			int minLength, int maxLength, boolean filter, String special) {
		Parameter parameter = null;
		if (filter) {
			parameter = new CharNumSpeIncludeFilterStringParameter(name, value, minLength,
					maxLength, special);
		} else {
			parameter = new StringParameter(name, value, minLength, maxLength);
		}
		list.add(parameter);
	}
    
    
    /**
     * 只允许字母、数字和下划线的字符串标记
     */
    private class FilterStringParameter extends StringParameter {


        /**
         * "\\w+" with default flags matches ASCII letters, digits and underscore; matches() needs
         * the whole value to fit, so an empty string fails even when minLength is 0.
         */
        private java.util.regex.Pattern pattern = 
            java.util.regex.Pattern.compile("\\w+"); 

        
        FilterStringParameter(String name 
            , String value, int minLength, int maxLength) {
            super(name, value, minLength, maxLength);
        }
        
        FilterStringParameter(String name, String value, int minLength, int maxLength
    			, boolean nullFlag) {
    		super(name, value, minLength, maxLength, nullFlag);
    	}
        
        /**
         * Checks run in order: the null rule, then the inherited byte-length check, then the
         * character pattern.
         */
        public boolean validate() {
            if (value == null){
            	return !this.nullFlag;
            }
            boolean validLength = super.validate();
            if (!validLength){
                return false;
            }            
            java.util.regex.Matcher m = pattern.matcher(value);
            return m.matches();          
        }

        /**
         * Appends the allowed character set to the inherited "name(min,max)" text.
         */
        public String getInfo() {
            StringBuffer buffer = new StringBuffer(64);
            buffer.append(super.getInfo()).append(" and you can input " 
                + "alphanumeric characters Or underline. ");
            return buffer.toString();
        }
    }
    
    /**
     * 含有特殊字符的标记
     */
    private class SpecialCharStringParameter extends StringParameter {
        /**
         * Forbidden tokens come from splitting specialChar on single spaces, e.g. "< > &" gives
         * "<", ">" and "&"; a token may be longer than one character.
         */
        private String[] specialCharArr;
        String specialChar;
        
        SpecialCharStringParameter(String name, String value, int minLength
            , int maxLength, String specialChar) {
            super(name, value, minLength, maxLength);
            this.specialChar = specialChar;
            // Splitting " <" or "a  b" yields an empty token, and indexOf("") is 0, so such a
            // specialChar makes every non-null value fail; a null specialChar throws
            // NullPointerException here.
            specialCharArr = this.specialChar.split(" ");
        }
        
        SpecialCharStringParameter(String name, String value, int minLength
        		, int maxLength, String specialChar, boolean nullFlag) {
        	super(name, value, minLength, maxLength, nullFlag);
        	this.specialChar = specialChar;
        	specialCharArr = this.specialChar.split(" ");
        }
        
        /**
         * Fails as soon as any token appears anywhere in the value as a substring: with tokens "<"
         * and "--", "a--b" fails and "a-b" passes.
         */
        public boolean validate() {
        	if (value == null){
        		return !this.nullFlag;
        	}
            boolean validLength = super.validate();
            if (!validLength){
                return false;
            }            
            boolean found = false; 
            for(int i = 0; i < specialCharArr.length; i++){
                if (value.indexOf(specialCharArr[i]) != -1){
                    found = true;
                    break;
                }
                
            }
            return !found;
        }
        
        /**
         * Lists the raw specialChar string, spaces included, after the length text.
         */
        public String getInfo() {
            StringBuffer sb =  new StringBuffer(); 
            sb.append(super.getInfo()).append(" and can not inculde '").append(specialChar).append('\'');
            return sb.toString();
        }
    }

    /**
     * 同时包含数字、特殊字符和字母的标识
     *
     */
    private class CharNumSpeIncludeFilterStringParameter extends StringParameter {
        /**
         * Built once per rule in the constructor; the minimum and maximum lengths are also part of
         * the pattern.
         */
        private java.util.regex.Pattern pattern;// 匹配模式
        private String specialString; // 指定的特殊字符
        CharNumSpeIncludeFilterStringParameter(String name, String value,
				int minLength, int maxLength, String specialString) {
			super(name, value, minLength, maxLength);
			this.specialString = specialString;
			// 指定字母和特殊字符
			StringBuffer sbStr = new StringBuffer(16);
			// specialString goes into the character class unescaped, so it must be valid inside
			// []; e.g. min 6, max 12, special "!#" gives "[a-zA-Z0-9!#]{6,12}". Characters such as
			// ']', '^', '-' or '\' change what the class accepts.
			sbStr.append("[a-zA-Z0-9").append(specialString);
			sbStr.append("]{").append(minLength);
			sbStr.append(',').append(maxLength).append('}');
			pattern = java.util.regex.Pattern.compile(sbStr.toString());
			sbStr.setLength(0);
		}

		CharNumSpeIncludeFilterStringParameter(String name, String value,
				int minLength, int maxLength, String specialString, boolean  nullFlag) {
			super(name, value, minLength, maxLength, nullFlag);
			this.specialString = specialString;
			// 指定字母和特殊字符
			StringBuffer sb = new StringBuffer(16);
			sb.append("[a-zA-Z0-9").append(specialString);
			sb.append("]{").append(minLength);
			sb.append(',').append(maxLength).append('}');
			pattern = java.util.regex.Pattern.compile(sb.toString());
			sb.setLength(0);
		}

		@Override
		public String getInfo() {
			// A null value with nullFlag true gets the NullParameter message; otherwise the
			// message is looked up by key with name, minLength, maxLength and specialString as
			// arguments.
			String msage = getNullMessage(name,value,nullFlag);
			if(msage!=null) return msage;
			Object[] obj = {name ,String.valueOf(minLength) ,String.valueOf(maxLength) ,specialString};
			if(Locale.CHINESE.equals(loc)){
				msage = ResourceMgr.getZhMessage("CharNumSpeIncludeFilterStringParaneter",obj);
			}else{
				msage = ResourceMgr.getEnMessage("CharNumSpeIncludeFilterStringParaneter",obj);
			}				
			return msage;
		}

		@Override
		public boolean validate() {
			if (null == value){
				return !this.nullFlag;
			}
			// The byte-length check runs first; with ASCII specials the byte count equals the
			// character count that the regex quantifier also enforces.
			boolean validLengths = super.validate();
			if (! validLengths) {
				return false;
			}
			java.util.regex.Matcher mt = pattern.matcher(value);
			return mt.matches();
		}
    }
       
    /**
     * Validates fixed-width all-digit dates against a SimpleDateFormat pattern; the length bounds
     * equal format.length(), so "yyyyMMddHHmmss" needs exactly 14 bytes.
     */
    private class DatetimeParameter extends StringParameter {
        private String format;
        private java.util.regex.Pattern pattern;
        
        DatetimeParameter(String name, String value, String format) {
            super(name, value, format.length(), format.length());
            this.format = format;
            // Digits only, so separators, signs or spaces fail before any parsing.
            pattern = java.util.regex.Pattern.compile("\\d+"); 
        }
        
        DatetimeParameter(String name, String value, String format, boolean nullFlag) {
            super(name, value, format.length(), format.length(), nullFlag);
            this.format = format;
            pattern = java.util.regex.Pattern.compile("\\d+"); 
        }        
               
        public boolean validate() {
        	if (value == null){
            	return !this.nullFlag;
            }
            boolean validLength = super.validate();
            if (!validLength){
                return false;
            }            
            java.util.regex.Matcher m = pattern.matcher(value);
            if (! m.matches()){
                return false;
            }            
            // A new SimpleDateFormat is made on each call because instances are not thread-safe;
            // it is lenient by default, so out-of-range fields roll over instead of failing to
            // parse.
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            long time;
            try {
                time = sdf.parse(value).getTime();
                Date dt = new Date(time);
                // 重新格式化后须与原值一致，以排除越界的日期
                String dateStr = sdf.format(dt);
                // The round trip catches rolled-over fields: "20060230" with yyyyMMdd parses as 2
                // March 2006, formats back as "20060302", differs from the input and fails.
                if (!value.equals(dateStr)){
                	return false;
                }
            } catch (Exception e) {
                return false;
            }
                        
            
            return true;
        }
        
        /**
         * Re-runs validate() and parses again in the default time zone; -1 marks an invalid value
         * for DatetimeCompare.
         */
        public long getMilliseconds() {
            if (validate()){
                SimpleDateFormat sdf = new SimpleDateFormat(format);
                try {
                    return sdf.parse(value).getTime();
                } catch (ParseException e) {
                    return -1;
                }
            }
            return -1;
        }
       
        public String getInfo() {
            StringBuffer buffer = new StringBuffer(64);
            buffer.append(name).append(" format must be ");
            buffer.append("'").append(format).append("'.");
            return buffer.toString(); 
        }
    }
    
    /**
     * Wraps two DatetimeParameter rules with one shared format and requires start to be strictly
     * before end.
     */
    private class DatetimeCompare implements Parameter {
        private DatetimeParameter startDate;
        private DatetimeParameter endDate; 
        
        DatetimeCompare(String startName, String startValue, String endName 
            , String endValue, String format) {
            startDate = new DatetimeParameter(startName, startValue, 
                format);
            endDate = new DatetimeParameter(endName, endValue, 
                format);
        }
        
        /**
         * Both values must be valid (getMilliseconds above 0) and start earlier; equal instants
         * fail. With yyyyMMdd, start "20060101" and end "20060102" pass, and the reversed pair
         * fails.
         */
        public boolean validate() {
            long startMillis = startDate.getMilliseconds();
            long endMillis = endDate.getMilliseconds();
            return (startMillis > 0  && endMillis > 0 && startMillis < endMillis); 
        }
                
        /**
         * Joins both format texts with the ordering requirement, so one message covers either
         * failure.
         */
        public String getInfo() {
            StringBuffer buffer = new StringBuffer(64);
            buffer.append(startDate.getInfo()).append(",");
            buffer.append(endDate.getInfo()).append(",");
            buffer.append(startDate.name);
            buffer.append(" must be earlier than ");
            buffer.append(endDate.name);
            buffer.append("!");
            return buffer.toString(); 
        }
        
        public String toString() {
            StringBuffer buffer = new StringBuffer(64);
            buffer.append("DatetimeCompare=[");
            buffer.append("start=").append(startDate);
            buffer.append(",end=").append(endDate);
            buffer.append("]");
            return buffer.toString(); 
        }
    }

    /**
     * int数据类型标记
     */
    private class IntStringParameter implements Parameter {
        protected String name;
        protected String value;
        protected int min;
        protected int max;
        /**
         * Default true means a rule from the four-argument constructor rejects a null value.
         */
        protected boolean nullFlag = true;  //是否允许为空，默认情况允许为空

        /**
         * Unlike the five-argument constructor, this one checks neither a null name nor min > max;
         * with min > max every value simply fails.
         */
        IntStringParameter(String name, String value, int min, int max) {
            this.name = name;
            this.value = value;
            this.min = min;
            this.max = max;
        }
        
        IntStringParameter(String name, String value, int min, int max,boolean nullFlag) {
            if (name == null) {
                throw new NullPointerException("name cannot be null!");
            }
            if (min > max) {
                throw new IllegalArgumentException("min must be less than " 
                    + "max!");
            }
            this.name = name;
            this.value = value;
            this.min = min;
            this.max = max;
            this.nullFlag = nullFlag;
        }

        /**
         * parseInt accepts an optional sign and decimal digits only; text like " 5", "5.0" or a
         * number outside the int range throws NumberFormatException and fails. Example: with
         * bounds 0 to 10, "7" passes and "-3" fails.
         */
        public boolean validate() {
        	if (null == value){
        		return !this.nullFlag;
        	}
            try {
                int val = Integer.parseInt(value); 
                return val >= min && val <= max;
            } catch (NumberFormatException nfe) {
                return false;
            }
        }
        
        public String getInfo() {
            StringBuffer buffer = new StringBuffer(64);
            buffer.append(name).append("(");
            buffer.append(min).append(",");
            buffer.append(max).append(")");
            return buffer.toString(); 
        }

        public String toString() {
            StringBuffer buffer = new StringBuffer(64);
            buffer.append("IntStringParameter=[");
            buffer.append("name=").append(name);
            buffer.append(",value=").append(value);
            buffer.append(",min=").append(min);
            buffer.append(",max=").append(max);
            buffer.append("]");
            return buffer.toString(); 
        }
    }
    
    /**
     * short数据类型标记
     */
    private class ShortStringParameter implements Parameter {
        /**
         * Has no null flag; Short.parseShort(null) throws NumberFormatException, so a null value
         * fails.
         */
        protected String name;
        protected String value;
        protected short min;
        protected short max;
 
        ShortStringParameter(String name, String value, short min, short max) { 
            this.name = name;
            this.value = value;
            this.min = min;
            this.max = max;
        }

        /**
         * Values outside -32768..32767 fail to parse and return false before the range test.
         */
        public boolean validate() {
            try {
                short val = Short.parseShort(value); 
                return val >= min && val <= max;
            } catch (NumberFormatException nfe) {
                return false;
            }
        }
        
        public String getInfo() {
            StringBuffer buffer = new StringBuffer(64);
            buffer.append(name).append("(");
            buffer.append(min).append(",");
            buffer.append(max).append(")");
            return buffer.toString(); 
        }

        public String toString() {
            StringBuffer buffer = new StringBuffer(64);
            buffer.append("ShortStringParameter=[");
            buffer.append(",name=").append(name);
            buffer.append(",value=").append(value);
            buffer.append(",min=").append(min);
            buffer.append(",max=").append(max);
            buffer.append("]");
            return buffer.toString(); 
        }
    }
    
    

    /**
     * int类型验证，判断是否在区间之中
     */
    private class IntParameter implements Parameter {
        /**
         * Checks a value that is already an int, so there is no parsing and no null case.
         */
        protected String name;
        protected int value;
        protected int min;
        protected int max;

        IntParameter(String name, int value, int min, int max) { 
            if (name == null) {
                throw new NullPointerException("name cannot be null!");
            }
            if (min > max) {
                throw new IllegalArgumentException("min must be less than " 
                    + "max!");
            }
            this.name = name;
            this.value = value;
            this.min = min;
            this.max = max;
        }

        /**
         * Both bounds are inclusive: value 10 with max 10 passes.
         */
        public boolean validate() {
            return value >= min && value <= max;
        }
        
        public String getInfo() {
            StringBuffer buffer = new StringBuffer(64);
            buffer.append(name).append("(");
            buffer.append(min).append(",");
            buffer.append(max).append(")");
            return buffer.toString(); 
        }

        public String toString() {
            StringBuffer buffer = new StringBuffer(64);
            buffer.append("IntParamter=[");
            buffer.append("name=").append(name);
            buffer.append(",value=").append(value);
            buffer.append(",min=").append(min);
            buffer.append(",max=").append(max);
            buffer.append("]");
            return buffer.toString(); 
        }
    }
    
    /**
     * short类型验证，判断是否在区间之中
     */
    private class ShortParameter implements Parameter {
        protected String name;
        protected short value;
        protected short min;
        protected short max;

        /**
         * Same inclusive range test as IntParameter, on shorts.
         */
        ShortParameter(String name, short value, short min, short max) { 
            if (name == null) {
                throw new NullPointerException("name cannot be null!");
            }
            if (min > max) {
                throw new IllegalArgumentException("min must be less than " 
                    + "max!");
            }
            this.name = name;
            this.value = value;
            this.min = min;
            this.max = max;
        }

        public boolean validate() {
            return value >= min && value <= max;
        }
        
        public String getInfo() {
            StringBuffer buffer = new StringBuffer(64);
            buffer.append(name).append("(");
            buffer.append(min).append(",");
            buffer.append(max).append(")");
            return buffer.toString(); 
        }

        public String toString() {
            StringBuffer buffer = new StringBuffer(64);
            buffer.append("ShortParameter=[");
            buffer.append("name=").append(name);
            buffer.append(",value=").append(value);
            buffer.append(",min=").append(min);
            buffer.append(",max=").append(max);
            buffer.append("]");
            return buffer.toString(); 
        }
    }
    
    
    

    /**
     * 数字验证，判断所给数字是否在给的最大值和最小值之间
     */    
    public void addInt(String name, int value, int min, int max) {
        // Only builds and queues the rule; it is evaluated when validate() runs, but a null name
        // or min > max throws here.
        Parameter parameter = new IntParameter(name, value, 
            min, max);
        list.add(parameter);
    }
    
    /**
     * 数字验证，判断所给数字是否在给的最大值和最小值之间
     */    
    public void addIntString(String name, String value, int min, int max) {
        // The rule keeps its default nullFlag true, so a null value fails this check.
        Parameter parameter = new IntStringParameter(name, value, 
            min, max);
        list.add(parameter);
    }
    /**
     * 是否为可空的
     */
    public void addIntString(String name, String value, int min, int max, boolean nullFlag) {
    	Parameter parameter = null;
   	   // nullFlag false lets a null value pass; true makes it fail.
   	   parameter = new IntStringParameter(name, value, min, max, nullFlag);
   	   list.add(parameter);
    }    
    
    /**
     * short数字验证，判断所给数字是否在给的最大值和最小值之间
     */
    public void addShort(String name, short value, short min, short max) {
        // The constructor rejects a null name or min > max with an exception here.
        Parameter parameter = new ShortParameter(name, value, 
        	min, max);
        list.add(parameter);
    }   
    
    /**
     * short数字验证，判断所给数字是否在给的最大值和最小值之间
     */
    public void addShortString(String name, String value, short min, short max) {
        // No argument checks are made here; a non-numeric or null value fails only at validate().
        Parameter parameter = new ShortStringParameter(name, value, 
            min, max);
        list.add(parameter);
    }   
    
    /**
     * 字符串验证，判断所给字符串是否在给定的最大长度和最小长度之间
     */
    public void addString(String name, String value
        , int minLength, int maxLength) {
        // nullFlag stays false, so a null value passes this rule.
        Parameter parameter = new StringParameter(name, value, minLength 
            , maxLength);
        list.add(parameter);
    }
    
    /**
     * 是否为可空的
     */
    public void addStringWithNullFlag(String name, String value
            , int minLength, int maxLength,boolean nullFlag) {
            // nullFlag true makes a null value fail; false lets it pass.
            Parameter parameter = new StringParameter(name, value, minLength 
                , maxLength,nullFlag);
            list.add(parameter);
        }
    
    /**
     * 字符串验证，判断所给字符串是否在给定的最大长度和最小长度之间，是否全为字母和数字
     */    
    public void addString(String name, String value
        , int minLength, int maxLength, boolean filter) {
        Parameter parameter = null;
        // filter true adds the whole-string \w+ check on top of the byte-length check.
        if (filter){
            parameter = new FilterStringParameter(name, value, minLength 
            , maxLength);
        }else{
            parameter = new StringParameter(name, value, minLength 
            , maxLength);
        }
        list.add(parameter);
    }
    
    /**
     * 是否为可空的
     */ 
    public void addString(String name, String value
            , int minLength, int maxLength, boolean filter,boolean nullFlag) {
            Parameter parameter = null;
            // The same nullFlag is passed to whichever rule type filter selects.
            if (filter){
                parameter = new FilterStringParameter(name, value, minLength 
                , maxLength,nullFlag);
            }else{
                parameter = new StringParameter(name, value, minLength 
                , maxLength,nullFlag);
            }
            list.add(parameter);
        }
    
    /**
     * 检查字符串中是否包含特殊字母。特殊字符共指定着多个。
     */
    public void addString(String name, String value
        , int minLength, int maxLength, String specialChar) {
        Parameter parameter = null;
        // specialChar is split on spaces into forbidden tokens when the rule is built.
        parameter = new SpecialCharStringParameter(name, value, minLength 
            , maxLength,specialChar);
        list.add(parameter);
    }
    
    /**
     * 是否为可空的
     */
    public void addString(String name, String value
            , int minLength, int maxLength, String specialChar,boolean nullFlag) {
            Parameter parameter = null;
            // With nullFlag true a null value fails before the token scan.
            parameter = new SpecialCharStringParameter(name, value, minLength 
                , maxLength,specialChar,nullFlag);
            list.add(parameter);
    }    

    /**
     * 日期验证，格式为日期加时间
     */
    public void addDatetime(String name, String value) {
        // Expects 14 digits as yyyyMMddHHmmss, e.g. "20061231235959".
        Parameter parameter = new DatetimeParameter(name, value, 
            DATE_FORMAT_LONG);
        list.add(parameter);
    }
    
    /**
     * 时间验证，格式为时分秒
     * @param name
     * @param value
     */
    public void addTime(String name, String value){
    	// Expects 6 digits as HHmmss; "240000" parses leniently as the next day's 000000, differs
    	// on reformatting and fails.
    	Parameter p = new DatetimeParameter(name, value, FORMAT_TIME);
        list.add(p);
    }
    
    /**
     * 是否为可空的
     */
    public void addDatetime(String name, String value, boolean nullFlag) {
        // nullFlag true rejects a null value; false lets it pass.
        Parameter parameter = new DatetimeParameter(name, value, 
            DATE_FORMAT_LONG, nullFlag);
        list.add(parameter);
    }    

    /**
     * 日期验证，格式为短型的日期
     */
    public void addDate(String name, String value) {
        // Expects 8 digits as yyyyMMdd, e.g. "20061231".
        Parameter parameter = new DatetimeParameter(name, value, 
            DATE_FORMAT_SHORT);
        list.add(parameter);
    }
    
    /**
     * 是否为可空
     */
    public void addDate(String name, String value, boolean nullFlag) {
        // nullFlag true rejects a null value; false lets it pass.
        Parameter parameter = new DatetimeParameter(name, value, 
            DATE_FORMAT_SHORT, nullFlag);
        list.add(parameter);
    }
   
    
   /**
    * 通过数据库验证，是否在数据库中存在记录
    */    
    public void addStrData(int tableID, String value){
        // tableID must be one of the TABLE_ constants; a null value makes the rule pass without a
        // query.
        Parameter parameter = new DataBaseParameter(tableID, value);
    	list.add(parameter);
    }
    
    /**
     * 通过数据库验证，是否在数据库中存在记录
     */    
     public void addIntData(int tableID, int value){
         // A negative value makes the rule pass without a query.
         Parameter parameter = new DataBaseParameter(tableID, value);
     	list.add(parameter);
     }

     /**
      * 长日期格式的比较
      * @param startName
      * @param startValue
      * @param endName
      * @param endValue
      */
    public void compareDatetime(String startName, String startValue 
        , String endName, String endValue) {
        // Both values use yyyyMMddHHmmss, so start and end can differ by as little as one second.
        Parameter parameter = new DatetimeCompare(startName, startValue,
            endName, endValue, DATE_FORMAT_LONG);
        list.add(parameter);
    }
    
    /**
     * 短日期格式的比较
     * @param startName
     * @param startValue
     * @param endName
     * @param endValue
     */
   public void compareDate(String startName, String startValue 
       , String endName, String endValue) {
       // Both values use yyyyMMdd, so start must fall on an earlier calendar day.
       Parameter parameter = new DatetimeCompare(startName, startValue,
           endName, endValue, DATE_FORMAT_SHORT);
       list.add(parameter);
   }
    

    /**
     * 执行出验证
     */
    public SingleReturn validate() {
    	SingleReturn result;
        try {
            // Rules run in insertion order; rules after the first failure are not evaluated.
            for (Iterator iter = list.iterator(); iter.hasNext();) {
                Parameter parameter = (Parameter)iter.next();
                if (!parameter.validate()){
                    // Only the first failing rule's getInfo() text is reported.
                    return result = new SingleReturn(false, 25165824, parameter.getInfo());
                }
            }
            // Success carries code 0 and no message.
            result = new SingleReturn(true, 0);
        } catch (Exception e) {
        	result = new SingleReturn(false, 25165824, "catch Exception while check parameter valid,message:"
        			+ e.toString());
        } finally {
            destory();
        } 
        return result;
    }
    
    /**
     * 清除所有的验证条件
     */
    public void renew() {
        // Rules accumulate across validate() calls; without this call a later validate() re-checks
        // every earlier rule too.
        list.clear();
    }
    
    /**
     * Returns a <code>java.lang.String</code> object of this object.
     * @return object information of this object，type java.lang.String.
     */
    public String toString() {
        // Lists each queued rule's toString() on its own line.
        StringBuffer buffer = new StringBuffer(128);
        buffer.append("DataValidation=[");
        for (Iterator iter = list.iterator(); iter.hasNext();) {            
            Parameter p = (Parameter)iter.next();
            buffer.append(p.toString()).append(LINE_SEPARATOR);
        }
        buffer.append("]").append(LINE_SEPARATOR);
        return buffer.toString(); 
    }
    
    /**
     * Table and column names come from the fixed arrays, and the value is bound as a statement
     * parameter. The result is true if the query returns at least one row.
     */
    private boolean isDataInDB(String tableName, String columnName, Object value, int type){
    	StringBuffer sb = new StringBuffer();
    	sb.append("select ");
    	sb.append(columnName);
    	sb.append(" from ");
    	sb.append(tableName);
    	sb.append(" where ");
    	sb.append(columnName);
    	sb.append(" = ?");
    	Connection conn = null;
    	PreparedStatement ps = null;
    	ResultSet rs = null;
    	try {
			conn = DAOUtils.getDBConnection();
			ps = conn.prepareStatement(sb.toString());
			// CHAR binds the value's string form, INTEGER unboxes the Integer, and any other type
			// code falls back to setObject.
			switch (type){
			case Types.CHAR:
				ps.setString(1, String.valueOf(value));
				break;
			case Types.INTEGER:
				ps.setInt(1, ((Integer) value).intValue());
				break;
			default:
				ps.setObject(1, value);
				break;
			}
			rs = ps.executeQuery();
			return rs.next();
		} catch (Exception e) {
			return false;
		}finally{
			// Resources close in reverse order of opening; close errors on the result set and
			// statement are ignored so the connection is still handed back to DAOUtils.
			if (null != rs){
				try {
					rs.close();
				} catch (SQLException e) {
					// ignore
				}
			}
			if (null != ps){
				try {
					ps.close();
				} catch (SQLException e) {
					// ignore
				}
			}
			if (null != conn){
				DAOUtils.closeConnection(conn);
			}
		}
    }
  
  /**
   * Demonstrates a failing date: month 30 in "20063030121212" rolls over into a later year,
   * reformatting differs from the input, so validate() returns a failure.
   */
  public static void main(String[] arg){
	  DataValidation checkDate = new DataValidation("test");
	  checkDate.addDatetime("testDate", "20063030121212");
	  SingleReturn ret = checkDate.validate();
	  System.out.println(ret.isSuccessOrFail());  
  }
  /**
   * validate() returns true when the rule passes; getInfo() gives the text
   * DataValidation.validate() reports for the first rule that fails.
   */
  private interface Parameter {
      boolean validate();
      String getInfo();
  }
    
  /**
   * 获得消息字符串
   * 
   **/
  private String getNullMessage(String name,String value,boolean nullFlag){
  	// Returns null unless the value is null and nullFlag is true, letting the caller fall back to
  	// its own message.
  	String massage = null;
  	if(value==null && nullFlag){ //若值为null并且nullFlag设置为true时，得到空字符串消息
  		Object[] obj = {name};
  		if(Locale.CHINESE.equals(loc)){
  			massage = ResourceMgr.getZhMessage("NullParameter",obj);
  		}else{
              massage = ResourceMgr.getEnMessage("NullParameter",obj);
  		}
  	}
  	return massage;
  }
}
