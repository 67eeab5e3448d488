/*
 * Binds the Note XML element through Castor: its fields come from NoteType, while this class adds
 * validation, marshalling to a Writer or a SAX ContentHandler, and unmarshalling from a Reader.
 */
package com.huawei.iptvmw.adc.bean.adm;

import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;
import org.xml.sax.ContentHandler;

public class Note extends NoteType implements Serializable {
	/**
	 * Runs validate and turns any ValidationException into false, so callers get a yes or no
	 * answer without the error detail.
	 */
	public boolean isValid() {
		try {
			this.validate();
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
	 * Declared to return Object, so callers cast the result back to Note.
	 */
	public static Object unmarshal(Reader reader) throws MarshalException, ValidationException {
		return (Note) Unmarshaller.unmarshal(Note.class, reader);
	}

	public void validate() throws ValidationException {
		Validator validator = new Validator();
		validator.validate(this);
	}
}
