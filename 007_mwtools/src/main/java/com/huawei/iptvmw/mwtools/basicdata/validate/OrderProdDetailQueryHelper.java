/*
 * Turns rows of the orderProductDetail table into OrderProdDetailInfo objects. The constructor
 * fills the inherited QueryHelper with the base select and an ordering clause, and getDataResult
 * walks the returned result set, copying six string columns into one info object per row.
 * OrderProdDetailFilter hands out this helper, so its conditions are combined with the query set
 * here.
 */
package com.huawei.iptvmw.mwtools.basicdata.validate;

import com.huawei.iptvmw.dbengine.CommonDAOException;
import com.huawei.iptvmw.dbengine.QueryHelper;
import com.huawei.iptvmw.util.IPTVConstants;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * QueryHelper for order product detail records.<br>
 */
public class OrderProdDetailQueryHelper extends QueryHelper
{

    public OrderProdDetailQueryHelper()
    {
        // The query has no where clause of its own, and the six column names here must match the
        // names read in getDataResult.
        setQueryStr("select o.userid, o.pid, o.serviceid, o.parameterid, o.elementid, o.elementValue "
                + "from orderProductDetail o ");

        // Rows come back sorted by user, product, service, parameter and element ID, so the
        // returned list keeps that order.
        setGroupByStr(" order by o.userid, o.pid, o.serviceid, o.parameterid, o.elementid");
    }

    public ArrayList getDataResult(ResultSet dataSet) throws CommonDAOException
    {
        ArrayList ret = new ArrayList();
        try
        {
            // A null result set gives an empty list, not an exception.
            if (dataSet != null)
            {
                while (dataSet.next())
                {
                    OrderProdDetailInfo opdInfo = new OrderProdDetailInfo();
                    opdInfo.setUserID(dataSet.getString("userid"));
                    opdInfo.setPID(dataSet.getString("pid"));
                    opdInfo.setServiceID(dataSet.getString("serviceid"));
                    opdInfo.setParameterID(dataSet.getString("parameterid"));
                    opdInfo.setElementID(dataSet.getString("elementid"));
                    opdInfo.setElementValue(dataSet.getString("elementValue"));
                    ret.add(opdInfo);
                }
            }

            return ret;
        }
        catch (SQLException de)
        {
            // Any SQLException during the loop drops the rows read so far and is rethrown as
            // CommonDAOException, with the original text on a new line.
            throw new CommonDAOException("SQLException while query orderProductDetail information."
                    + IPTVConstants.lineSeparator + de);
        }
    }
}
