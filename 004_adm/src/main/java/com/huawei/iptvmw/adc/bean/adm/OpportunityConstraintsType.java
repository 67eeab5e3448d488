/*
 * Holds an opportunity constraints entry and validates it and converts it to and from XML with
 * Castor. The entry has two ordered lists, one of AdType and one of Scope, plus two choice
 * objects, effective start and end times and an Ext. Both lists live in Vectors made in the
 * constructor, so they start empty rather than null. Each list has matching methods to add at the
 * end or at an index, read one or all, count, replace one or all, remove one or all, and
 * enumerate.
 */
package com.huawei.iptvmw.adc.bean.adm;

import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;
import org.xml.sax.ContentHandler;

public class OpportunityConstraintsType implements Serializable {
    /**
     * The list is ordered and may hold duplicates or null, since addElement accepts any reference.
     */
    private Vector _adTypeList;

    private OpportunityConstraintsTypeChoice _opportunityConstraintsTypeChoice;

    private OpportunityConstraintsTypeChoice2 _opportunityConstraintsTypeChoice2;

    private EffectiveStartDateTime _effectiveStartDateTime;

    private EffectiveEndDateTime _effectiveEndDateTime;

    private Vector _scopeList;

    private Ext _ext;

    /**
     * Creating both Vectors here lets the list methods below use them without null checks.
     */
    public OpportunityConstraintsType() {
        super();
        this._adTypeList = new Vector();
        this._scopeList = new Vector();
    }

    public void addAdType(AdType vAdType) throws IndexOutOfBoundsException {
        this._adTypeList.addElement(vAdType);
    }

    /**
     * insertElementAt shifts later elements right; an index above the current size makes Vector
     * throw ArrayIndexOutOfBoundsException, a subclass of the declared exception. Example: for the
     * list [a, b], addAdType(1, c) gives [a, c, b].
     */
    public void addAdType(int index, AdType vAdType) throws IndexOutOfBoundsException {
        this._adTypeList.insertElementAt(vAdType, index);
    }

    public void addScope(Scope vScope) throws IndexOutOfBoundsException {
        this._scopeList.addElement(vScope);
    }

    public void addScope(int index, Scope vScope) throws IndexOutOfBoundsException {
        this._scopeList.insertElementAt(vScope, index);
    }

    /**
     * The Enumeration reads the live Vector, so changes made during iteration show through.
     */
    public Enumeration enumerateAdType() {
        return this._adTypeList.elements();
    }

    public Enumeration enumerateScope() {
        return this._scopeList.elements();
    }

