/*
 * Converts money strings in both directions between yuan with up to two decimals and whole fen,
 * and changeMoney dispatches on a format code to a converter or returns the value unchanged. Both
 * converters strip a leading minus sign, convert the absolute value and then restore the sign, so
 * negative amounts mirror positive ones.
 */
package com.huawei.iptvmw.util;

/**
 * <p>Description: </p>
 * 统一格式转换工具类. <br>
 */
public class ConversionUtil
{
    /**
     * changeFentoYuan
     *
     * @param sFen String
     * @return String
     */
    public static String changeFentoYuan(String sFen)
    {
        String sFee = "";
        if (sFen == null || sFen.trim().length() == 0)
        {
            return sFee;
        }

        boolean negative = false; // 表示正负

        if (sFen.charAt(0) == '-')
        {
            // 是否小于0
            negative = true;
            sFen = sFen.substring(1); // 获取绝对值
        }

        // Integer division gives the whole yuan and the last two digits give the fen: "12345"
        // becomes "123.45", "5" becomes "0.05" and "-7" becomes "-0.07"; non-digits or values
        // beyond int range throw NumberFormatException.
        sFee = Integer.toString(Integer.valueOf(sFen).intValue() / 100);

        sFee = sFee + ".";

        if (sFen.length() == 1)
        {
            sFee = sFee + "0" + sFen;
        }
        else
        {
            sFee = sFee + sFen.substring(sFen.length()-2);
        }

        if (negative)
        {
            sFee = "-" + sFee;
        }

        return sFee;
    }

    /**
     * changeYuantoFen
     *
     * @param sYuan String
     * @return String
     */
    public static String changeYuantoFen(String sYuan)
    {
        String dot = ".";
        String front = "";
        String back = "";
        boolean negative = false;

        // Needs at least one character: null or empty input throws here, before any parsing.
        if (sYuan.charAt(0) == '-')
        {
            negative = true;
            sYuan = sYuan.substring(1); // 获取绝对值
        }

        // Parsing first rejects text that is not a number, and the parsed value later decides
        // whether the integer part is kept.
        float f_sYuan = Float.parseFloat(sYuan);

        /*两条件语句用于处理如1 1. 1.0 1.05等类型数据*/
        int dotindex = sYuan.indexOf(dot);

        if (dotindex > -1)
        {
            front = sYuan.substring(0,dotindex);
            back = sYuan.substring(dotindex + 1, sYuan.length());

            int length = back.length();
            if (length == 0)
            {
                back = back + "00";
            }
            else if (length == 1)
            {
                back = back + "0";
            }
            else if (back.length() > 2)
            {
                // More than two decimal places is rejected rather than rounded, as with "1.234".
                throw new NumberFormatException();
            }

            // "10.0" pads to "1000"; below one only the padded decimals are kept, so "0.5" and
            // ".5" both give "50".
            if (f_sYuan >= 1)
            {
                sYuan = front + back;
            }
            else/*小数以下两位*/
            {
                sYuan = back;
            }
        }
        else/*整数*/
        {
            sYuan = sYuan + "00";
        }

        // parseInt drops leading zeros, so "01.05", which pads to "0105", becomes "105".
        sYuan = String.valueOf(Integer.parseInt(sYuan));

        if (negative)
        {
            sYuan = "-" + sYuan;
        }

        return sYuan;
    }

    /**
     * 将人民币转化成其他货币<br>
     * @param sYuan
     * @param rate
     * @return
     */
    public static String changeYuantoOtherCurrency(String sYuan, double rate)
    {
        return null;
    }

    /**
     * 其他币种转换成人民币<br>
     * @param sOtherCurrency
     * @param rate
     * @return
     */
    public static String changeOtherCurrencytoYuan(String sOtherCurrency, double rate)
    {
        return null;
    }
    
    /**
     * 转换金额格式
     * @param money
     * @param format -2:元转分, 2:分转元, 0:分不变, 其他:原样返回
     * @return
     */
    public static String changeMoney(String money, short format)
    {
    	// For example, changeMoney("1.5", (short) -2) returns "150".
    	if (-2 == format)
    	{
    		return changeYuantoFen(money);
    	}
    	else if (2 == format)
    	{
    		return changeFentoYuan(money);
    	}
    	else if (0 == format)
    	{
    		return changeFentoFen(money);
    	}
    	return money;
    }

    /**
     * changeFentoFen
     *
     * @param money String
     * @return String
     */
    public static String changeFentoFen(String money)
    {
    	return money;
    }
    /**
     * main.
     *
     * @param args String[]
     */
    public static void main(String[] args)
    {
        try
        {
            String yuan = "10.0";
            // Converting "10.0" prints 1000; any failure is caught and reported as "data error!".
            System.out.println(changeYuantoFen(yuan));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            System.out.println("data error!");
        }

    }
}
