/*
 * Castor-bound holder for the shared parts of a placement decision message. It holds an ordered
 * list of Service objects, an Entertainment, a Client, ADMData, a SystemContext and an ordered
 * list of PlacementDecision objects. Each list sits in its own Vector behind add, insert, indexed
 * and array get and set, remove and enumerate methods, and the two lists follow the same rules.
 * marshal and unmarshal convert the whole object to and from XML through Castor. validate and
 * isValid check it with Castor's Validator.
 */
package com.huawei.iptvmw.adc.bean.adm;

import java.io.Reader;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

public class CommonPlacementDecisionMessageElements implements Serializable {
    /**
     * 服务对象列表
     */
    private Vector _serviceList = new Vector();
    
    /**
     * 娱乐对象
     */
    private Entertainment _entertainment;
    
    /**
     * Ad Decision Client对象
     */
    private Client _client;
    
    /**
     * 广告数据对象
     */
    private ADMData _ADMData;
    
    /**
     * 系统上下文
     */
    private SystemContext _systemContext;
    
    /**
     * 广告插入决策
     */
    private Vector _placementDecisionList = new Vector();
    
    public void addPlacementDecision(final PlacementDecision vPlacementDecision)
    throws IndexOutOfBoundsException
    {
        // Appends at the end; the Vector grows on its own, so the declared exception is not raised
        // here.
        _placementDecisionList.addElement(vPlacementDecision);
    }
    
    public void addPlacementDecision(final int index, final PlacementDecision vPlacementDecision)
    throws IndexOutOfBoundsException
    {
        // Accepts 0..size, where size appends; for a list of three, index 3 appends and index 4
        // makes the Vector throw.
        _placementDecisionList.insertElementAt(vPlacementDecision, index);
    }
    
    public void addService(final Service vService)
    throws IndexOutOfBoundsException
    {
        // Appends a service, keeping insertion order, which is the order the array getter and
        // enumeration return.
        _serviceList.addElement(vService);
    }
    
    public void addService(final int index, final Service vService)
    throws IndexOutOfBoundsException
    {
        // Inserting shifts the element at index and those after it up by one.
        _serviceList.insertElementAt(vService, index);
    }
    
    public Enumeration enumeratePlacementDecision()
    {
        // Enumerates the live Vector, so changes made during iteration are visible through it.
        return _placementDecisionList.elements();
    }
    
    public Enumeration enumerateService()
    {
        return _serviceList.elements();
    }
    
    public ADMData getADMData()
    {
        return this._ADMData;
    }
    
    public Client getClient()
    {
        return this._client;
    }
    
    public Entertainment getEntertainment()
    {
        return this._entertainment;
    }
    
    public PlacementDecision getPlacementDecision(final int index)
    throws IndexOutOfBoundsException
    {

        // check bounds for index
        if ((index < 0) || (index > _placementDecisionList.size())) {
            throw new IndexOutOfBoundsException();
        }
        
        return (PlacementDecision) _placementDecisionList.elementAt(index);
    }
    
    public PlacementDecision[] getPlacementDecision()
    {
        final int size = _placementDecisionList.size();
        // Copies into a new array sized to the list; no decisions gives a zero-length array, and
        // editing the array does not touch the list.
        final PlacementDecision[] mArray = new PlacementDecision[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (PlacementDecision) _placementDecisionList.elementAt(index);
        }
        return mArray;
    }
    
    public int getPlacementDecisionCount()
    {
        return _placementDecisionList.size();
    }
    
    public Service getService(final int index)
    throws IndexOutOfBoundsException
    {

        // check bounds for index
        if ((index < 0) || (index > _serviceList.size())) {
            throw new IndexOutOfBoundsException();
        }
        
        return (Service) _serviceList.elementAt(index);
    }
    
    public Service[] getService()
    {
        final int size = _serviceList.size();
        // Same copy rule as for placement decisions: an empty list gives an empty array, never
        // null.
        final Service[] mArray = new Service[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (Service) _serviceList.elementAt(index);
        }
        return mArray;
    }
    
