package com.huawei.iptvmw.adapter.irdetoca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;

import com.huawei.iptvmw.adapter.AdapterTestSupport;
import com.huawei.iptvmw.adapter.agent.IrdetoCAAgent;
import com.huawei.iptvmw.adapter.agent.IrdetoCAAgentNew;
import com.huawei.iptvmw.adapter.irdetoca.pes.FTPDelAssets;
import com.huawei.iptvmw.adapter.service.info.IrdetoVODCAProductInfo;
import com.huawei.iptvmw.util.SingleReturn;
import com.irdeto.pisys.PisysStandIn;

import ftpstub.FtpStandIn;
import ipsmstub.IpsmStandIn;
import pesstub.PesStandIn;

/**
 * A CA entitlement through the Irdeto agent (the one AdapterManager makes for CA type 2): the
 * PISYS part over SOAP refuses a card's entitlement until the product exists, then grants it;
 * the PES part uploads a VOD to be scrambled over the PES socket session and lists it. The agent of
 * CA type 1 orders through the product's services and announces the scrambled channel to the IP Scramble Manager.
 */
public class IrdetoCAAgentTest {
    @Test
    public void entitlesACardAndUploadsAVodToThePes() throws Exception {
        PesStandIn pes = new PesStandIn(0);
        IpsmStandIn ipsm = new IpsmStandIn(0);
        AdapterTestSupport.update("update sysparm set parmvalue = '2' where parmname = 'CAType'");
        AdapterTestSupport.update("update irdetocaparams set pesport = ?, scbmanport = ?", String.valueOf(pes.getPort()),
            String.valueOf(ipsm.getPort()));
        AdapterTestSupport.update("update channelinfo set catype = 1 where channelid = '1'");
        AdapterTestSupport.reload();
        try {
            IrdetoCAAgentNew ca = new IrdetoCAAgentNew();
            ArrayList products = new ArrayList();
            products.add("P1");
            // the live TV product of the database is not yet in the PISYS: no entitlement
            SingleReturn ret = ca.orderProducts("1234", products);
            assertFalse(ret.isSuccessOrFail());

            // it is created in the PISYS while the database does not hold it, then recorded
            AdapterTestSupport.update("delete from caproduct where caproducttag = 'LIVE01'");
            AdapterTestSupport.reload();
            IrdetoVODCAProductInfo live = new IrdetoVODCAProductInfo();
            live.setProductTag("LIVE01");
            live.setProductName("Live TV product");
            live.setProductType(2);
            live.setProductPriority(50);
            live.setStartDate("2026-01-01");
            live.setDuration(30);
            ret = ca.addProduct(live);
            assertTrue(ret.toString(), ret.isSuccessOrFail());
            AdapterTestSupport.update("insert into caproduct values (2, 'LIVE01', 'Live TV product', 50, 2, "
                + "'2026-01-01', 30, 'livetv')");
            AdapterTestSupport.reload();
            assertFalse(ca.addProduct(live).isSuccessOrFail());

            ret = ca.orderProducts("1234", products);
            assertTrue(ret.toString(), ret.isSuccessOrFail());

            IrdetoCAAgent irdeto = new IrdetoCAAgent();
            assertTrue(irdeto.orderProducts("5678", products).isSuccessOrFail());
            PisysStandIn pisys = PisysStandIn.server("http://127.0.0.1:8104");
            assertTrue(pisys.entitlements.get(PisysStandIn.key("OPER01", "5678")).contains("LIVE01"));
            ret = irdeto.addChannel("1");
            assertTrue(ret.toString(), ret.isSuccessOrFail());
            assertEquals("2,", ipsm.announcements.get("1").get("product"));

            ret = ca.addVOD("1002");
            assertTrue(ret.getMessage(), ret.isSuccessOrFail());
            // the PES lists the asset it was sent, new
            ret = ca.getVODList();
            assertEquals(ret.toString(), 1, ret.getResultSet().size());
            Map asset = (Map) ret.getResultSet().get(0);
            assertEquals("VOD1002 NEW", asset.get("Name") + " " + asset.get("Status"));
        } finally {
            pes.stop();
            ipsm.stop();
            AdapterTestSupport.update("update sysparm set parmvalue = '0' where parmname = 'CAType'");
            AdapterTestSupport.update("update irdetocaparams set scbmanport = '8105'");
            AdapterTestSupport.update("update channelinfo set catype = 0 where channelid = '1'");
            AdapterTestSupport.reload();
        }
    }

    @Test
    public void deletesAVodFromThePesFtpWhenOneFolderIsEmpty() throws Exception {
        // the PES FTP (irdetocaparams pesip, pesuser/pespassword) on the FTP port: the scrambled
        // file is there, the clear folder is already empty
        File home = new File(System.getProperty("java.io.tmpdir"), "pesftp-" + System.nanoTime());
        File scrambled = new File(home, "pes/assets/scrambled/VOD9001.ts");
        scrambled.getParentFile().mkdirs();
        new File(home, "pes/assets/clear").mkdirs();
        scrambled.createNewFile();
        FtpStandIn ftp = FtpStandIn.start(21, home.getPath(), "pes/pes");
        AdapterTestSupport.update("update sysparm set parmvalue = '2' where parmname = 'CAType'");
        AdapterTestSupport.reload();
        try {
            ArrayList assets = new ArrayList();
            assets.add("VOD9001");
            SingleReturn ret = FTPDelAssets.getInstance().deleteVODFilesByForeignSN(assets);
            assertTrue(ret.toString(), ret.isSuccessOrFail());
            assertFalse(scrambled.exists());
        } finally {
            ftp.stop();
            AdapterTestSupport.update("update sysparm set parmvalue = '0' where parmname = 'CAType'");
            AdapterTestSupport.reload();
        }
    }
}
