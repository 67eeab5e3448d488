/*
 * Exercises the ad-placement message beans through Castor marshalling and unmarshalling and checks
 * which values survive. Each round-trip test builds a message in code, writes it to a string,
 * reads it back and compares fields. One test reads a hand-written server response, and one checks
 * that a missing required value is refused when reading and reported by isValid on a built object.
 * The tests share no state.
 */
package com.huawei.iptvmw.adc.bean.adm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Date;

import org.exolab.castor.xml.MarshalException;
import org.junit.Test;

import com.huawei.iptvmw.adc.util.UUID;

/**
 * The ad-placement messages through Castor with the project's descriptors.
 */
public class AdmMessageTest
{
    /**
     * Same URI that TerminalAddressDescriptor uses; the request round trip expects the root
     * element to declare it as its default namespace.
     */
    private static final String ADM = "http://www.scte.org/schemas/130-3/2008/adm";
    /**
     * Same URI that TrackingDescriptor and URIDescriptor use; the hand-written XML binds it to the
     * prefix c for core elements such as StatusCode and Content.
     */
    private static final String CORE = "http://www.scte.org/schemas/130-2/2008/core";
    
    /**
     * Writes the message into memory; any marshalling exception propagates and fails the calling
     * test before its assertions run.
     */
    private static String xml(PlacementRequest m) throws Exception
    {
        StringWriter out = new StringWriter();
        m.marshal(out);
        return out.toString();
    }
    
    /** Built as the EPG's AdvertiseServiceImpl builds it. */
    @Test
    public void placementRequestRoundTrip() throws Exception
    {
        Client client = new Client();
        TerminalAddress address = new TerminalAddress();
        address.setType("ip");
        address.setContent("10.1.2.3");
        client.setTerminalAddress(address);
        TargetCode area = new TargetCode();
        area.setKey("AreaID");
        area.setContent("12");
        client.addTargetCode(area);
        TargetCode user = new TargetCode();
        user.setKey("UserID");
        user.setContent("u001");
        client.addTargetCode(user);
        PlacementRequest request = new PlacementRequest();
        request.setClient(client);
        // Kept so the value read back can be compared with the exact one sent; its 36 characters
        // are 32 hex digits plus four hyphens.
        String id = UUID.randomUUID().toString();
        request.setMessageId(id);
        request.setIdentity("EPG");
        request.setVersion("1.0");
        // Set explicitly so that reading back must report both that the flag is present and that
        // it is true.
        request.setUpdatesAllowed(true);
        PlacementOpportunity opportunity = new PlacementOpportunity();
        opportunity.setId("PO1");
        opportunity.setServiceRegistrationRef("ServiceRef1");
        request.addPlacementOpportunity(opportunity);
        
        String text = xml(request);
        assertTrue(text, text.contains("<PlacementRequest xmlns=\"" + ADM + "\""));
        // Checks that the key is written as an attribute and the code as element text, not as
        // child elements.
        assertTrue(text, text.contains("<TargetCode key=\"UserID\">u001</TargetCode>"));
        
        PlacementRequest back = (PlacementRequest) PlacementRequest.unmarshal(new StringReader(text));
        assertEquals(id, back.getMessageId());
        assertEquals(36, id.length());
        assertEquals("EPG", back.getIdentity());
        assertTrue(back.hasUpdatesAllowed() && back.isUpdatesAllowed());
        assertEquals("ip", back.getClient().getTerminalAddress().getType());
        assertEquals("10.1.2.3", back.getClient().getTerminalAddress().getContent());
        // Two codes were added in the order AreaID then UserID, so index 0 must hold 12; any
        // reordering on the way through fails here.
        assertEquals(2, back.getClient().getTargetCodeCount());
        assertEquals("12", back.getClient().getTargetCode(0).getContent());
        assertEquals("ServiceRef1", back.getPlacementOpportunity(0).getServiceRegistrationRef());
    }
    
