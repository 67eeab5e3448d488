/*
 * Seeds the orderProductDetail table once with a test user's ordered product, then checks three
 * parts of the validation. These are listing a product's services that have run out, picking the
 * first product that holds a valid service of a content, and reporting a service invalid when a
 * parameter is null. Results come back as SingleReturn, whose success flag, message and first
 * result map are asserted.
 */
package com.huawei.iptvmw.mwtools.validate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.iptvmw.dbengine.DAOUtils;
import com.huawei.iptvmw.mwtools.basicdata.validate.ServiceInfo;
import com.huawei.iptvmw.util.SingleReturn;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/** Runs against the H2 data source of the shipped dao.ini. */
public class ValidationTest
{
    @BeforeClass
    public static void orderProducts() throws Exception
    {
        Connection conn = DAOUtils.getDBConnection();
        try
        {
            // Every row belongs to the same user, product and parameter 1; only the service, the
            // element number and its value vary.
            PreparedStatement ps = conn.prepareStatement("insert into orderProductDetail "
                + "(userid, pid, serviceid, parameterid, elementid, elementValue) values ('u007', 'p007', ?, '1', ?, ?)");
            // Each service gets element 1 and element 2; S1's element 2 still lies ahead, while
            // S2's element 2 has already passed, so S2 is the service that has run out.
            String[][] rows = {
                {"S1", "1", "20200101000000"}, {"S1", "2", "20991231235959"},
                {"S2", "1", "20000101000000"}, {"S2", "2", "20100101000000"}};
            for (String[] row : rows)
            {
                ps.setString(1, row[0]);
                ps.setString(2, row[1]);
                ps.setString(3, row[2]);
                ps.executeUpdate();
            }
            ps.close();
        }
        finally
        {
            // Closed in finally so a failed insert does not leave the connection open.
            conn.close();
        }
    }

    /** The ordered product's services are read from orderProductDetail; S2 has run out. */
    @Test
    public void checksOrderedServicesAndRefusesProductNotOrdered()
    {
        SingleReturn ret = Validation.getInstance().getInvalidServices("u007", "p007");
        assertTrue(ret.getMessage(), ret.isSuccessOrFail());
        Map result = (Map) ret.getResultSet().get(0);
        assertEquals("p007", result.get("PI"));
        // Only S2 is reported; the array has two slots and the unused one stays null.
        assertArrayEquals(new String[] {"S2", null}, (String[]) result.get("invalidServIDsKey"));

        // A product the user never ordered fails, with the product ID in the message.
        ret = Validation.getInstance().getInvalidServices("u007", "p008");
        assertFalse(ret.isSuccessOrFail());
        assertTrue(ret.getMessage(), ret.getMessage().contains("haven't order productID[p008]"));
    }

    /**
     * Builds one service map in the shape getAuthorizedProduct reads: SI holds the service ID and
     * SPL its parameters. The one parameter has PaI 1 and a PaEL list of two elements, each as EI
     * and EV: element 1 with the start value and element 2 with the end value.
     */
    private static HashMap service(String id, String start, String end)
    {
        HashMap start1 = new HashMap();
        start1.put("EI", "1");
        start1.put("EV", start);
        HashMap end2 = new HashMap();
        end2.put("EI", "2");
        end2.put("EV", end);
        HashMap para = new HashMap();
        para.put("PaI", "1");
        para.put("PaEL", new ArrayList(Arrays.asList(start1, end2)));
        HashMap serv = new HashMap();
        serv.put("SI", id);
        serv.put("SPL", new ArrayList(Arrays.asList(para)));
        return serv;
    }

    /** As EPGUtil.isServiced asks: the first product holding a valid service of the content wins. */
    @Test
    public void authorizesFirstProductWithValidService()
    {
        HashMap expired = new HashMap();
        expired.put("PI", "P1");
        expired.put("PP", "100");
        expired.put("PET", "20991231235959");
        expired.put("PSL", new ArrayList(Arrays.asList(service("S1", "20000101000000", "20100101000000"))));
        HashMap other = new HashMap();
        other.put("PI", "P2");
        other.put("PET", "20991231235959");
        other.put("PSL", new ArrayList(Arrays.asList(service("S9", "20000101000000", "20991231235959"))));
        HashMap valid = new HashMap();
        valid.put("PI", "P3");
        valid.put("PP", "200");
        valid.put("PET", "20991231235959");
        valid.put("PSL", new ArrayList(Arrays.asList(service("S1", "20000101000000", "20991231235959"))));

        // Trace: P1 holds S1 but its end value has passed, and P2 holds only S9, which the content
        // does not carry, so P3 is the first match, with S1.
        HashSet contentServices = new HashSet(Arrays.asList("S1", "S5"));
        SingleReturn ret = Validation.getInstance().getAuthorizedProduct(contentServices,
            new ArrayList(Arrays.asList(expired, other, valid)));
        assertTrue(ret.getMessage(), ret.isSuccessOrFail());
        Map product = (Map) ret.getResultSet().get(0);
        assertEquals("P3", product.get("PI"));
        assertEquals("S1", product.get("SI"));
        // parameter 1 (fixed time package) makes the price 0
        assertEquals("0", product.get("PP"));

        // Without P3 no product qualifies and the call fails.
        ret = Validation.getInstance().getAuthorizedProduct(contentServices, new ArrayList(Arrays.asList(expired, other)));
        assertFalse(ret.isSuccessOrFail());
    }

    /** ParameterValidation refuses a null parameter; the service is then reported invalid. */
    @Test
    public void aServiceWithANullParameterIsReportedInvalidInsteadOfThrowing()
    {
        ServiceInfo serv = new ServiceInfo();
        serv.setServiceID("S1");
        // A parameter list with one null entry; validate must turn it into a failure message
        // rather than an exception.
        serv.setParameterList(new ArrayList(Arrays.asList((Object) null)));

        SingleReturn ret = ServiceValidation.getInstance().validate(serv);
        assertFalse(ret.isSuccessOrFail());
        assertTrue(ret.getMessage(), ret.getMessage().contains("parameter[null]: parameterInfo is null."));
    }
}