    public int getServiceCount()
    {
        return _serviceList.size();
    }
    
    public SystemContext getSystemContext()
    {
        return this._systemContext;
    }
    
    public boolean isValid()
    {
        try {
            // A failed validation yields false, and the exception's message is discarded.
            validate();
        } catch (final org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }
    
    public void marshal(final java.io.Writer out)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, out);
    }
    
    public void marshal(final org.xml.sax.ContentHandler handler)
    throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, handler);
    }
    
    public void removeAllPlacementDecision()
    {
        _placementDecisionList.removeAllElements();
    }
    
    public void removeAllService()
    {
        _serviceList.removeAllElements();
    }
    
    public PlacementDecision removePlacementDecision(final int index)
    {
        // Reads the element before removing it so it can be returned; an index outside 0..size-1
        // throws from the Vector.
        final Object obj = _placementDecisionList.elementAt(index);
        _placementDecisionList.removeElementAt(index);
        return (PlacementDecision) obj;
    }
    
    public Service removeService(final int index)
    {
        // Removing shifts later services down by one, so indexes held by callers move.
        final Object obj = _serviceList.elementAt(index);
        _serviceList.removeElementAt(index);
        return (Service) obj;
    }
    
    /**
     * 设置 广告数据对象
     * 
     * @param ADMData
     *            广告数据对象
     */
    public void setADMData(final ADMData ADMData)
    {
        // A plain store; passing null clears the ADM data.
        this._ADMData = ADMData;
    }
    
    /**
     * 设置 Ad Decision Client对象
     * 
     * @param client
     *            Ad Decision Client对象
     */
    public void setClient(final Client client)
    {
        this._client = client;
    }
    
    /**
     * 设置 娱乐对象
     * 
     * @param entertainment
     *            娱乐对象
     */
    public void setEntertainment(final Entertainment entertainment)
    {
        this._entertainment = entertainment;
    }
    
    public void setPlacementDecision(final int index, final PlacementDecision vPlacementDecision)
    throws IndexOutOfBoundsException
    {
        if ((index < 0) || (index > _placementDecisionList.size())) {
            throw new IndexOutOfBoundsException();
        }
        // Replaces in place without shifting; the previous decision is not returned.
        _placementDecisionList.setElementAt(vPlacementDecision, index);
    }
    
    public void setPlacementDecision(final PlacementDecision[] placementDecisionArray)
    {
        // Clears first so the array fully replaces the list; a null array throws only after the
        // list is already emptied.
        _placementDecisionList.removeAllElements();
        for (int i = 0; i < placementDecisionArray.length; i++) {
            _placementDecisionList.addElement(placementDecisionArray[i]);
        }
    }
    
    public void setService(final int index, final Service vService)
    throws IndexOutOfBoundsException
    {
        if ((index < 0) || (index > _serviceList.size())) {
            throw new IndexOutOfBoundsException();
        }
        _serviceList.setElementAt(vService, index);
    }
    
    public void setService(final Service[] serviceArray)
    {
        // Same replace rule as for placement decisions: old services are dropped before the
        // array's items are appended in order.
        _serviceList.removeAllElements();
        for (int i = 0; i < serviceArray.length; i++) {
            _serviceList.addElement(serviceArray[i]);
        }
    }
    
    /**
     * 设置 系统上下文
     * 
     * @param systemContext
     *            系统上下文
     */
    public void setSystemContext(final SystemContext systemContext)
    {
        this._systemContext = systemContext;
    }
    
    /**
     * 解码
     * 
     * @param reader
     *            待解码的XML信息
     */
    public static Object unmarshal(final Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Castor builds a new instance from the XML; the result is cast but returned as Object, so
        // callers cast again.
        return (CommonPlacementDecisionMessageElements) Unmarshaller.unmarshal(
                CommonPlacementDecisionMessageElements.class, reader);
    }
    
    public void validate()
    throws org.exolab.castor.xml.ValidationException
    {
        // A fresh Validator per call checks the object as a whole.
        final Validator validator = new Validator();
        validator.validate(this);
    }
}
