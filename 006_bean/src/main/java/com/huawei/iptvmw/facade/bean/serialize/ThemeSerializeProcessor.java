/*
 * Converts a Theme to and from the serialize streams as five object values: theme id, intro in
 * language 1 and language 2, then name in language 1 and language 2. Every value is read back with
 * readObject and cast to String, so both methods must keep the same order or an intro and a name
 * would swap silently.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.Theme;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class ThemeSerializeProcessor implements SerializeProcessor<Theme> {

    /**
     * Fixed type code for Theme; none of the other processors in these files returns the same
     * code.
     */
    public int getType() {
        return 116;
    }

    public boolean canSupport(Class clazz) {
        return Theme.class.equals(clazz);
    }

    @Override
    public Theme deserialize(SerializeInputStream sis) throws Exception {
        // All five values share one type, so a misordered read does not fail; it just puts text in
        // the wrong field, which is why the order must match serialize exactly.
        Theme result = new Theme();
        result.setThemeId((String) sis.readObject());
        result.setThemeIntrolang1((String) sis.readObject());
        result.setThemeIntrolang2((String) sis.readObject());
        result.setThemeNamelang1((String) sis.readObject());
        result.setThemeNamelang2((String) sis.readObject());
        return result;
    }

    @Override
    public void serialize(SerializeOutputStream sos, Theme object)
            throws Exception {
        // The id goes first, then the intros before the names, the same sequence deserialize
        // reads.
        sos.writeObject(object.getThemeId());
        sos.writeObject(object.getThemeIntrolang1());
        sos.writeObject(object.getThemeIntrolang2());
        sos.writeObject(object.getThemeNamelang1());
        sos.writeObject(object.getThemeNamelang2());
    }

}