    /**
     * A negative index is rejected before the Vector is read; the element is then cast to AdType,
     * so the list must hold only AdType objects.
     */
    public AdType getAdType(int index) throws IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index > this._adTypeList.size()) {
            throw new IndexOutOfBoundsException();
        }

        return (AdType) _adTypeList.elementAt(index);
    }

    /**
     * Copies the Vector into a new array, so writing into the returned array does not change the
     * list; the AdType objects themselves are shared.
     */
    public AdType[] getAdType() {
        int size = this._adTypeList.size();
        AdType[] mArray = new AdType[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (AdType) _adTypeList.elementAt(index);
        }
        return mArray;
    }

    public int getAdTypeCount() {
        return this._adTypeList.size();
    }

    public EffectiveEndDateTime getEffectiveEndDateTime() {
        return this._effectiveEndDateTime;
    }

    public EffectiveStartDateTime getEffectiveStartDateTime() {
        return this._effectiveStartDateTime;
    }

    public Ext getExt() {
        return this._ext;
    }

    public OpportunityConstraintsTypeChoice getOpportunityConstraintsTypeChoice() {
        return this._opportunityConstraintsTypeChoice;
    }

    public OpportunityConstraintsTypeChoice2 getOpportunityConstraintsTypeChoice2() {
        return this._opportunityConstraintsTypeChoice2;
    }

    public Scope getScope(int index) throws IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index > this._scopeList.size()) {
            throw new IndexOutOfBoundsException();
        }

        return (Scope) _scopeList.elementAt(index);
    }

    public Scope[] getScope() {
        int size = this._scopeList.size();
        Scope[] mArray = new Scope[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (Scope) _scopeList.elementAt(index);
        }
        return mArray;
    }

    public int getScopeCount() {
        return this._scopeList.size();
    }

    public boolean isValid() {
        try {
            validate();
        } catch (ValidationException vex) {
            return false;
        }
        return true;
    }

    public void marshal(Writer out) throws MarshalException, ValidationException {
        Marshaller.marshal(this, out);
    }

    public void marshal(ContentHandler handler) throws IOException, MarshalException, ValidationException {
        Marshaller.marshal(this, handler);
    }

    /**
     * The element is read before it is removed so it can be returned, and later elements shift
     * left. An out-of-range index throws from elementAt and leaves the list unchanged.
     */
    public AdType removeAdType(int index) {
        Object obj = this._adTypeList.elementAt(index);
        this._adTypeList.removeElementAt(index);
        return (AdType) obj;
    }

    public void removeAllAdType() {
        this._adTypeList.removeAllElements();
    }

    public void removeAllScope() {
        this._scopeList.removeAllElements();
    }

    public Scope removeScope(int index) {
        Object obj = this._scopeList.elementAt(index);
        this._scopeList.removeElementAt(index);
        return (Scope) obj;
    }

    public void setAdType(int index, AdType vAdType) throws IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index > this._adTypeList.size()) {
            throw new IndexOutOfBoundsException();
        }
        // Replaces the slot in place; the list size does not change.
        this._adTypeList.setElementAt(vAdType, index);
    }

    /**
     * Empties the list first, then appends each array element in order; a null array therefore
     * leaves the list empty before the NullPointerException from length.
     */
    public void setAdType(AdType[] adTypeArray) {
        // -- copy array
        _adTypeList.removeAllElements();
        for (int i = 0; i < adTypeArray.length; i++) {
            this._adTypeList.addElement(adTypeArray[i]);
        }
    }

    public void setEffectiveEndDateTime(EffectiveEndDateTime effectiveEndDateTime) {
        this._effectiveEndDateTime = effectiveEndDateTime;
    }

    public void setEffectiveStartDateTime(EffectiveStartDateTime effectiveStartDateTime) {
        this._effectiveStartDateTime = effectiveStartDateTime;
    }

    public void setExt(Ext ext) {
        this._ext = ext;
    }

    public void setOpportunityConstraintsTypeChoice(OpportunityConstraintsTypeChoice opportunityConstraintsTypeChoice) {
        this._opportunityConstraintsTypeChoice = opportunityConstraintsTypeChoice;
    }

    public void setOpportunityConstraintsTypeChoice2(OpportunityConstraintsTypeChoice2 opportunityConstraintsTypeChoice2) {
        this._opportunityConstraintsTypeChoice2 = opportunityConstraintsTypeChoice2;
    }

    public void setScope(int index, Scope vScope) throws IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index > this._scopeList.size()) {
            throw new IndexOutOfBoundsException();
        }
        this._scopeList.setElementAt(vScope, index);
    }

    /**
     * Follows the same clear-then-append sequence as setAdType(AdType[]), applied to the Scope
     * list.
     */
    public void setScope(Scope[] scopeArray) {
        // -- copy array
        _scopeList.removeAllElements();
        for (int i = 0; i < scopeArray.length; i++) {
            this._scopeList.addElement(scopeArray[i]);
        }
    }

    /**
     * Returns Object, so callers cast it to OpportunityConstraintsType.
     */
    public static Object unmarshal(Reader reader) throws MarshalException, ValidationException {
        return (OpportunityConstraintsType) Unmarshaller.unmarshal(OpportunityConstraintsType.class, reader);
    }

    public void validate() throws ValidationException {
        Validator validator = new Validator();
        validator.validate(this);
    }
}
