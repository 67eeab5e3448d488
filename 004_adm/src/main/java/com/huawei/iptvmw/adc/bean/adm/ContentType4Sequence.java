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

public class ContentType4Sequence implements Serializable {
    private AssetRef _assetRef;
    private Program _program;
    private SpotRef _spotRef;
    /**
     * URI here is the package's own URI class, since java.net.URI is not imported.
     */
    private URI _URI;

    /**
     * Holds a further nested group of fields; calling its setter replaces the whole group at once.
     */
    private ContentType4SequenceSequence _contentType4SequenceSequence;

    public AssetRef getAssetRef() {
        return this._assetRef;
    }

    public ContentType4SequenceSequence getContentType4SequenceSequence() {
        return this._contentType4SequenceSequence;
    }

    public Program getProgram() {
        return this._program;
    }

    public SpotRef getSpotRef() {
        return this._spotRef;
    }

    public URI getURI() {
        return this._URI;
    }

    public boolean isValid() {
        try {
            validate();
            return true;
        } catch (ValidationException vex) {
            return false;
        }
    }

    public void marshal(Writer out) throws MarshalException, ValidationException {
        Marshaller.marshal(this, out);
    }

    public void marshal(ContentHandler handler) throws IOException, MarshalException, ValidationException {
        Marshaller.marshal(this, handler);
    }

    public void setAssetRef(AssetRef assetRef) {
        this._assetRef = assetRef;
    }

    public void setContentType4SequenceSequence(ContentType4SequenceSequence contentType4SequenceSequence) {
        this._contentType4SequenceSequence = contentType4SequenceSequence;
    }

    public void setProgram(Program program) {
        this._program = program;
    }

    public void setSpotRef(SpotRef spotRef) {
        this._spotRef = spotRef;
    }

    public void setURI(URI URI) {
        this._URI = URI;
    }

    /**
     * Reads XML from reader into a new instance, returned as Object for the caller to cast.
     */
    public static Object unmarshal(Reader reader) throws MarshalException, ValidationException {
        return (ContentType4Sequence) Unmarshaller.unmarshal(ContentType4Sequence.class, reader);
    }

    public void validate() throws ValidationException {
        new Validator().validate(this);
    }
}
