package com.huawei.iptvmw.adc.bean.adm;

import java.util.Vector;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;

/**
 * Class PlacementStatusNotificationType.
 * 
 */
public class PlacementStatusNotificationType extends
		Msg_NotificationBaseType implements java.io.Serializable {

	// --------------------------/
	// - Class/Member Variables -/
	// --------------------------/

	/**
	 * Field _playDataList.
	 */
	private Vector _playDataList;

	/**
	 * Field _ext.
	 */
	private Ext _ext;

	// ----------------/
	// - Constructors -/
	// ----------------/

	public PlacementStatusNotificationType() {
		super();
		// The list starts empty and is never reassigned, so the PlayData accessors never see a
		// null list.
		_playDataList = new Vector();
	}

	// -----------/
	// - Methods -/
	// -----------/

	/**
	 * Method addPlayData.
	 * 
	 * @param vPlayData
	 */
	public void addPlayData(final PlayData vPlayData)
			throws java.lang.IndexOutOfBoundsException {
		// Appends at the end. Vector also accepts null elements.
		_playDataList.addElement(vPlayData);
	}

	/**
	 * Method addPlayData.
	 * 
	 * @param index
	 * @param vPlayData
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 */
	public void addPlayData(final int index, final PlayData vPlayData)
			throws java.lang.IndexOutOfBoundsException {
		// The index may equal the current size, which appends. For example, with 2 elements index
		// 2 appends, while index 3 or -1 throws ArrayIndexOutOfBoundsException.
		_playDataList.insertElementAt(vPlayData, index);
	}

	/**
	 * Method enumeratePlayData.
	 * 
	 * @return an Enumeration over all possible elements of this collection
	 */
	public java.util.Enumeration enumeratePlayData() {
		// The enumeration reads the live list, not a copy.
		return _playDataList.elements();
	}

	/**
	 * Returns the value of field 'ext'.
	 * 
	 * @return the value of field 'Ext'.
	 */
	public Ext getExt() {
		return this._ext;
	}

	/**
	 * Method getPlayData.
	 * 
	 * @param index
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 * @return the value of the PlayData at the given index
	 */
	public PlayData getPlayData(final int index)
			throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= _playDataList.size()) {
			// Thrown without a message.
			throw new IndexOutOfBoundsException();
		}

		return (PlayData) _playDataList.elementAt(index);
	}

	/**
	 * Method getPlayData.
	 *
	 * @return the contents of the collection in an Array.
	 */
	public PlayData[] getPlayData() {
		int size = _playDataList.size();
		// The array is newly built on each call, but its PlayData objects are the ones held in the
		// list. An empty list gives a zero-length array.
		PlayData[] mArray = new PlayData[size];
		for (int index = 0; index < size; index++) {
			mArray[index] = (PlayData) _playDataList.elementAt(index);
		}
		return mArray;
	}

	/**
	 * Method getPlayDataCount.
	 * 
	 * @return the size of this collection
	 */
	public int getPlayDataCount() {
		return _playDataList.size();
	}

	/**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema
	 */
	@Override
	public boolean isValid() {
		try {
			// Only ValidationException becomes false. Other runtime exceptions from validation
			// propagate.
			validate();
		} catch (final ValidationException vex) {
			return false;
		}
		return true;
	}

	/**
	 * Method marshal.
	 * 
	 * @param out
	 * @throws MarshalException
	 *             if object is null or if any SAXException is thrown during
	 *             marshaling
	 * @throws ValidationException
	 *             if this object is an invalid instance according to the
	 *             schema
	 */
	@Override
	public void marshal(final java.io.Writer out) throws MarshalException,
			ValidationException {
		Marshaller.marshal(this, out);
	}

	/**
	 * Method marshal.
	 * 
	 * @param handler
	 * @throws java.io.IOException
	 *             if an IOException occurs during marshaling
	 * @throws ValidationException
	 *             if this object is an invalid instance according to the
	 *             schema
	 * @throws MarshalException
	 *             if object is null or if any SAXException is thrown during
	 *             marshaling
	 */
	@Override
	public void marshal(final org.xml.sax.ContentHandler handler)
			throws java.io.IOException, MarshalException, ValidationException {
		Marshaller.marshal(this, handler);
	}

	/**
	 * Method removeAllPlayData.
	 */
	public void removeAllPlayData() {
		_playDataList.removeAllElements();
	}

	/**
	 * Method removePlayData.
	 * 
	 * @param index
	 * @return the element removed from the collection
	 */
	public PlayData removePlayData(final int index) {
		// No explicit bounds check is made. An index outside 0 to size-1 throws
		// ArrayIndexOutOfBoundsException from Vector.
		Object obj = _playDataList.elementAt(index);
		// Later elements shift down by one. For example, removing index 0 from 3 elements leaves
		// the old index 1 at index 0.
		_playDataList.removeElementAt(index);
		return (PlayData) obj;
	}

	/**
	 * Sets the value of field 'ext'.
	 * 
	 * @param ext
	 *            the value of field 'ext'.
	 */
	public void setExt(final Ext ext) {
		// null is accepted and clears any earlier value.
		this._ext = ext;
	}

	/**
	 * Method setPlayData.
	 * 
	 * @param index
	 * @param vPlayData
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 */
	public void setPlayData(final int index, final PlayData vPlayData)
			throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= _playDataList.size()) {
			throw new IndexOutOfBoundsException();
		}
		// This replaces the element and leaves the size unchanged.
		_playDataList.setElementAt(vPlayData, index);
	}

	/**
	 * Method setPlayData.
	 * 
	 * @param playDataArray
	 */
	public void setPlayData(final PlayData[] playDataArray) {
		// -- copy array
		_playDataList.removeAllElements();
		// The list is cleared before the copy. A null array throws NullPointerException after
		// clearing, which leaves the list empty. Later changes to the array itself do not affect
		// the list.
		for (int i = 0; i < playDataArray.length; i++) {
			_playDataList.addElement(playDataArray[i]);
		}
	}

	/**
	 * Method unmarshal.
	 * 
	 * @param reader
	 * @throws MarshalException
	 *             if object is null or if any SAXException is thrown during
	 *             marshaling
	 * @throws ValidationException
	 *             if this object is an invalid instance according to the
	 *             schema
	 * @return the unmarshaled object PlacementStatusNotificationType
	 */
	public static java.lang.Object unmarshal(final java.io.Reader reader)
			throws MarshalException, ValidationException {
		// The cast throws ClassCastException if the unmarshaller yields another type. The result
		// is still typed as Object.
		return (PlacementStatusNotificationType) Unmarshaller.unmarshal(
				PlacementStatusNotificationType.class, reader);
	}

	/**
	 * Method validate.
	 * 
	 * @throws ValidationException
	 *             if this object is an invalid instance according to the
	 *             schema
	 */
	@Override
	public void validate() throws ValidationException {
		// A new Validator is made on each call, so no state is kept between validations.
		final Validator validator = new Validator();
		validator.validate(this);
	}

}