    @Test
    public void placementStatusNotificationRoundTrip() throws Exception
    {
        PlacementStatusNotification notification = new PlacementStatusNotification();
        notification.setMessageId("n-1");
        notification.setIdentity("EPG");
        notification.setVersion("1.0");
        PlayData play = new PlayData();
        play.setIdentityADS("ADS-1");
        Content content = new Content();
        content.setId("ad-7");
        play.setContent(content);
        // Adds two events that share one time, start before end; reading back must keep this
        // order, since index 1 is expected to be endPlacement.
        for (String type : new String[] {"startPlacement", "endPlacement"})
        {
            PlacementStatusEvent event = new PlacementStatusEvent();
            // A fixed millisecond count rather than the current time, so the value after the round
            // trip can be compared exactly.
            event.setTime(new Date(1700000000000L));
            event.setType(type);
            play.addPlacementStatusEvent(event);
        }
        notification.addPlayData(play);
        
        StringWriter out = new StringWriter();
        notification.marshal(out);
        PlacementStatusNotification back = (PlacementStatusNotification) PlacementStatusNotification
                .unmarshal(new StringReader(out.toString()));
        
        assertEquals("n-1", back.getMessageId());
        PlayData read = back.getPlayData(0);
        assertEquals("ADS-1", read.getIdentityADS());
        assertEquals("ad-7", read.getContent().getId());
        assertEquals(2, read.getPlacementStatusEventCount());
        assertEquals("endPlacement", read.getPlacementStatusEvent(1).getType());
        assertEquals(1700000000000L, read.getPlacementStatusEvent(1).getTime().getTime());
    }
    
    /** An ad server's answer as the EPG reads it, vendor extensions included. */
    @Test
    public void placementResponseFromServerIsRead() throws Exception
    {
        // Prefixed core elements sit inside default-namespace ADM elements, and Ext carries an
        // element from an unrelated namespace, which must be kept as one object rather than
        // rejected.
        String text = "<PlacementResponse xmlns='" + ADM + "' xmlns:c='" + CORE + "' identity='ADS' version='1.0'"
                + " messageId='r1' messageRef='m1'><c:StatusCode class='0'/>"
                + "<PlacementDecision id='d1' placementOpportunityRef='PO1'><Placement id='p1' action='fill'>"
                + "<c:Content id='ad-7'><c:ContentLocation>http://127.0.0.1/ad-7.ts</c:ContentLocation>"
                + "<c:AdType>video</c:AdType></c:Content></Placement></PlacementDecision>"
                + "<c:Ext><v:campaign xmlns:v='urn:vendor' id='9'/></c:Ext></PlacementResponse>";
        
        PlacementResponse response = (PlacementResponse) PlacementResponse.unmarshal(new StringReader(text));
        
        assertEquals("m1", response.getMessageRef());
        assertEquals("0", response.getStatusCode().getClazz());
        // Path to the ad: the first decision, its first placement, then the content held by that
        // placement's choice.
        Content content = response.getCommonPlacementDecisionMessageElements().getPlacementDecision()[0]
                .getPlacement()[0].getPlacementTypeChoice().getContent();
        assertEquals("ad-7", content.getId());
        assertEquals("http://127.0.0.1/ad-7.ts", content.getContentType4Sequence2().getContentLocation()[0].getContent());
        assertEquals("video", content.getContentType4Sequence3().getAdType().getContent());
        assertEquals(1, response.getExt().getAnyObjectCount());
    }
    
    /** Required fields: a response without messageRef is refused, a request without messageId is invalid. */
    @Test
    public void messageMissingRequiredFieldIsRejected() throws Exception
    {
        // Has identity, version and messageId but no messageRef, so reading it must fail.
        String text = "<PlacementResponse xmlns='" + ADM + "' identity='ADS' version='1.0' messageId='r1'>"
                + "<c:StatusCode xmlns:c='" + CORE + "' class='0'/></PlacementResponse>";
        try
        {
            PlacementResponse.unmarshal(new StringReader(text));
            // Reached only if unmarshal returned; fail throws an assertion error, which the
            // MarshalException catch below does not swallow.
            fail("response without messageRef accepted");
        }
        catch (MarshalException e)
        {
            // The message must name the missing attribute, so a failure for some other reason does
            // not pass.
            assertTrue(e.getMessage(), e.getMessage().contains("messageRef"));
        }
        
        PlacementRequest request = new PlacementRequest();
        request.setIdentity("EPG");
        request.setVersion("1.0");
        PlacementOpportunity opportunity = new PlacementOpportunity();
        opportunity.setId("PO1");
        request.addPlacementOpportunity(opportunity);
        // isValid turns the validation failure into false instead of throwing; with identity,
        // version and one opportunity set, only the missing messageId makes it false, as the next
        // two lines show.
        assertFalse(request.isValid());
        request.setMessageId("m1");
        assertTrue(request.isValid());
    }
}
